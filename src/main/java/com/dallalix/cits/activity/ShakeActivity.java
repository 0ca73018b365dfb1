/*
 * Listens to the accelerometer while the screen is resumed. A reading above 15 on any axis, with
 * no result panel showing and the network up, vibrates and sends one encrypted getShakeInfo
 * request at a time, guarded by isRequesting. The reply comes back through onSuccess or onFail
 * under action code 102. showGoodsDialog then fills a slide-in panel in one of three layouts
 * chosen by shakeFlg: activity image, discounted route or coupon. Loaded images are kept in
 * bmShare and written to a JPEG at TEST_IMAGE, which the share sheet attaches. Panel buttons open
 * a web page, pass a JSON command to the main activity, or open the share sheet.
 */
package com.dallalix.cits.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dallalix.cits.R;
import com.dallalix.cits.application.AFactory;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.constant.Constant;
import com.dallalix.cits.entity.ShakeInfoVo;
import com.dallalix.cits.listener.MyReceiveDataListener;
import com.dallalix.cits.network.NetWorkUtill;
import com.dallalix.cits.operationhandler.ShareHandler;
import com.dallalix.cits.response.ShakeInfoRespose;
import com.dallalix.cits.util.AppDESUtil;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.PictureUtil;
import com.dallalix.cits.util.StatisticsUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.util.StringUtill;
import com.dallalix.cits.util.ToH5JsonUtil;
import com.dallalix.cits.widget.CustomToast;
import com.dallalix.cits.widget.NetWorkImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Random;

public class ShakeActivity extends Activity implements SensorEventListener, View.OnClickListener, MyReceiveDataListener {
    private static final String FILE_NAME = "pic_share.jpg";
    /**
     * Static path of the share image written by initImagePath. It is null before any image has
     * loaded or after a failed write, and is handed to setImagePath as it is.
     */
    public static String TEST_IMAGE = null;
    /**
     * Most recently loaded panel image, encoded by initImagePath into the share file and recycled
     * in onDestroy.
     */
    private Bitmap bmShare;
    private CitsApplication application;
    private Gson gson;
    public ShareHandler handler;
    public String imageurlString;
    /**
     * Set by getShakeGoods and cleared by onSuccess or onFail, so the stream of strong sensor
     * readings during one request sends no further requests.
     */
    private boolean isRequesting = false;
    /**
     * The result panel, found lazily on the first result. Closing it through imageView1 resets
     * this to null, which lets showGoodsDialog rebuild it for the next result; while it is shown,
     * shakes are ignored.
     */
    private LinearLayout mDialog;
    private boolean mShaked = false;
    private SensorManager mSensorManager;
    public TranslateAnimation mShowAction;
    private Vibrator mVibrator;
    public String message;
    private NetWorkUtill netWorkUtill;
    /**
     * The 0..2 draw from getRandom, overwritten on every request. onClick uses it, not
     * shakeInfo.shakeFlg, to choose what the left button opens.
     */
    public int num;
    private BroadcastReceiver receiver;
    public ShakeInfoVo shakeInfo;
    private RelativeLayout rlBack;
    public boolean RESULT_HOTEL = false;
    private Animation shakeAnim;
    /**
     * The three share fields are set by showGoodsDialog for flags 0 and 1 and read when the right
     * button opens the share sheet.
     */
    private String shareContent;
    private String shareTitle;
    private String shareUrl;
    /**
     * Holds the last toast shown by showGoodsDialog so each new result can cancel it before
     * showing new content.
     */
    private Toast toast;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);
        this.application = (CitsApplication) getApplication();
        this.netWorkUtill = new NetWorkUtill();
        this.gson = new Gson();
        this.handler = new ShareHandler(this);
        this.rlBack = (RelativeLayout) findViewById(R.id.rl_back_shake);
        this.rlBack.setOnClickListener(this);
        this.mSensorManager = (SensorManager) getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        this.mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Warns only when a connectivity change leaves no network. It is registered for the whole
        // lifetime of the screen and unregistered in onDestroy.
        this.receiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (!CommonUtil.isNetworkAvailable(ShakeActivity.this)) {
                    CustomToast.makeText(ShakeActivity.this, "网络发生改变", Toast.LENGTH_LONG).show();
                }
            }
        };
        registerReceiver(this.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    protected void onDestroy() {
        super.onDestroy();
        if (this.bmShare != null && !this.bmShare.isRecycled()) {
            this.bmShare.recycle();
            this.bmShare = null;
        }
        System.gc();
        // Pairs with the registerReceiver call in onCreate; leaving it registered after destroy
        // would leak the receiver.
        if (this.receiver != null) {
            unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    protected void onResume() {
        super.onResume();
        // Listening runs only from onResume to onPause, so shakes while in the background are
        // ignored.
        this.mSensorManager.registerListener(this, this.mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    protected void onPause() {
        super.onPause();
        this.mSensorManager.unregisterListener(this);
    }

    /**
     * Routes clicks from the panel and the back bar. The close image hides the panel and drops the
     * mDialog reference, so the next result builds it again.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView1:
                if (this.mDialog != null && this.mDialog.isShown()) {
                    this.mDialog.setVisibility(View.GONE);
                    this.mDialog = null;
                    return;
                }
                return;
            case R.id.left:
                // The branch follows num, the flag this client sent with the request. Flag 0 opens
                // the activity link in WebViewActivity, with the name as page title.
                if (this.num == 0) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("adTitle", this.shakeInfo.name);
                    intent.putExtra("url", this.shakeInfo.link);
                    startActivity(intent);
                } else if (this.num == 1 && !StringUtil.isNull(this.shakeInfo.productId)) {
                    String result = "";
                    // Maps routeType to a detail page command. For example, "ST" gives
                    // free_detail, and "LY", "0", "1", "3" and "team" all give team_detail. A type
                    // not listed leaves result empty, and that empty string is still passed to
                    // doResult.
                    if ("LY".equals(this.shakeInfo.routeType) || "0".equals(this.shakeInfo.routeType) || "1".equals(this.shakeInfo.routeType) || "3".equals(this.shakeInfo.routeType) || "team".equals(this.shakeInfo.routeType)) {
                        result = ToH5JsonUtil.toResultJson("team_detail", ToH5JsonUtil.toParamsJson("team_detail", this.shakeInfo.productId, null));
                    } else if ("ST".equals(this.shakeInfo.routeType)) {
                        result = ToH5JsonUtil.toResultJson("free_detail", ToH5JsonUtil.toParamsJson("free_detail", this.shakeInfo.productId, null));
                    } else if ("ticket".equals(this.shakeInfo.routeType)) {
                        result = ToH5JsonUtil.toResultJson("cruise_detail", ToH5JsonUtil.toParamsJson("cruise_detail", this.shakeInfo.productId, "ticket"));
                    } else if ("package".equals(this.shakeInfo.routeType)) {
                        result = ToH5JsonUtil.toResultJson("cruise_detail", ToH5JsonUtil.toParamsJson("cruise_detail", this.shakeInfo.productId, "package"));
                    }
                    AFactory.mainActivity.doResult(result, false);
                    finish();
                } else if (this.num == 2 && !TextUtils.isEmpty(this.shakeInfo.codeNo) && AFactory.mainActivity != null) {
                    AFactory.mainActivity.doResult(ToH5JsonUtil.toResultJson("member_activation", ToH5JsonUtil.toParamsJson("member_activation", this.shakeInfo.codeNo, null)), false);
                    finish();
                }
                break;
            case R.id.right:
                // Shares the title, URL and text stored by the last flag 0 or flag 1 result.
                skipToShakeMore(this.shareTitle, this.shareUrl, this.shareContent);
                break;
            case R.id.rl_back_shake:
                finish();
                break;
        }
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Example: values (3.0, 16.2, 9.8) trigger a shake because 16.2 exceeds 15, while a phone
     * lying still reads about 9.8 on one axis from gravity and does not.
     */
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER && ((this.mDialog == null || !this.mDialog.isShown()) && !this.mShaked && (Math.abs(values[0]) > 15.0f || Math.abs(values[1]) > 15.0f || Math.abs(values[2]) > 15.0f))) {
            if (!CommonUtil.isNetworkAvailable(getApplicationContext())) {
                CustomToast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
            } else {
                // Vibrates only when a request is not already running; getShakeGoods ignores the
                // call in that case anyway.
                if (!this.isRequesting) {
                    this.mVibrator.vibrate(100);
                }
                getShakeGoods();
            }
        }
    }

    private void getShakeGoods() {
        // Sends the statistics event once per request actually made, not once per sensor reading.
        if (!this.isRequesting) {
            this.isRequesting = true;
            StatisticsUtil.sendStatisticsInfo((CitsApplication) getApplication(), "YIY", "摇一摇", "YIY", "YIY");
            getShakeResult();
        }
    }

    /**
     * Builds the body map of host, device id and random flag, serialises it with Gson and encrypts
     * it with AppDESUtil. The application then derives a token from that encrypted body and the
     * api id. The token goes both into the JSON header and to getNetWorkData. Both strings are
     * sent as form parameters, and 102 is the action code that onSuccess checks.
     */
    public void getShakeResult() {
        HashMap<String, String> map = new HashMap<>();
        map.put("hostName", "www.travel-shop.example");
        map.put("markId", this.application.getAppDeviceId());
        map.put("shakeFlg", getRandom());
        String requestBody = AppDESUtil.encrypt(this.gson.toJson(map));
        // The token is computed over the encrypted body, so the body must be final before this
        // call; changing the map afterwards would not match the token.
        String token = this.application.getToken(requestBody, "getShakeInfo");
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("user", "app-native");
        headerMap.put("site", "www.travel-shop.example");
        headerMap.put("apiId", "getShakeInfo");
        headerMap.put("deviceId", this.application.getAppDeviceId());
        headerMap.put("token", token);
        String requestHeader = this.gson.toJson(headerMap);
        RequestParams params = new RequestParams();
        params.add("requestBody", requestBody);
        params.add("requestHeader", requestHeader);
        this.netWorkUtill.getNetWorkData(params, "getShakeInfo", token, this, Constant.URL, 102, ShakeInfoRespose.class);
    }

    private String getRandom() {
        // Draws 0, 1 or 2 and keeps it in num for onClick. For example, a draw of 1 is sent as
        // shakeFlg "1".
        this.num = new Random().nextInt(3);
        return String.valueOf(this.num);
    }

    private void showGoodsDialog(ShakeInfoVo shakeInfo) {
        // An empty result, meaning flag 0 or 1 without productId or flag 2 without codeNo, only
        // replaces any earlier toast with a try-again toast and leaves the panel alone.
        if (("0".equals(shakeInfo.shakeFlg) && StringUtil.isNull(shakeInfo.productId)) || (("1".equals(shakeInfo.shakeFlg) && StringUtil.isNull(shakeInfo.productId)) || ("2".equals(shakeInfo.shakeFlg) && StringUtil.isNull(shakeInfo.codeNo)))) {
            cancelToast();
            this.toast = CustomToast.makeText(this, "什么也没摇到，请再摇一次", Toast.LENGTH_SHORT);
            this.toast.show();
        } else if (this.mDialog == null) {
            this.mDialog = (LinearLayout) findViewById(R.id.dialog);
            if (this.mShowAction == null) {
                // The panel slides from one own height above (-1.0) to its resting place in 500 ms.
                this.mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                this.mShowAction.setDuration(500);
            }
            // The slide-in animation starts before the panel becomes visible, so it appears
            // already moving.
            this.mDialog.startAnimation(this.mShowAction);
            this.mDialog.setVisibility(View.VISIBLE);
            this.mDialog.findViewById(R.id.left).setVisibility(View.VISIBLE);
            this.mDialog.findViewById(R.id.right).setVisibility(View.VISIBLE);
            ((ImageView) this.mDialog.findViewById(R.id.imageView1)).setOnClickListener(this);
            TextView viewleft = (TextView) this.mDialog.findViewById(R.id.left);
            viewleft.setText("去看看");
            TextView textView = (TextView) this.mDialog.findViewById(R.id.top_text);
            if ((TextUtils.isEmpty(shakeInfo.codeNo) && shakeInfo.shakeFlg.equals("2")) || (TextUtils.isEmpty(shakeInfo.productId) && shakeInfo.shakeFlg.equals("1"))) {
                this.mDialog.findViewById(R.id.iv_show).setVisibility(View.VISIBLE);
                this.mDialog.findViewById(R.id.second_item).setVisibility(View.GONE);
                this.mDialog.findViewById(R.id.coupon).setVisibility(View.GONE);
                ((NetWorkImageView) this.mDialog.findViewById(R.id.iv_show)).loadBitmap("", BitmapUtil.getDetailPicRandom());
                textView.setText("数据加载失败，请再摇一次");
                this.mDialog.findViewById(R.id.left).setVisibility(View.GONE);
                this.mDialog.findViewById(R.id.right).setVisibility(View.GONE);
            } else {
                // Activity layout: a full-width 600x450 image and a share URL that is the raw
                // link, also used as the share text.
                if ("0".equals(shakeInfo.shakeFlg)) {
                    cancelToast();
                    this.mDialog.findViewById(R.id.iv_show).setVisibility(View.VISIBLE);
                    this.mDialog.findViewById(R.id.second_item).setVisibility(View.GONE);
                    this.mDialog.findViewById(R.id.coupon).setVisibility(View.GONE);
                    setImage(getImgUrl(shakeInfo.linkPic, 600, 450), (NetWorkImageView) this.mDialog.findViewById(R.id.iv_show), R.drawable.img_default_rect);
                    textView.setText("国旅主题活动,期待您的参与");
                    this.shareTitle = shakeInfo.name;
                    this.shareContent = shakeInfo.link;
                    this.shareUrl = shakeInfo.link;
                } else if ("1".equals(shakeInfo.shakeFlg)) {
                    cancelToast();
                    // Keeps the 84x63 thumbnail URL of the same picture in a public field, while
                    // the card itself loads the 600x450 version.
                    this.imageurlString = getImgUrl(shakeInfo.linkPic, 84, 63);
                    this.mDialog.findViewById(R.id.iv_show).setVisibility(View.GONE);
                    this.mDialog.findViewById(R.id.second_item).setVisibility(View.VISIBLE);
                    this.mDialog.findViewById(R.id.coupon).setVisibility(View.GONE);
                    textView.setText("国旅特价线路");
                    setImage(getImgUrl(shakeInfo.linkPic, 600, 450), (NetWorkImageView) this.mDialog.findViewById(R.id.netWorkImageView1), R.drawable.img_default_square);
                    TextView name = (TextView) this.mDialog.findViewById(R.id.tv_name_route);
                    TextView sellPrice = (TextView) this.mDialog.findViewById(R.id.tv_sellprice_route);
                    TextView agentPrice = (TextView) this.mDialog.findViewById(R.id.tv_agentprice_sell);
                    name.setText(shakeInfo.name);
                    sellPrice.setText(Html.fromHtml(getXLHtmlText(shakeInfo.sellPrice)));
                    if (TextUtils.isEmpty(shakeInfo.agentPrice)) {
                        agentPrice.setVisibility(View.GONE);
                    } else {
                        agentPrice.setVisibility(View.VISIBLE);
                        agentPrice.setText("￥ " + shakeInfo.agentPrice + "/人起");
                        // The agent price shows struck through next to the sell price.
                        agentPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    }
                    this.shareTitle = shakeInfo.name;
                    // The route link is appended after the mobile site's "#" so the shared URL
                    // opens that route page.
                    this.shareUrl = "http://m.travel-shop.example/index.htm#" + shakeInfo.link;
                    this.shareContent = getShareContent(shakeInfo.name, shakeInfo.sellPrice, shakeInfo.agentPrice, this.shareUrl);
                } else if ("2".equals(shakeInfo.shakeFlg)) {
                    cancelToast();
                    textView.setText("手气不错哦，恭喜获得优惠券！");
                    ((TextView) this.mDialog.findViewById(R.id.left)).setText("去激活");
                    TextView money = (TextView) this.mDialog.findViewById(R.id.tv_price_coupon);
                    money.setText(Html.fromHtml(getCouponHtmlText(shakeInfo.faceValue)));
                    TextView end = (TextView) this.mDialog.findViewById(R.id.tv_validity_coupon);
                    end.setText(shakeInfo.useEndDate);
                    TextView detailname = (TextView) this.mDialog.findViewById(R.id.tv_service_restrictions_coupon);
                    detailname.setText(shakeInfo.detailName);
                    TextView youhuino = (TextView) this.mDialog.findViewById(R.id.tv_id_coupon);
                    youhuino.setText(shakeInfo.codeNo);
                    this.mDialog.findViewById(R.id.iv_show).setVisibility(View.GONE);
                    this.mDialog.findViewById(R.id.right).setVisibility(View.GONE);
                    this.mDialog.findViewById(R.id.second_item).setVisibility(View.GONE);
                    this.mDialog.findViewById(R.id.coupon).setVisibility(View.VISIBLE);
                }
                // Listeners are attached only after the layout is chosen, and the same handler
                // serves both buttons through onClick.
                this.mDialog.findViewById(R.id.left).setOnClickListener(this);
                this.mDialog.findViewById(R.id.right).setOnClickListener(this);
            }
        }
    }

    private void cancelToast() {
        if (this.toast != null) {
            this.toast.cancel();
        }
    }

    /**
     * Joins the non-empty parts with no separator before the URL. For example, name "Tour", prices
     * "1999" and "2999" and URL u give "Tour", then 1999 and 2999 each followed by the per-person
     * suffix, then u.
     */
    private String getShareContent(String name, String sellprice, String agentprice, String url) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!StringUtill.isEmpty(name)) {
            stringBuilder.append(name);
        }
        if (!StringUtill.isEmpty(sellprice)) {
            stringBuilder.append(sellprice);
            stringBuilder.append("/人起 ");
        }
        if (!StringUtill.isEmpty(agentprice)) {
            stringBuilder.append(agentprice);
            stringBuilder.append("/人起");
        }
        if (!StringUtill.isEmpty(url)) {
            stringBuilder.append(url);
        }
        return stringBuilder.toString();
    }

    /**
     * Example: "1999" becomes "￥ <font color='#FD7A65'>1999</font>/人起". Rendered through
     * Html.fromHtml, only the number is coloured.
     */
    private String getXLHtmlText(String price) {
        StringBuffer sb = new StringBuffer();
        sb.append("￥ ");
        sb.append("<font color='#FD7A65'>");
        sb.append(price);
        sb.append("</font>");
        sb.append("/人起");
        return sb.toString();
    }

    /**
     * Same colouring as getXLHtmlText, but with no currency sign and followed by the yuan unit,
     * e.g. "50" shows a coloured 50 followed by the unit.
     */
    private String getCouponHtmlText(String price) {
        StringBuffer sb = new StringBuffer();
        sb.append("<font color='#FD7A65'>");
        sb.append(price);
        sb.append("</font>");
        sb.append("元");
        return sb.toString();
    }

    // Inserts the "_WIDTHxHEIGHT" size suffix before the 4-character file extension
    private String getImgUrl(String linkPic, int width, int height) {
        // Example: "pic/a.jpg" at 600x450 becomes the file host plus "pic/a_600x450.jpg". linkPic
        // must be non-null and at least four characters long, or substring throws.
        return "http://file.travel-shop.example/" + linkPic.substring(0, linkPic.length() - 4) + "_" + width + "x" + height + linkPic.substring(linkPic.length() - 4, linkPic.length());
    }

    /**
     * Rewrites the share file from scratch in the album directory. If no usable bitmap exists
     * (null, or zero width or height), it encodes the default rectangle drawable instead, at JPEG
     * quality 100. Any exception clears TEST_IMAGE, so the share goes out without an image.
     */
    private void initImagePath() {
        try {
            TEST_IMAGE = String.valueOf(PictureUtil.getAlbumDir()) + File.separator + FILE_NAME;
            File file = new File(TEST_IMAGE);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            if (this.bmShare == null || this.bmShare.getHeight() == 0 || this.bmShare.getWidth() == 0) {
                this.bmShare = BitmapFactory.decodeResource(getResources(), R.drawable.img_default_rect);
            }
            FileOutputStream fos = new FileOutputStream(file);
            this.bmShare.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            TEST_IMAGE = null;
        }
    }

    /**
     * Opens the one-key share sheet with the same URL used as title link, page URL and site URL.
     * The image path may be null when no share file could be written.
     */
    public void skipToShakeMore(String shareTitle, String shareUrl, String content) {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl);
        oks.setText(content);
        oks.setImagePath(TEST_IMAGE);
        oks.setSilent(true);
        oks.setUrl(shareUrl);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);
        oks.show(this);
    }

    public void onSuccess(int action, String msgId, String msgBody, Object data) {
        // Cleared before the action check, so any reply frees the next shake to request again.
        this.isRequesting = false;
        if (action != 102 || !"1".equals(msgId)) {
            return;
        }
        this.shakeInfo = ((ShakeInfoRespose) data).getShakeInfoVO();
        // A reply without shakeFlg shows nothing, not even the try-again toast.
        if (!StringUtill.isEmpty(this.shakeInfo.shakeFlg)) {
            showGoodsDialog(this.shakeInfo);
        }
    }

    public void onFail(int failType) {
        // Failure clears the request flag and shows a short network-error toast, so the user can
        // shake again.
        this.isRequesting = false;
        CustomToast.makeText(getApplicationContext(), "网络出错", Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads the image asynchronously. On failure it shows the default drawable and writes the
     * default picture as the share image. On success it keeps the bitmap and writes it, so the
     * share file always follows the latest load.
     */
    private void setImage(String imageUrl, final NetWorkImageView imageView, final int defaultImage) {
        ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
            public void onLoadingStarted(String imageUri, View view) {
            }

            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                imageView.setImageDrawable(ShakeActivity.this.getResources().getDrawable(defaultImage));
                ShakeActivity.this.bmShare = null;
                ShakeActivity.this.initImagePath();
            }

            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ShakeActivity.this.bmShare = loadedImage;
                ShakeActivity.this.initImagePath();
                if (loadedImage != null) {
                    imageView.setImageBitmap(loadedImage);
                }
            }

            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }
}
