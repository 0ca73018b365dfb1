package com.dallalix.cits.travemark.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.dallalix.cits.R;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.base.BasessActivity;
import com.dallalix.cits.constant.CitsConstants;
import com.dallalix.cits.constant.Constant;
import com.dallalix.cits.listener.MyReceiveDataListener;
import com.dallalix.cits.network.NetWorkUtill;
import com.dallalix.cits.travemark.Contants.Constants;
import com.dallalix.cits.travemark.adapter.YjPubAdapter;
import com.dallalix.cits.travemark.bean.DayBean;
import com.dallalix.cits.travemark.bean.EssayInfoVo;
import com.dallalix.cits.travemark.bean.LocName;
import com.dallalix.cits.travemark.bean.PlaceBean;
import com.dallalix.cits.travemark.bean.PushTalkResponse;
import com.dallalix.cits.travemark.bean.TempBean;
import com.dallalix.cits.travemark.bean.YjNoteBean;
import com.dallalix.cits.travemark.service.UpdateService;
import com.dallalix.cits.travemark.utils.DateUtil;
import com.dallalix.cits.travemark.utils.NumberText;
import com.dallalix.cits.util.AppDESUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.ObjectUtils;
import com.dallalix.cits.util.PictureUtil;
import com.dallalix.cits.util.PreventFastClickUtils;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtill;
import com.dallalix.cits.view.CommonTopBar;
import com.dallalix.cits.widget.CustomDialog;
import com.dallalix.cits.widget.CustomProgressDialog;
import com.dallalix.cits.widget.CustomToast;
import com.dallalix.cits.widget.YJListView;
import com.dallalix.cits.widget.wheel.OnWheelScrollListener;
import com.dallalix.cits.widget.wheel.WheelView;
import com.dallalix.cits.widget.wheel.adapter.NumericWheelAdapter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

import org.apache.cordova.CustomMainPlugin;

/**
 * Extends BasessActivity, whose onClick runs first inside this class's onClick; setContentLayout
 * and initView are left empty because the layout is inflated and injected in onCreate instead.
 */
public class YjPublishActivity extends BasessActivity {
    private CitsApplication application;
    @ViewInject(R.id.lv_yj_pub_days)
    private YJListView yjPubListView;
    @ViewInject(R.id.commontopbar_yj_pub)
    private CommonTopBar common_top_bar;
    /**
     * Root view inflated by hand in onCreate and kept so the picture popup can be shown anchored
     * to the bottom of the whole screen.
     */
    private View layout_parent;

    private LinearLayout ll_popup, ll_order;
    /**
     * popPub and popDate are built anew each time they are shown, so they are null until first
     * use; onKeyDown and onDestroy check for null before dismissing them.
     */
    private PopupWindow popPub, popDate;
    private PopupWindow popPic = null;

    private TextView tvAddBg, tvOrder;

    private ImageView img_bg_yj_pub, imgAssociateOrder, imgPublic, imgWifi, yj_rel_right_arrow_;
    private EditText etYjName;
    /**
     * The note being edited; every screen edit is written straight into it, it is replaced
     * wholesale when an order is associated, and the local delete path sets it to null just before
     * finishing.
     */
    private YjNoteBean yjNoteBean;

    /**
     * Draft list as last read from storage; it is re-read from ObjectUtils before every write, so
     * its contents between calls carry no meaning.
     */
    private ArrayList<YjNoteBean> yjLocalList;

    private PushTalkResponse pushTalkResponse;
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    private String mCurrentPhotoPath;
    private int mMonth = 0;
    private int mDay = 1;
    /**
     * Where the next picked or captured picture goes: 1 means the paragraph addressed by olv_pos,
     * tlv_pos and selPos, 2 means the note cover, -1 means nothing chosen yet.
     */
    private int iSelPicFrom = -1;
    /**
     * olv_pos, tlv_pos and selPos together address one TempBean as
     * routeTripList[olv_pos].cityList[tlv_pos].tempBeans[selPos]; they are public so they can be
     * set from outside before a text or picture result arrives.
     */
    public int selPos = -1; // 前台传过来的行标记
    public int olv_pos = -1; // 标记选中的大日期
    public int tlv_pos = -1; // 标记选中的小日期
    private int placePos = -1;

    public static final int SELECT_PICTURE = 30011;
    public static final int TAKE_PICTURE = 30010;

    public static final int RESULT_ORDER = 101;

    private RelativeLayout rlBg;
    /**
     * Flattened paragraph list built by pushYJ or updateYJ; it is kept as a field because the
     * network success callback, which runs after those methods return, hands it to UpdateService.
     */
    private ArrayList<TempBean> temps;
    /**
     * When true the order row is visible and clickable; switching it off only hides the row and
     * leaves orderId and routeId on the note as they were.
     */
    public boolean isAssociateOrder;

    private CustomDialog dialog, delDialog;
    /**
     * Static, so it outlives a single instance; onCreate resets it, and while it is true the back
     * key and the left title icon ask for confirmation before leaving.
     */
    public static boolean isModify = false;

    private SettingUtil settingUtil;
    /**
     * Set from the launching intent; when true the delete dialog removes only the local draft
     * instead of calling the server delete.
     */
    public boolean isLoc;
    private String date;
    /**
     * True whenever yjNoteBean is non-null after intent and saved-state handling, which switches
     * titles, cover text and the publish path toward updateYJ.
     */
    private boolean isUpdateYj = false;
    private WheelView year, month, day;
    /**
     * Day index chosen by selAdds; together with placePos it says which place the place picker's
     * result or the place deletion dialog acts on.
     */
    private int dayNum;
    private YjPubAdapter yjPubAdapter;
    /**
     * Only when true does a successful server delete show its toast and finish the screen; the
     * delete dialog sets it just before calling delYj.
     */
    private boolean isToastDel;
    private NetWorkUtill netWorkUtill;
    private String yjName;
    /**
     * Static flag read by initTitleRightPop to show or hide the delete item; it becomes true for
     * edited notes and after a successful local save.
     */
    public static boolean isShowPopDel;
    /**
     * When true, save-and-publish refuses to run unless the device is on WiFi; it starts true on
     * every onCreate.
     */
    private boolean isWifi;
    /**
     * isPub is computed during publishing and says whether any picture still needs UpdateService;
     * isPublic maps to ispublic "0" when true and "1" when false.
     */
    private boolean isPub, isPublic;
    // 本地名称
    private LocName locInfoItem = null;
    private Gson gson;
    private CustomProgressDialog progressDialog;

    /**
     * Saves the indices and flags that a pending activity result depends on; mCurrentPhotoPath
     * must survive because the camera app may cause this activity to be recreated before the
     * TAKE_PICTURE result arrives, and the note itself is stored as a Serializable.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("dayNum", dayNum);
        outState.putInt("iSelPicFrom", iSelPicFrom);
        outState.putInt("selPos", selPos);
        outState.putInt("olv_pos", olv_pos);
        outState.putInt("tlv_pos", tlv_pos);
        outState.putInt("placePos", placePos);

        outState.putBoolean("isAssociateOrder", isAssociateOrder);
        outState.putBoolean("isPub", isPub);
        outState.putBoolean("isModify", isModify);

        outState.putString("date", date);
        outState.putString("yjName", yjName);
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);

        outState.putSerializable("yjNoteBean", yjNoteBean);
        outState.putSerializable("locInfoItem", locInfoItem);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated manually and set as content before ViewUtils.inject, which fills
        // the @ViewInject fields from the content view and therefore needs setContentView to have
        // run.
        layout_parent = getLayoutInflater().inflate(R.layout.act_yj_publish, null);
        setContentView(layout_parent);
        ViewUtils.inject(this);

        application = (CitsApplication) this.getApplication();
        gson = new Gson();
        netWorkUtill = new NetWorkUtill();
        settingUtil = SettingUtil.getInstance(getApplicationContext());
        progressDialog = CustomProgressDialog.createDialog(this);
        isAssociateOrder = false;

        // Popups and dialogs are created up front so the title bar and menu handlers can show them
        // without null checks.
        InitPopPic();
        dialog = getDialog();
        delDialog = getDelDialog();

        // A YJVIEW extra means an existing note is opened for editing; without it the note stays
        // null and a new one is created further down.
        if (getIntent().hasExtra("YJVIEW")) {
            yjNoteBean = (YjNoteBean)getIntent().getSerializableExtra("YJVIEW");
            isLoc = getIntent().getBooleanExtra("isLoc", false);
        }
        // Reset because the static flag may still hold the value left by a previous instance of
        // this screen.
        isModify = false;
        isPublic = true;
        isWifi = true;
        // Order matters: addViewHead assigns the header views (rlBg, imgPublic, imgWifi, ll_order,
        // tvOrder) that setClickListener and the following lines use, so swapping them would
        // dereference null fields.
        setTitleBar();
        addViewHead();
        addViewFoot();
        setClickListener();

        ll_order.setVisibility(View.GONE);

        // On recreation the saved note replaces any note from the intent and the association row
        // and cover are redrawn; since yjNoteBean is then non-null, the branch below treats a
        // restored note as an edit, even if it started as a new one.
        if (savedInstanceState != null) {
            dayNum = savedInstanceState.getInt("dayNum");
            iSelPicFrom = savedInstanceState.getInt("iSelPicFrom");
            selPos = savedInstanceState.getInt("selPos");
            olv_pos = savedInstanceState.getInt("olv_pos");
            tlv_pos = savedInstanceState.getInt("tlv_pos");
            placePos = savedInstanceState.getInt("placePos");

            isAssociateOrder = savedInstanceState.getBoolean("isAssociateOrder");
            isPub = savedInstanceState.getBoolean("isPub");
            isModify = savedInstanceState.getBoolean("isModify");

            date = savedInstanceState.getString("date");
            yjName = savedInstanceState.getString("yjName");
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");

            yjNoteBean = (YjNoteBean)savedInstanceState.getSerializable("yjNoteBean");
            locInfoItem = (LocName)savedInstanceState.getSerializable("locInfoItem");

            if (isAssociateOrder) {
                setImgOn(imgAssociateOrder);
                ll_order.setVisibility(View.VISIBLE);
                tvOrder.setText(yjNoteBean.order);
                tvOrder.setTextColor(getResources().getColor(R.color.yj_pop_high_text));
                ll_order.setOnClickListener(this);
            } else {
                setImgOff(imgAssociateOrder);
                ll_order.setVisibility(View.GONE);
                ll_order.setOnClickListener(null);
            }
            // The cover source is chosen by prefix: a value starting with tripnote is loaded from
            // the remote file host, one starting with small is resolved inside the album
            // directory, and anything else is loaded as an absolute file path.
            if (!StringUtill.isEmpty(yjNoteBean.bg_pic)) {
                if (yjNoteBean.bg_pic.startsWith("tripnote")) {
                    Picasso.with(this).load("http://file.travelsite.example/" + yjNoteBean.bg_pic).into(img_bg_yj_pub);
                } else if (yjNoteBean.bg_pic.startsWith("small")) {
                    Picasso.with(this).load(new File(PictureUtil.getAlbumDir() + "/" + yjNoteBean.bg_pic))
                        .into(img_bg_yj_pub);
                } else {
                    Picasso.with(this).load(new File(yjNoteBean.bg_pic)).into(img_bg_yj_pub);
                }
            }
        }
        yjPubAdapter = new YjPubAdapter(this);
        // New note: the id is the current time in milliseconds as a string and is the key used to
        // find and replace this draft in the local list; one empty day is added so the list has a
        // first day for the date picker and publishing.
        if (yjNoteBean == null) {
            isUpdateYj = false;
            isShowPopDel = false;
            yjNoteBean = new YjNoteBean();
            yjNoteBean.id = String.valueOf(System.currentTimeMillis());
            yjNoteBean.routeTripList = new ArrayList<DayBean>();
            DayBean dayBean = new DayBean();
            yjNoteBean.routeTripList.add(dayBean);
            common_top_bar.setTitle("添加游记");
            tvAddBg.setText("添加封面");
        } else {
            isUpdateYj = true;
            tvAddBg.setText("点击更换封面");
            common_top_bar.setTitle("编辑游记");
            isShowPopDel = true;
            // ispublic "0" means public, the same mapping pushYJ and updateYJ use when they send
            // the flag.
            if (yjNoteBean.essayInfoVo != null) {
                if ("0".equals(yjNoteBean.essayInfoVo.ispublic)) {
                    isPublic = true;
                } else {
                    isPublic = false;
                }
                if (!StringUtill.isEmpty(yjNoteBean.essayInfoVo.connectRoutename)) {
                    tvOrder.setText(yjNoteBean.essayInfoVo.connectRoutename);
                    isAssociateOrder = true;
                    setImgOn(imgAssociateOrder);
                    tvOrder.setTextColor(getResources().getColor(R.color.yj_pop_high_text));
                    ll_order.setVisibility(View.VISIBLE);
                    ll_order.setOnClickListener(this);
                }
            }
            // A non-empty routeId also turns association on, showing the stored order text; this
            // can overwrite the route name set by the block above.
            if (!StringUtill.isEmpty(yjNoteBean.routeId)) {
                tvOrder.setText(yjNoteBean.order);
                isAssociateOrder = true;
                setImgOn(imgAssociateOrder);
                tvOrder.setTextColor(getResources().getColor(R.color.yj_pop_high_text));
                ll_order.setVisibility(View.VISIBLE);
                ll_order.setOnClickListener(this);
            }
            if (!StringUtill.isEmpty(yjNoteBean.bg_pic)) {
                if (yjNoteBean.bg_pic.startsWith("tripnote")) {
                    Picasso.with(this).load("http://file.travelsite.example/" + yjNoteBean.bg_pic).into(img_bg_yj_pub);
                } else if (yjNoteBean.bg_pic.startsWith("small")) {
                    Picasso.with(this).load(new File(PictureUtil.getAlbumDir() + "/" + yjNoteBean.bg_pic))
                        .into(img_bg_yj_pub);
                } else {
                    Picasso.with(this).load(new File(yjNoteBean.bg_pic)).error(R.drawable.img_default_rect)
                        .into(img_bg_yj_pub);
                }
            }
        }
        // The adapter receives the note's own list, so later mutations of routeTripList show up
        // after notifyDataSetChanged without handing over a copy.
        yjPubAdapter.setItemList(yjNoteBean.routeTripList);
        yjPubListView.setAdapter(yjPubAdapter);
        if (!StringUtill.isEmpty(yjNoteBean.routeName)) {
            etYjName.setText(yjNoteBean.routeName);
        }
        // Keeps routeName in step with every keystroke; the save and publish handlers still
        // re-read and trim the text before validating it.
        etYjName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                yjNoteBean.routeName = s.toString();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces portrait each time the screen resumes, only calling setRequestedOrientation when
        // the current request differs.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void setContentLayout() {

    }

    @Override
    public void initView() {

    }

    private void setTitleBar() {

        // The left icon always shows the leave confirmation regardless of isModify, unlike the
        // back key, which only asks when something changed.
        common_top_bar.setRightImageRes(R.drawable.ic_more_yj_publish);
        common_top_bar.setOnClickLeftImageListener(new CommonTopBar.OnClickLeftImageListener() {

            @Override
            public void onClickLeftImage() {
                dialog.show();

            }
        });
        common_top_bar.setOnClickRightImageListener(new CommonTopBar.OnClickRightImageListener() {

            @Override
            public void onClickRightImage() {
                hideSoftKeyboard();
                // The menu popup is rebuilt on every tap so the delete item reflects the current
                // isShowPopDel; initTitleRightPop must run before showPopupWindow because it
                // creates popPub.
                initTitleRightPop();
                showPopupWindow(common_top_bar);
            }
        });
    }

    /**
     * Draws the three switches from the current flags; the order row gets a click listener only
     * while association is on, so a hidden row never reacts.
     */
    private void setClickListener() {
        rlBg.setOnClickListener(this);
        ll_order.setOnClickListener(this);
        imgPublic.setOnClickListener(this);
        imgWifi.setOnClickListener(this);
        imgAssociateOrder.setOnClickListener(this);
        if (isAssociateOrder) {
            setImgOn(imgAssociateOrder);
            ll_order.setVisibility(View.VISIBLE);
            tvOrder.setTextColor(getResources().getColor(R.color.yj_pop_high_text));
            ll_order.setOnClickListener(this);
        } else {
            setImgOff(imgAssociateOrder);
            ll_order.setVisibility(View.GONE);
            ll_order.setOnClickListener(null);
        }
        if (isPublic) {
            setImgOn(imgPublic);
        } else {
            setImgOff(imgPublic);
        }
        if (isWifi) {
            setImgOn(imgWifi);
        } else {
            setImgOff(imgWifi);
        }
    }

    /**
     * setImgOn and setImgOff only swap the drawable; the matching boolean flag is always updated
     * separately by the caller.
     */
    private void setImgOn(final ImageView img) {
        img.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
    }

    private void setImgOff(final ImageView img) {
        img.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
    }

    /**
     * One handler for the header switches, the title menu items and the date popup buttons; the
     * menu and date ids are registered on this listener in initTitleRightPop and initDatePop.
     */
    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_bg_yj_pub:
                hideSoftKeyboard();
                // Marks the cover as the picture target before the picker opens, so whichever of
                // camera or gallery returns writes into bg_pic.
                iSelPicFrom = 2;
                ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                popPic.showAtLocation(layout_parent, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.img_relevance_order_yj_pub:
                // PreventFastClickUtils.isFastClick drops rapid repeat taps that would otherwise
                // flip the switch twice.
                if (!PreventFastClickUtils.isFastClick()) {
                    if (isAssociateOrder) {
                        setImgOff(imgAssociateOrder);
                        ll_order.setVisibility(View.GONE);
                        ll_order.setOnClickListener(null);
                        isAssociateOrder = false;
                    } else {
                        ll_order.setVisibility(View.VISIBLE);
                        setImgOn(imgAssociateOrder);
                        ll_order.setOnClickListener(this);
                        tvOrder.setTextColor(getResources().getColor(R.color.yj_pop_high_text));
                        isAssociateOrder = true;
                    }

                }
                break;

            case R.id.ll_order_yj:
                // Passes the current order and route ids; the picker answers with resultCode
                // RESULT_ORDER, which onActivityResult handles regardless of request code.
                Intent intent = new Intent(this, RelevanceOrderActivity.class);
                intent.putExtra("order_id", yjNoteBean.orderId);
                intent.putExtra("route_id", yjNoteBean.routeId);
                startActivityForResult(intent, RESULT_ORDER);
                break;

            case R.id.img_public_yj_pub:
                if (!PreventFastClickUtils.isFastClick()) {
                    if (isPublic) {
                        imgPublic.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
                        isPublic = false;
                    } else {
                        imgPublic.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
                        isPublic = true;
                    }
                }
                break;

            case R.id.img_wifi_syn_yj_pub:
                if (!PreventFastClickUtils.isFastClick()) {
                    if (isWifi) {
                        imgWifi.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
                        isWifi = false;
                    } else {
                        imgWifi.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
                        isWifi = true;
                    }
                }
                break;

            // pop
            case R.id.tv_preview_pop_yj:
                // Preview copies the trimmed title into the note and passes the whole note without
                // any validation.
                yjNoteBean.routeName = etYjName.getText().toString().trim();
                Intent intentView = new Intent(this, YjViewActivity.class);
                intentView.putExtra("YJVIEW", yjNoteBean);
                intentView.putExtra("isUpdateYj", isUpdateYj);
                startActivity(intentView);
                popPub.dismiss();
                break;

            // Checks run in order: title, then cover, then the WiFi requirement; the first failure
            // shows its toast and stops. Only an edited note that carries server essay info goes
            // to updateYJ; every other note is posted as a new essay.
            case R.id.tv_saveAndpub_pop_yj:
                popPub.dismiss();
                yjName = etYjName.getText().toString().trim();
                yjNoteBean.routeName = yjName;
                if (StringUtill.isEmpty(yjNoteBean.routeName)) {
                    showToast("请输入有效的游记名称");
                } else if (StringUtill.isEmpty(yjNoteBean.bg_pic)) {
                    showToast("请选择一张封面图片");
                } else if (isWifi && !CommonUtil.isWifi(getApplicationContext())) {
                    showToast("请打开WiFi或选择暂存");
                } else {
                    if (isUpdateYj && yjNoteBean.essayInfoVo != null) {
                        updateYJ();
                    } else {
                        pushYJ();
                    }
                }
                break;

            // Saving a draft validates only the title and cover; it has no WiFi or network
            // requirement because it writes to local storage only.
            case R.id.tv_compelete_pop_yj:
                yjName = etYjName.getText().toString().trim();
                yjNoteBean.routeName = yjName;
                if (StringUtill.isEmpty(yjName)) {
                    showToast("请输入有效的游记名称");
                } else if (StringUtill.isEmpty(yjNoteBean.bg_pic)) {
                    showToast("请选择一张封面图片");
                } else {
                    if (isUpdateYj) {
                        isToastDel = false;
                    }
                    saveYj2Loc();
                    popPub.dismiss();
                }
                break;

            case R.id.tv_del_pop_yj:
                delDialog.show();
                popPub.dismiss();
                break;

            case R.id.tv_cancel_pop_yj:
                popPub.dismiss();
                break;
            // date pop
            case R.id.tv_cancel_date_pop:
                popDate.dismiss();
                break;

            // Only day 0 receives the chosen date; later days get their dates from it when
            // publishing. date holds the last value built by the wheel listener, or the value
            // getDataPick copied if the wheels were never scrolled.
            case R.id.tv_complete_date_pop:
                isModify = true;
                yjNoteBean.routeTripList.get(0).date = date;
                yjPubAdapter.notifyDataSetChanged();
                popDate.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Copies the first day's date, its first place's city name and, when no cover is set, that
     * place's first paragraph picture and size into the note's summary fields; each inner loop
     * only runs while its list is non-empty, then the note is written to the local draft list.
     */
    private void saveYj2Loc() {
        progressDialog.show();
        for (int i = 0; i < yjNoteBean.routeTripList.size(); i++) {
            yjNoteBean.date = yjNoteBean.routeTripList.get(0).date;
            for (int j = 0; j < yjNoteBean.routeTripList.get(0).cityList.size(); j++) {
                yjNoteBean.place = yjNoteBean.routeTripList.get(0).cityList.get(0).arriveCityName;
                if (yjNoteBean.bg_pic == null) {
                    for (int k = 0; k < yjNoteBean.routeTripList.get(0).cityList.get(0).tempBeans.size(); k++) {
                        yjNoteBean.bg_pic = yjNoteBean.routeTripList.get(0).cityList.get(0).tempBeans.get(0).pic;
                        yjNoteBean.bgPicHeight = yjNoteBean.routeTripList.get(0).cityList.get(0).tempBeans.get(0).height;
                        yjNoteBean.bgPicWidth = yjNoteBean.routeTripList.get(0).cityList.get(0).tempBeans.get(0).width;
                    }
                }
            }
        }
        // The write runs on the main thread three seconds later through a Handler while the
        // progress dialog is showing; if reading or writing throws, the trace is printed and
        // message 1 is not sent.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    // Drafts are stored per user under loginId followed by yj_cits; pubComplete
                    // and the delete dialog use the same key.
                    String locSaveName = settingUtil.getString("loginId") + "yj_cits";
                    yjLocalList = (ArrayList<YjNoteBean>)ObjectUtils.readObject(getApplicationContext(), locSaveName);
                    if (yjLocalList != null) {
                        // An existing entry with the same id is removed and the note appended, so
                        // re-saving a draft replaces it and moves it to the end of the list.
                        for (int m = 0; m < yjLocalList.size(); m++) {
                            if (yjLocalList.get(m).id.equals(yjNoteBean.id)) {
                                yjLocalList.remove(m); // 如果本地已存加上本次新加的
                            }
                        }
                        yjLocalList.add(yjNoteBean);
                    } else {
                        yjLocalList = new ArrayList<YjNoteBean>();
                        yjLocalList.add(yjNoteBean);
                    }
                    ObjectUtils.wirteObject(getApplicationContext(), yjLocalList, locSaveName);
                    yjHandler.sendEmptyMessage(1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3000);
    }

    /**
     * Message 1 is sent only after a successful local save: it closes the progress dialog, shows
     * the saved toast, clears isModify and lets the next menu show the delete item.
     */
    Handler yjHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    showToast("保存成功");
                    isModify = false;
                    isShowPopDel = true;
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * The header is inflated separately and added to the list, so its views are found through
     * head.findViewById rather than by injection.
     */
    private void addViewHead() {
        View head = View.inflate(this, R.layout.head_lv_yj_pub, null);
        rlBg = (RelativeLayout)head.findViewById(R.id.rl_bg_yj_pub);
        tvAddBg = (TextView)head.findViewById(R.id.tv_add_yjbg);
        img_bg_yj_pub = (ImageView)head.findViewById(R.id.img_bg_yj_pub);
        etYjName = (EditText)head.findViewById(R.id.et_yj_name_pub);
        ll_order = (LinearLayout)head.findViewById(R.id.ll_order_yj);
        tvOrder = (TextView)head.findViewById(R.id.tv_order_yj);
        yj_rel_right_arrow_ = (ImageView)head.findViewById(R.id.yj_rel_right_arrow_);
        imgAssociateOrder = (ImageView)head.findViewById(R.id.img_relevance_order_yj_pub);
        imgPublic = (ImageView)head.findViewById(R.id.img_public_yj_pub);
        imgWifi = (ImageView)head.findViewById(R.id.img_wifi_syn_yj_pub);
        yjPubListView.addHeaderView(head);
    }

    /**
     * The footer's add-day button appends an empty day flagged isHideAddDay and hands the same
     * list back to the adapter before refreshing.
     */
    private void addViewFoot() {
        View foot = View.inflate(this, R.layout.item_lv_yj_pub_null, null);
        TextView addItem = (TextView)foot.findViewById(R.id.tv_add_one_day);
        addItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                DayBean dayBean = new DayBean();
                dayBean.isHideAddDay = true;
                yjNoteBean.routeTripList.add(dayBean);
                yjPubAdapter.setItemList(yjNoteBean.routeTripList);
                yjPubAdapter.notifyDataSetChanged();
            }
        });
        yjPubListView.addFooterView(foot);
    }

    /**
     * The checks below are independent if blocks, so one result can pass through more than one of
     * them; each block decides from its own request or result code.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Text results are matched by either the result code or the request code, and data must be
        // present; the text goes into the paragraph addressed by olv_pos, tlv_pos and selPos.
        if ((Constants.PASS_TEXT == resultCode || Constants.PASS_TEXT == requestCode) && data != null) {
            String txt = data.getStringExtra("INPUT_TXT");
            yjNoteBean.routeTripList.get(olv_pos).cityList.get(tlv_pos).tempBeans.get(selPos).context = txt;
            isModify = true;
            yjPubAdapter.setItemList(yjNoteBean.routeTripList);
            yjPubAdapter.notifyDataSetChanged();
        }
        // mCurrentPhotoPath was set by createImageFile before the camera launched; on success the
        // photo is shrunk into a small_ copy and that copy's path is stored.
        if (requestCode == TAKE_PICTURE) {
            if (resultCode == RESULT_OK) {
                if (!StringUtill.isEmpty(mCurrentPhotoPath)) {
                    String path = compressPic(mCurrentPhotoPath);
                    // iSelPicFrom decides the target: 1 writes the paragraph picture and marks the
                    // note modified, 2 replaces the cover and changes the cover hint text.
                    if (iSelPicFrom == 1) {
                        yjNoteBean.routeTripList.get(olv_pos).cityList.get(tlv_pos).tempBeans.get(selPos).pic = path;
                        isModify = true;
                        yjPubAdapter.setItemList(yjNoteBean.routeTripList);
                        yjPubAdapter.notifyDataSetChanged();
                    } else if (iSelPicFrom == 2) {
                        yjNoteBean.bg_pic = path;
                        Picasso.with(this).load(new File(path)).into(img_bg_yj_pub);
                        tvAddBg.setText("点击更换封面");
                    }
                }
            } else {
                // On cancel or failure the file createImageFile reserved is deleted.
                PictureUtil.deleteTempFile(mCurrentPhotoPath);
            }
        }

        if (requestCode == PHOTO_REQUEST_GALLERY && data != null) {
            /* 获取选中的文件信息 */
            Uri uri = data.getData();
            // The gallery returns a content Uri; the DATA column is queried to turn it into a file
            // path that compressPic can read.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(uri, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    mCurrentPhotoPath = cursor.getString(column_index);
                }
                // managedQuery hands the cursor to the activity, so it is closed here only on
                // versions before Ice Cream Sandwich.
                if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    cursor.close();
                }
            }
            // mCurrentPhotoPath is reused here, so if the cursor gave no row the path left from an
            // earlier pick or capture is compressed instead.
            if (!StringUtill.isEmpty(mCurrentPhotoPath)) {
                String path = compressPic(mCurrentPhotoPath);
                if (iSelPicFrom == 1) {
                    yjNoteBean.routeTripList.get(olv_pos).cityList.get(tlv_pos).tempBeans.get(selPos).pic = path;
                    isModify = true;
                    yjPubAdapter.setItemList(yjNoteBean.routeTripList);
                    yjPubAdapter.notifyDataSetChanged();
                } else if (iSelPicFrom == 2) {
                    yjNoteBean.bg_pic = path;
                    Picasso.with(this).load(new File(path)).into(img_bg_yj_pub);
                    tvAddBg.setText("点击更换封面");
                }
            }
        }
        // A place picker result marks the note modified even when the picker returned no data.
        if (requestCode == CitsConstants.GOFOR_SEL_ADDS_YJ) {
            isModify = true;
            if (data != null) {
                locInfoItem = (LocName)data.getSerializableExtra("SELLOCBYYJ");
                if (locInfoItem != null) {
                    // placePos -1 means selAdds was opened to add a place, so a new PlaceBean is
                    // appended to the day; otherwise the chosen location and its name replace
                    // those of the existing place.
                    if (placePos != -1) {
                        yjNoteBean.routeTripList.get(dayNum).cityList.get(placePos).locName = locInfoItem;
                        yjNoteBean.routeTripList.get(dayNum).cityList.get(placePos).arriveCityName = locInfoItem.b;
                    } else {
                        PlaceBean placeBean = new PlaceBean();
                        placeBean.arriveCityName = locInfoItem.b;
                        placeBean.locName = locInfoItem;
                        yjNoteBean.routeTripList.get(dayNum).cityList.add(placeBean);
                    }
                    yjPubAdapter.notifyDataSetChanged();

                } else if (placePos != -1) {
                    yjNoteBean.routeTripList.get(dayNum).cityList.get(placePos).arriveCityName = "";
                    yjPubAdapter.notifyDataSetChanged();
                }
            }
        }

        // RESULT_ORDER is matched on the result code only, whatever request started the activity.
        if (resultCode == RESULT_ORDER) {
            YjNoteBean affterOrderYjBean = (YjNoteBean)data.getExtras().getSerializable("yj_order");
            // The result is ignored when at least one of orderId and routeId is set and each
            // non-empty one equals the returned note's value, so picking the same association
            // again leaves the note untouched; with no prior association or a changed one,
            // processing continues.
            if (!(StringUtill.isEmpty(yjNoteBean.orderId) && StringUtill.isEmpty(yjNoteBean.routeId)
                || !StringUtill.isEmpty(yjNoteBean.orderId)
                && !yjNoteBean.orderId.equals(affterOrderYjBean.orderId)
                || !StringUtill.isEmpty(yjNoteBean.routeId)
                && !yjNoteBean.routeId.equals(affterOrderYjBean.routeId))) {
                return;
            }
            // The order row and its arrow are shown; the association switch itself is not changed
            // here.
            ll_order.setVisibility(View.VISIBLE);
            yj_rel_right_arrow_.setVisibility(View.VISIBLE);
            // 保留原封面

            String id = yjNoteBean.id;
            String bg = yjNoteBean.bg_pic;
            String bgPicHeight = yjNoteBean.bgPicHeight;
            String bgPicWidth = yjNoteBean.bgPicWidth;
            EssayInfoVo essayInfo = yjNoteBean.essayInfoVo;

            // The returned note replaces the current one; only the id, cover path, cover size and
            // essay info are carried over, so the days and places edited before come from the
            // returned note afterwards.
            yjNoteBean = null;
            yjNoteBean = affterOrderYjBean;
            yjNoteBean.bg_pic = bg;
            yjNoteBean.bgPicHeight = bgPicHeight;
            yjNoteBean.bgPicWidth = bgPicWidth;
            yjNoteBean.essayInfoVo = essayInfo;
            // A note without an id gets the current time in milliseconds, the same scheme onCreate
            // uses for new notes.
            if (StringUtill.isEmpty(id)) {
                yjNoteBean.id = String.valueOf(System.currentTimeMillis());
            } else {
                yjNoteBean.id = id;
            }

            // Builds comma-terminated keyword and id lists, one entry per named place; for example
            // a place with locName a=12, b=X followed by an unnamed place whose arriveCityName is
            // Y and arrive_city 34 yields sbId 12,34, and sbKey X,Y, while sumDay counts the days.
            StringBuilder sbKey = new StringBuilder();
            StringBuilder sbId = new StringBuilder();
            int sumDay = 0;
            for (int j = 0; j < yjNoteBean.routeTripList.size(); j++) {
                DayBean dayBean = yjNoteBean.routeTripList.get(j);
                sumDay++;

                for (int i = 0; i < dayBean.cityList.size(); i++) {
                    if (dayBean.cityList.get(i).locName != null) {
                        sbId.append(dayBean.cityList.get(i).locName.a);
                        sbId.append(",");
                        sbKey.append(dayBean.cityList.get(i).locName.b);
                        sbKey.append(",");
                    } else if (!StringUtill.isEmpty(dayBean.cityList.get(i).arriveCityName)) {
                        sbId.append(dayBean.cityList.get(i).arrive_city);
                        sbId.append(",");
                        sbKey.append(dayBean.cityList.get(i).arriveCityName);
                        sbKey.append(",");
                    }
                }
                // When a day's first place has a traffic type, a departure place built from its
                // from-city is inserted at index 0; this runs after that day's keyword pass, so
                // the inserted place is not in sbKey or sbId.
                if (dayBean.cityList != null && dayBean.cityList.size() > 0) {
                    PlaceBean placeBean = dayBean.cityList.get(0);
                    if (!StringUtill.isEmpty(placeBean.traffic_type)) {
                        PlaceBean placeFrom = new PlaceBean();
                        placeFrom.arriveCityName = placeBean.fromCityName;
                        placeFrom.arrive_city = placeBean.from_city;
                        placeFrom.fromCityName = placeBean.fromCityName;
                        placeFrom.from_city = placeBean.from_city;
                        dayBean.cityList.add(0, placeFrom);
                    }
                }
            }
            // Only notes that already carry server essay info get the recomputed keywords, day
            // count and route id; a new note gets them later in pushYJ.
            if (yjNoteBean.essayInfoVo != null) {
                yjNoteBean.essayInfoVo.urlkeywords = sbKey.toString();
                yjNoteBean.essayInfoVo.urlkeywords_id = sbId.toString();
                yjNoteBean.essayInfoVo.sumday = sumDay + "";
                yjNoteBean.essayInfoVo.connect_routeid = yjNoteBean.routeId;
            }

            // The adapter is given the returned note's list and told whether association is on
            // before refreshing.
            yjPubAdapter.setItemList(yjNoteBean.routeTripList);
            tvOrder.setText(yjNoteBean.order);
            yjPubAdapter.setIswhow(isAssociateOrder);
            yjPubAdapter.notifyDataSetChanged();
        }
    }

    private void recycleBitmap(final Bitmap bm) {
        if (bm != null) {
            bm.recycle();
        }
    }

    /**
     * Entry point for choosing a paragraph picture: records which paragraph to fill, sets the
     * target to 1, and opens the camera/gallery popup from the bottom.
     */
    public void addPicClick(final int position, final int olv_pos, final int tlv_pos) {
        selPos = position;
        this.olv_pos = olv_pos;
        this.tlv_pos = tlv_pos;
        iSelPicFrom = 1;
        ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
        popPic.showAtLocation(layout_parent, Gravity.BOTTOM, 0, 0);
    }

    private void InitPopPic() {
        // The popup has three buttons plus a full-size parent view; each path dismisses the popup
        // and clears the slide-in animation on ll_popup.
        popPic = new PopupWindow(this);

        View view = getLayoutInflater().inflate(R.layout.item_popup_pic_select, null);
        ll_popup = (LinearLayout)view.findViewById(R.id.ll_popup);

        popPic.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        popPic.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable is given because PopupWindow needs one for outside touches and the
        // back key to dismiss it.
        popPic.setBackgroundDrawable(new BitmapDrawable());
        popPic.setFocusable(true);
        popPic.setOutsideTouchable(true);
        popPic.setContentView(view);

        RelativeLayout parent = (RelativeLayout)view.findViewById(R.id.parent);
        Button bt1 = (Button)view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button)view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button)view.findViewById(R.id.item_popupwindows_cancel);
        // Tapping the area outside the button panel acts like cancel.
        parent.setOnClickListener(new View.OnClickListener() {

            public void onClick(final View v) {
                popPic.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {

            public void onClick(final View v) {
                photo();
                popPic.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {

            public void onClick(final View v) {
                SelectPic();
                popPic.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {

            public void onClick(final View v) {
                popPic.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * Asks any image picker for a picture; the result is handled under PHOTO_REQUEST_GALLERY in
     * onActivityResult.
     */
    protected void SelectPic() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");// 相片类型
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    File tempFile;

    /**
     * createImageFile must run before the launch because it sets mCurrentPhotoPath, which the
     * TAKE_PICTURE result relies on; if creating the file fails, the camera is not started.
     */
    protected void photo() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile()));
            startActivityForResult(takePictureIntent, TAKE_PICTURE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The file name is cits followed by a yyyyMMdd_HHmmss timestamp and .jpg, placed in the album
     * directory; the file is only named here, not created.
     */
    @SuppressLint("SimpleDateFormat")
    private File createImageFile() throws IOException {
        // Create an image file name
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = format.format(new Date());
        String imageFileName = "cits" + timeStamp + ".jpg";
        File image = new File(PictureUtil.getAlbumDir(), imageFileName);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Dims the activity window to 0.7 alpha while the menu shows; the dismiss listener set in
     * initTitleRightPop restores it to 1.
     */
    public void showPopupWindow(View view) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        popPub.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The menu is rebuilt each time it is shown; each item is wired to this activity's onClick,
     * and the delete item is hidden unless isShowPopDel is true.
     */
    private void initTitleRightPop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_pub_yj, null);
        popPub = new PopupWindow(contentView, LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popPub.setAnimationStyle(R.style.anim_popup_dir);
        popPub.setOutsideTouchable(false);
        if (isShowPopDel) {
            contentView.findViewById(R.id.tv_del_pop_yj).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.tv_del_pop_yj).setVisibility(View.GONE);
        }

        contentView.findViewById(R.id.tv_preview_pop_yj).setOnClickListener(this);
        contentView.findViewById(R.id.tv_saveAndpub_pop_yj).setOnClickListener(this);
        contentView.findViewById(R.id.tv_compelete_pop_yj).setOnClickListener(this);
        contentView.findViewById(R.id.tv_del_pop_yj).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel_pop_yj).setOnClickListener(this);
        popPub.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Builds a fresh date popup on every call, dims the window at once, and restores full alpha on
     * dismiss; Done and Cancel are handled in onClick.
     */
    public void initDatePop(View v) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.wheel_date_picker, null);
        popDate = null;
        popDate = new PopupWindow(contentView, LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popDate.setAnimationStyle(R.style.anim_popup_dir);
        popDate.setOutsideTouchable(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        contentView.findViewById(R.id.tv_cancel_date_pop).setOnClickListener(this);
        contentView.findViewById(R.id.tv_complete_date_pop).setOnClickListener(this);
        // getDataPick seeds the wheels from day 0's date and also copies that date into the date
        // field, so pressing Done without scrolling keeps the date unchanged.
        getDataPick(contentView);
        popDate.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        popDate.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Dismisses and releases whichever popups and dialogs exist so no window stays attached to the
     * finishing activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popPub != null) {
            popPub.dismiss();
            popPub = null;
        }
        if (popDate != null) {
            popDate.dismiss();
            popDate = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (delDialog != null) {
            delDialog.dismiss();
            delDialog = null;
        }

    }

    /**
     * Precondition: day 0 must have a date in year-month-day form separated by hyphens, because
     * the three parts are parsed as integers before any wheel is set.
     */
    private View getDataPick(final View view) {
        date = yjNoteBean.routeTripList.get(0).date;

        String[] dateParts = date.split("-");
        int curYear = Integer.parseInt(dateParts[0]);
        int curMonth = Integer.parseInt(dateParts[1]);
        int curDate = Integer.parseInt(dateParts[2]);

        year = (WheelView)view.findViewById(R.id.year);
        // The year wheel covers 2000 to 2050, so a wheel item index is always the year minus 2000.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this, 2000, 2050);
        numericWheelAdapter1.setLabel("年");
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(true);
        year.addScrollingListener(scrollListener);

        month = (WheelView)view.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this, 1, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);

        day = (WheelView)view.findViewById(R.id.day);
        // The day adapter is sized for the starting month before the current items are set, so the
        // saved day falls within the wheel's range.
        initDay(curYear, curMonth);
        day.setCyclic(true);
        day.addScrollingListener(scrollListener);

        year.setVisibleItems(7);
        month.setVisibleItems(7);
        day.setVisibleItems(7);
        // Wheel items are zero-based: year index = year - 2000, month index = month - 1, day index
        // = day - 1.
        year.setCurrentItem(curYear - 2000);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);

        return view;
    }

    /**
     * Days in a month; a year divisible by four counts as a leap year, which within the wheel's
     * 2000 to 2050 range gives the calendar's answer. For example month 2 gives 29 in a year
     * divisible by four and 28 otherwise, and months 4, 6, 9 and 11 give 30.
     */
    private int getDay(final int year, final int month) {
        int day = 30;
        boolean flag = false;
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * Replaces the day wheel's adapter with one running from 01 up to the month's length, shown
     * with two digits.
     */
    private void initDay(final int selectedYear, final int selectedMonth) {
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, getDay(selectedYear, selectedMonth),
            "%02d");
        numericWheelAdapter.setLabel("日");
        day.setViewAdapter(numericWheelAdapter);
    }

    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(final WheelView wheel) {

        }

        // After any wheel stops, the day wheel is resized for the selected month, then the date
        // string is rebuilt from all three wheels' indices.
        @Override
        public void onScrollingFinished(final WheelView wheel) {
            int n_year = year.getCurrentItem() + 2000;
            int n_month = month.getCurrentItem() + 1;
            initDay(n_year, n_month);
            int n_day = day.getCurrentItem() + 1;
            String str_month;
            // Single-digit months and days get a leading zero; for example month item 2 gives
            // month 3, written 03, and day item 10 gives 11, left as is, so the string keeps the
            // form getDataPick parses.
            if (n_month / 10 == 0) {
                str_month = "0" + n_month;
            } else {
                str_month = "" + n_month;
            }
            String s;

            if (n_day / 10 == 0) {
                s = "0" + n_day;

            } else {
                s = "" + n_day;
            }
            date = n_year + "-" + str_month + "-" + s;
        }

    };

    /**
     * Remembers the day and place for onActivityResult and opens the place picker; placePos -1
     * means a new place is to be appended.
     */
    public void selAdds(final Integer dayPosition, final int placePos) {
        this.dayNum = dayPosition;
        this.placePos = placePos;

        if (placePos == -1) {
            Intent intentSelAdds = new Intent(this, StoryHappenedActivity.class);
            intentSelAdds.putExtra("place_from", "YJ");
            startActivityForResult(intentSelAdds, CitsConstants.GOFOR_SEL_ADDS_YJ);
        } else {
            Intent intentSelAdds = new Intent(this, StoryHappenedActivity.class);

            // An existing place hands the picker its stored location, or, when it has only a typed
            // city name, a new LocName carrying that name with position -1.
            LocName name = yjNoteBean.routeTripList.get(dayNum).cityList.get(placePos).locName;
            if (name == null) {
                LocName locName = new LocName();
                locName.b = yjNoteBean.routeTripList.get(dayNum).cityList.get(placePos).arriveCityName;
                locName.position = -1;
                intentSelAdds.putExtra("OLDADDS_BY_RELEASE", locName);
            } else {
                intentSelAdds.putExtra("OLDADDS_BY_RELEASE", name);
            }
            intentSelAdds.putExtra("place_from", "YJ");
            startActivityForResult(intentSelAdds, CitsConstants.GOFOR_SEL_ADDS_YJ);
        }
    }

    /**
     * Leave confirmation: cancel only closes the dialog; confirm clears isModify and finishes,
     * which also triggers the Cordova callback in finish.
     */
    private CustomDialog getDialog() {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
        customBuilder.setTitle("离开后所有修改将不被保存,\n确定离开吗?")
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                    isModify = false;
                    finish();
                }
            });

        return customBuilder.create();
    }

    /**
     * Delete confirmation: a new note or one opened from local storage is removed from the draft
     * list, while a published note is deleted on the server.
     */
    private CustomDialog getDelDialog() {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
        customBuilder.setTitle("确定删除吗?")
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                    // The local path reads the draft list, removes the entry with the same id,
                    // writes the list back and finishes at once.
                    if (!isUpdateYj || isLoc) {

                        String locSaveName = settingUtil.getString("loginId") + "yj_cits";
                        yjLocalList = (ArrayList<YjNoteBean>)ObjectUtils.readObject(YjPublishActivity.this,
                            locSaveName);
                        for (int m = 0; m < yjLocalList.size(); m++) {
                            if (yjLocalList.get(m).id.equals(yjNoteBean.id)) {
                                yjLocalList.remove(m);
                            }
                        }
                        ObjectUtils.wirteObject(YjPublishActivity.this, yjLocalList, locSaveName);
                        yjNoteBean = null;
                        finish();
                    } else {
                        // Setting isToastDel first lets delYj's success callback show its toast
                        // and close the screen; the note id is passed as the essay id.
                        isToastDel = true;
                        delYj(yjNoteBean.id);
                    }
                }
            });

        return customBuilder.create();
    }

    /**
     * Deleting a place removes it only when none of its paragraphs has a picture or text;
     * otherwise only the place name is cleared and the paragraphs remain.
     */
    private CustomDialog getDelPlaceDlg() {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
        customBuilder.setTitle("确定删除吗?")
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                    PlaceBean placeBean = yjNoteBean.routeTripList.get(dayNum).cityList.get(placePos);
                    boolean isDelPlace = true;
                    for (int i = 0; i < placeBean.tempBeans.size(); i++) {
                        if (!StringUtill.isEmpty(placeBean.tempBeans.get(i).pic)) {
                            isDelPlace = false;
                        }
                        if (!StringUtill.isEmpty(placeBean.tempBeans.get(i).context)) {
                            isDelPlace = false;
                        }
                    }
                    if (isDelPlace) {
                        yjNoteBean.routeTripList.get(dayNum).cityList.remove(placePos);
                    } else {
                        yjNoteBean.routeTripList.get(dayNum).cityList.get(placePos).arriveCityName = "";
                    }
                    yjPubAdapter.notifyDataSetChanged();
                }
            });

        return customBuilder.create();
    }

    /**
     * For the back key, every open popup is dismissed, then the screen either asks to confirm
     * leaving (when modified) or finishes; super.onKeyDown is never called and the method returns
     * false for every key.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popDate != null) {
                popDate.dismiss();
            }
            if (popPic != null) {
                popPic.dismiss();
            }
            if (popPub != null) {
                popPub.dismiss();
            }
            if (isModify) {
                dialog.show();
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * 新增游记
     */
    protected void pushYJ() {
        // Posts the note as a new essay; without a network connection only a toast is shown. The
        // steps are: derive later day dates, flatten the days into temps while building keyword
        // lists, append the cover entry, then serialize, encrypt and send.
        if (CommonUtil.isNetworkAvailable(getApplicationContext())) {
            progressDialog.show();
            int i;

            // Each day after the first gets day 0's date plus its index in days through DateUtil,
            // so day 3 is always two days after day 1 and manual dates on later days are
            // overwritten.
            for (i = 0; i < yjNoteBean.routeTripList.size(); i++) {
                DayBean dayBean = yjNoteBean.routeTripList.get(i);
                if (i > 0) {
                    dayBean.date = DateUtil.getDate(DateUtil.getAfterDay(
                        DateUtil.getCalendar(yjNoteBean.routeTripList.get(0).date), i));
                }
            }

            int j;
            StringBuilder sbKey = new StringBuilder();
            StringBuilder sbId = new StringBuilder();
            // temps receives one entry per paragraph, with placeholders for empty days and for
            // places without paragraphs; sbKey and sbId get one comma-terminated entry per place
            // or empty day, blank where no name exists.
            temps = new ArrayList<TempBean>();
            for (i = 0; i < yjNoteBean.routeTripList.size(); i++) {
                DayBean dayBean = yjNoteBean.routeTripList.get(i);
                // A day without places still produces one empty paragraph whose dayInfo is the
                // one-based day number, so the day keeps its slot in the published essay.
                if (dayBean.cityList == null || dayBean.cityList.size() == 0) {
                    TempBean temp = new TempBean();
                    temp.context = "";
                    temp.dayInfo = i + 1 + "";
                    temp.date = dayBean.date;
                    temp.travel_city = dayBean.travel_city;
                    temps.add(temp);
                    sbId.append("");
                    sbId.append(",");
                    sbKey.append("");
                    sbKey.append(",");
                }

                for (j = 0; j < dayBean.cityList.size(); j++) {
                    PlaceBean placeBean = dayBean.cityList.get(j);
                    // Places with paragraphs send every paragraph, stamped with the day's travel
                    // city and, when missing, the day's date; pushYJ keeps each paragraph's own
                    // dayInfo.
                    if (placeBean.tempBeans != null) {
                        for (int k = 0; k < placeBean.tempBeans.size(); k++) {
                            placeBean.tempBeans.get(k).travel_city = dayBean.travel_city;
                            if (StringUtill.isEmpty(placeBean.tempBeans.get(k).date)) {
                                placeBean.tempBeans.get(k).date = dayBean.date;
                            }
                            // Only a place's first paragraph carries its keyword: the chosen
                            // location when there is one, else the typed city, else empty strings.
                            if (k == 0) {
                                if (placeBean.locName != null) {
                                    placeBean.tempBeans.get(k).keywordid = placeBean.locName.a;
                                    placeBean.tempBeans.get(k).keywords = placeBean.locName.b;
                                } else {
                                    if (!StringUtill.isEmpty(placeBean.arriveCityName)) {
                                        placeBean.tempBeans.get(k).keywordid = placeBean.arrive_city;
                                        placeBean.tempBeans.get(k).keywords = placeBean.arriveCityName;
                                    } else {
                                        placeBean.tempBeans.get(k).keywordid = "";
                                        placeBean.tempBeans.get(k).keywords = "";
                                    }
                                }

                            }
                            temps.add(placeBean.tempBeans.get(k));
                        }
                        if (placeBean.locName != null) {
                            sbId.append(placeBean.locName.a);
                            sbId.append(",");
                            sbKey.append(placeBean.locName.b);
                            sbKey.append(",");
                        } else {
                            if (!StringUtill.isEmpty(placeBean.arriveCityName)) {
                                sbId.append(placeBean.arrive_city);
                                sbId.append(",");
                                sbKey.append(placeBean.arriveCityName);
                                sbKey.append(",");
                            } else {
                                sbId.append("");
                                sbId.append(",");
                                sbKey.append("");
                                sbKey.append(",");
                            }
                        }
                    } else if (placeBean.tempBeans == null && StringUtill.isEmpty(placeBean.arriveCityName)
                        && placeBean.locName == null) {
                        // A place with no paragraphs and no name becomes one empty paragraph with
                        // a blank keyword entry.
                        TempBean temp = new TempBean();
                        temp.date = dayBean.date;
                        temp.travel_city = dayBean.travel_city;
                        temp.context = "";
                        temp.dayInfo = i + 1 + "";
                        temps.add(temp);
                        sbId.append("");
                        sbId.append(",");
                        sbKey.append("");
                        sbKey.append(",");
                    } else if (placeBean.tempBeans == null
                        && (!StringUtill.isEmpty(placeBean.arriveCityName) || placeBean.locName != null)) {
                        // A named place without paragraphs becomes one empty paragraph carrying
                        // the location's a and b fields, or the typed city id and name when no
                        // location was chosen.
                        if (placeBean.locName != null) {
                            TempBean temp = new TempBean();
                            temp.date = dayBean.date;
                            temp.travel_city = dayBean.travel_city;
                            temp.context = "";
                            temp.dayInfo = i + 1 + "";
                            temp.keywordid = placeBean.locName.a;
                            temp.keywords = placeBean.locName.b;
                            temps.add(temp);

                            sbId.append(placeBean.locName.a);
                            sbId.append(",");
                            sbKey.append(placeBean.locName.b);
                            sbKey.append(",");
                        } else {
                            TempBean temp = new TempBean();
                            temp.date = dayBean.date;
                            temp.travel_city = dayBean.travel_city;
                            temp.context = "";
                            temp.dayInfo = i + 1 + "";
                            temp.keywordid = placeBean.arrive_city;
                            temp.keywords = placeBean.arriveCityName;
                            temps.add(temp);

                            sbId.append(placeBean.arrive_city);
                            sbId.append(",");
                            sbKey.append(placeBean.arriveCityName);
                            sbKey.append(",");
                        }

                    }
                }

            }

            // NumberText in Simplified Chinese turns a numeric dayInfo into the written numeral
            // used in the day label.
            NumberText nt = NumberText.getInstance(NumberText.Lang.ChineseSimplified);
            TreeMap<String, String> bodyHashMap = new TreeMap<String, String>();
            HashMap<String, String> body2Map = new HashMap<String, String>();
            if (isPublic) {
                body2Map.put("ispublic", "0");
            } else {
                body2Map.put("ispublic", "1");
            }
            body2Map.put("add_user", SettingUtil.getInstance(getApplicationContext()).getString("loginId"));
            body2Map.put("site", "www.travelsite.example");
            body2Map.put("title", yjNoteBean.routeName);
            // The cover is appended as the last temps entry, flagged isBgPic, so UpdateService
            // receives it together with the paragraph pictures.
            TempBean yjBgTemp = new TempBean();
            yjBgTemp.isBgPic = "Y";
            yjBgTemp.pic = yjNoteBean.bg_pic;
            temps.add(yjBgTemp);
            // Only the file name after the last slash is sent for the cover, not the device path.
            if (!StringUtill.isEmpty(yjNoteBean.bg_pic)) {
                body2Map.put("include_img", getPicName(yjNoteBean.bg_pic));
            }
            body2Map.put("urlkeywords", sbKey.toString());
            body2Map.put("urlkeywords_id", sbId.toString());
            body2Map.put("sumday", yjNoteBean.routeTripList.size() + "");
            isPub = false;
            // picNum also counts the cover entry, and any picture at all sets isPub, which later
            // decides whether UpdateService is started.
            int picNum = 0;
            for (i = 0; i < temps.size(); i++) {
                if (!StringUtill.isEmpty(temps.get(i).pic)) {
                    picNum++;
                    isPub = true;
                }
            }
            body2Map.put("imagenum", picNum + "");
            if (!StringUtill.isEmpty(yjNoteBean.routeId)) {
                body2Map.put("connect_routeid", yjNoteBean.routeId);
            }
            body2Map.put("essaytype", "YJ");

            bodyHashMap.put("essayInfo", gson.toJson(body2Map));
            JSONArray ja = new JSONArray();
            // the last entry is the cover picture and is not sent as a paragraph
            for (i = 0; i < temps.size() - 1; i++) {
                // Each paragraph becomes a string map: date, text, one-based priority, issummary Y
                // only for the first paragraph, day label, keyword pair and picture file name.
                HashMap<String, String> body2MapPic = new HashMap<String, String>();
                body2MapPic.put("tripdate", temps.get(i).date);
                body2MapPic.put("text", temps.get(i).context);
                // The travel city is skipped when empty or equal to the literal text null.
                if (!StringUtill.isEmpty(temps.get(i).travel_city) && !"null".equals(temps.get(i).travel_city)) {
                    body2MapPic.put("travel_city", temps.get(i).travel_city);
                }
                body2MapPic.put("priority", (i + 1) + "");
                if (i == 0) {
                    body2MapPic.put("issummary", "Y");
                } else {
                    body2MapPic.put("issummary", "N");
                }
                // A dayInfo that already contains the day-label character is sent unchanged; a
                // plain number such as 2 is wrapped as the Chinese numeral between the label
                // characters.
                if (!StringUtill.isEmpty(temps.get(i).dayInfo)) {
                    if (temps.get(i).dayInfo.contains("第")) {
                        body2MapPic.put("dayinfo", temps.get(i).dayInfo);
                    } else {
                        body2MapPic.put("dayinfo", "第" + nt.getText(Long.parseLong(temps.get(i).dayInfo)) + "天");
                    }
                }
                // keywordid and keywords are sent together or both as empty strings, never just
                // one of them.
                if (!StringUtill.isEmpty(temps.get(i).keywordid) && !StringUtill.isEmpty(temps.get(i).keywords)) {
                    body2MapPic.put("keywordid", temps.get(i).keywordid);
                    body2MapPic.put("keywords", temps.get(i).keywords);
                } else {
                    body2MapPic.put("keywordid", "");
                    body2MapPic.put("keywords", "");
                }
                if (!StringUtill.isEmpty(temps.get(i).pic)) {
                    body2MapPic.put("imagepath", getPicName(temps.get(i).pic));
                }
                // The map is converted into a fastjson JSONObject by serializing and re-parsing it
                // so it can be added to the JSONArray.
                String jsonString = JSONObject.toJSONString(body2MapPic);
                JSONObject parseObject = JSONObject.parseObject(jsonString);
                ja.add(parseObject);
            }

            bodyHashMap.put("paragraphInfo", ja.toString());
            // Gson stores essayInfo and paragraphInfo as JSON strings, so both are parsed back and
            // put into an ordered object, making them nested JSON instead of strings, with
            // essayInfo first.
            JSONObject bodyJson = new JSONObject(true);
            bodyJson.put("essayInfo", JSONObject.parseObject(bodyHashMap.get("essayInfo")));
            bodyJson.put("paragraphInfo", JSONArray.parseArray(bodyHashMap.get("paragraphInfo")));
            String body = bodyJson.toJSONString();
            com.dallalix.cits.util.LogUtil.log("===" + body);

            // The whole body is encrypted with AppDESUtil.encrypt and the token is derived from
            // the encrypted body and the API name, so the token must be computed after encryption.
            String requestBody = AppDESUtil.encrypt(body);
            String token = application.getToken(requestBody, "insertTripEssay");
            HashMap<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("user", "app-native");
            headerMap.put("site", "www.travelsite.example");
            headerMap.put("apiId", "insertTripEssay");
            headerMap.put("deviceId", application.getAppDeviceId());
            headerMap.put("token", token);
            String requestHeader = gson.toJson(headerMap);
            RequestParams params = new RequestParams();
            params.add("requestBody", requestBody);
            params.add("requestHeader", requestHeader);

            // Response data is parsed into PushTalkResponse; the listener runs once the request
            // finishes, after this method has returned.
            new NetWorkUtill().getNetWorkData(params, "insertTripEssay", token, new MyReceiveDataListener() {

                @Override
                public void onSuccess(final int action, final String msgId, final String msgBody, final Object data) {
                    // msgId 1 means success; any other value closes the progress dialog and shows
                    // the failure toast, just as onFail does.
                    if ("1".equals(msgId)) {
                        pushTalkResponse = (PushTalkResponse)data;
                        String toast = "发布成功";
                        // When pictures exist, the screen completes first and UpdateService gets
                        // the paragraph list, the essay id (empty for a new note) and the server
                        // response.
                        if (isPub) {
                            pubComplete(toast);
                            Intent intent = new Intent(YjPublishActivity.this, UpdateService.class);
                            intent.putExtra("update_temps", temps);
                            if (yjNoteBean.essayInfoVo != null) {
                                intent.putExtra("update_essayId", yjNoteBean.essayInfoVo.essay_id);
                            } else {
                                intent.putExtra("update_essayId", "");
                            }
                            intent.putExtra("update_response", pushTalkResponse);
                            startService(intent);
                        } else {
                            pubComplete(toast);
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        showToast("发布失败");
                    }
                }

                @Override
                public void onFail(final int code) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    showToast("发布失败");
                }
            }, Constant.URL, 0, PushTalkResponse.class);
        } else {
            showToast("没有网络");
        }
    }

    /**
     * Shared completion for publish and update: removes the local draft with the same id if the
     * stored list is non-empty, shows the toast, clears isModify and finishes.
     */
    private void pubComplete(String toast) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        String locSaveName = settingUtil.getString("loginId") + "yj_cits";
        yjLocalList = (ArrayList<YjNoteBean>)ObjectUtils.readObject(YjPublishActivity.this, locSaveName);
        if (yjLocalList != null && yjLocalList.size() > 0) {
            for (int m = 0; m < yjLocalList.size(); m++) {
                if (yjLocalList.get(m).id.equals(yjNoteBean.id)) {
                    yjLocalList.remove(m);
                }
            }
            ObjectUtils.wirteObject(YjPublishActivity.this, yjLocalList, locSaveName);
        }
        showToast(toast);
        isModify = false;
        finish();
    }

    /**
     * Writes a JPEG copy at quality 90 of the bitmap from PictureUtil.getSmallBitmap into the
     * album directory and returns its path, or null if writing throws an IOException.
     */
    private String compressPic(final String strPath) {
        File fileSmall;
        FileOutputStream fos = null;
        String path = null;
        try {
            Bitmap bm = null;
            bm = PictureUtil.getSmallBitmap(strPath);
            // The copy is named small_ plus the source file name; for example a photo named
            // cits_x.jpg becomes small_cits_x.jpg inside the album directory.
            path = PictureUtil.getAlbumDir() + "/small_" + getPicName(strPath);
            fileSmall = new File(path);

            fos = new FileOutputStream(fileSmall);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            if (!bm.isRecycled()) {
                bm.recycle();
                System.gc();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Returns the text after the last slash; for example a path ending in album/small_a.jpg gives
     * small_a.jpg, and a value without slashes is returned whole.
     */
    private String getPicName(final String path) {
        String[] split = path.split("/");
        return split[split.length - 1];
    }

    /**
     * Sends a delete request for the given essay id with the same encrypted body, token and header
     * scheme as publishing; without a network only a toast is shown.
     */
    private void delYj(final String essayId) {
        Gson gson = new Gson();
        CitsApplication application = (CitsApplication)this.getApplication();
        if (!CommonUtil.isNetworkAvailable(getApplicationContext())) {
            CustomToast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> bodyHashMap = new HashMap<String, String>();
            bodyHashMap.put("essayId", essayId);
            String body = gson.toJson(bodyHashMap);
            LogUtil.log("通知消息body" + body);
            String requestBody = AppDESUtil.encrypt(body);
            String token = application.getToken(requestBody, "deleteEssayById");
            HashMap<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("user", "app-native");
            headerMap.put("site", "www.travelsite.example");
            headerMap.put("apiId", "deleteEssayById");
            headerMap.put("deviceId", application.getAppDeviceId());
            headerMap.put("token", token);
            String requestHeader = gson.toJson(headerMap);
            RequestParams params = new RequestParams();
            params.add("requestBody", requestBody);
            params.add("requestHeader", requestHeader);

            new NetWorkUtill().getArrayNetWorkData(params, "deleteEssayById", token, new MyReceiveDataListener() {

                @Override
                public void onSuccess(final int action, final String msgId, final String msgBody, final Object data) {

                    // Success toasts and finishes only when isToastDel is set; other successes do
                    // nothing visible.
                    if ("1".equals(msgId)) {
                        if (isToastDel) {
                            showToast("删除成功");
                            finish();
                        }

                    }
                }

                @Override
                public void onFail(final int code) {
                    CustomToast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                }
            }, Constant.URL, 109, Object.class);
        }

    }

    /**
     * Sends an update for an already published essay; callers must ensure essayInfoVo is non-null,
     * since its essay_id and keyword fields are read directly. It flattens days like pushYJ, but
     * overwrites dayInfo and keeps remote pictures as they are.
     */
    protected void updateYJ() {
        if (CommonUtil.isNetworkAvailable(getApplicationContext())) {
            progressDialog.show();
            int i;
            for (i = 0; i < yjNoteBean.routeTripList.size(); i++) {
                DayBean dayBean = yjNoteBean.routeTripList.get(i);
                if (i > 0) {
                    dayBean.date = DateUtil.getDate(DateUtil.getAfterDay(
                        DateUtil.getCalendar(yjNoteBean.routeTripList.get(0).date), i));
                }
            }
            int j;
            StringBuilder sbKey = new StringBuilder();
            StringBuilder sbId = new StringBuilder();
            NumberText nt = NumberText.getInstance(NumberText.Lang.ChineseSimplified);
            temps = new ArrayList<TempBean>();
            for (i = 0; i < yjNoteBean.routeTripList.size(); i++) {
                DayBean dayBean = yjNoteBean.routeTripList.get(i);
                if (dayBean.cityList == null || dayBean.cityList.size() == 0) {
                    TempBean temp = new TempBean();
                    temp.context = "";
                    temp.dayInfo = i + 1 + "";
                    temp.date = dayBean.date;
                    temp.travel_city = dayBean.travel_city;
                    temps.add(temp);
                    sbId.append("");
                    sbId.append(",");
                    sbKey.append("");
                    sbKey.append(",");
                }

                for (j = 0; j < dayBean.cityList.size(); j++) {
                    PlaceBean placeBean = dayBean.cityList.get(j);
                    if (placeBean.tempBeans != null) {
                        for (int k = 0; k < placeBean.tempBeans.size(); k++) {
                            placeBean.tempBeans.get(k).travel_city = dayBean.travel_city;
                            // Unlike pushYJ, every paragraph's dayInfo is overwritten with the
                            // one-based day number, so all labels follow the current day order.
                            placeBean.tempBeans.get(k).dayInfo = i + 1 + "";
                            if (StringUtill.isEmpty(placeBean.tempBeans.get(k).date)) {
                                placeBean.tempBeans.get(k).date = dayBean.date;
                            }
                            if (k == 0) {
                                if (placeBean.locName != null) {
                                    placeBean.tempBeans.get(k).keywordid = placeBean.locName.a;
                                    placeBean.tempBeans.get(k).keywords = placeBean.locName.b;
                                } else {
                                    if (!StringUtill.isEmpty(placeBean.arriveCityName)) {
                                        placeBean.tempBeans.get(k).keywordid = placeBean.arrive_city;
                                        placeBean.tempBeans.get(k).keywords = placeBean.arriveCityName;
                                    } else {
                                        placeBean.tempBeans.get(k).keywordid = "";
                                        placeBean.tempBeans.get(k).keywords = "";
                                    }
                                }
                            }
                            temps.add(placeBean.tempBeans.get(k));
                        }
                        if (placeBean.locName != null) {
                            sbId.append(placeBean.locName.a);
                            sbId.append(",");
                            sbKey.append(placeBean.locName.b);
                            sbKey.append(",");
                        } else {
                            if (!StringUtill.isEmpty(placeBean.arriveCityName)) {
                                sbId.append(placeBean.arrive_city);
                                sbId.append(",");
                                sbKey.append(placeBean.arriveCityName);
                                sbKey.append(",");
                            } else {
                                sbId.append("");
                                sbId.append(",");
                                sbKey.append("");
                                sbKey.append(",");
                            }
                        }
                    } else if (placeBean.tempBeans == null && StringUtill.isEmpty(placeBean.arriveCityName)
                        && placeBean.locName == null) {
                        TempBean temp = new TempBean();
                        temp.date = dayBean.date;
                        temp.travel_city = dayBean.travel_city;
                        temp.context = "";
                        temp.dayInfo = i + 1 + "";
                        temps.add(temp);
                        sbId.append("");
                        sbId.append(",");
                        sbKey.append("");
                        sbKey.append(",");
                    } else if (placeBean.tempBeans == null
                        && (!StringUtill.isEmpty(placeBean.arriveCityName) || placeBean.locName != null)) {
                        if (placeBean.locName != null) {
                            TempBean temp = new TempBean();
                            temp.date = dayBean.date;
                            temp.travel_city = dayBean.travel_city;
                            temp.context = "";
                            temp.dayInfo = i + 1 + "";
                            temp.keywordid = placeBean.locName.a;
                            temp.keywords = placeBean.locName.b;
                            temps.add(temp);

                            sbId.append(placeBean.locName.a);
                            sbId.append(",");
                            sbKey.append(placeBean.locName.b);
                            sbKey.append(",");
                        } else {
                            TempBean temp = new TempBean();
                            temp.date = dayBean.date;
                            temp.travel_city = dayBean.travel_city;
                            temp.context = "";
                            temp.dayInfo = i + 1 + "";
                            temp.keywordid = placeBean.arrive_city;
                            temp.keywords = placeBean.arriveCityName;
                            temps.add(temp);

                            sbId.append(placeBean.arrive_city);
                            sbId.append(",");
                            sbKey.append(placeBean.arriveCityName);
                            sbKey.append(",");
                        }

                    }
                }

            }

            TreeMap<String, String> bodyHashMap = new TreeMap<String, String>();
            HashMap<String, String> body2Map = new HashMap<String, String>();
            body2Map.put("essay_id", yjNoteBean.essayInfoVo.essay_id);
            if (isPublic) {
                body2Map.put("ispublic", "0");
            } else {
                body2Map.put("ispublic", "1");
            }
            body2Map.put("site", "www.travelsite.example");
            body2Map.put("title", yjNoteBean.routeName);

            // Keywords saved on the essay are split by comma and matched to temps by position, so
            // the i-th stored keyword is used for the i-th paragraph when that paragraph has no
            // location.
            String[] urlkeywords = null;
            String[] urlkeywords_id = null;
            if (!StringUtill.isEmpty(yjNoteBean.essayInfoVo.urlkeywords)) {
                urlkeywords = yjNoteBean.essayInfoVo.urlkeywords.split(",");
                urlkeywords_id = yjNoteBean.essayInfoVo.urlkeywords_id.split(",");
            }
            // Paragraphs with a location add it to the lists built above; otherwise the stored
            // keyword at the same index is added if it exists and is non-empty.
            for (i = 0; i < temps.size(); i++) {
                if (temps.get(i).locName != null) {
                    sbId.append(temps.get(i).locName.a);
                    sbId.append(",");
                    sbKey.append(temps.get(i).locName.b);
                    sbKey.append(",");
                } else {
                    if (urlkeywords != null && i < urlkeywords.length && !StringUtill.isEmpty(urlkeywords[i])) {
                        sbId.append(urlkeywords_id[i]);
                        sbId.append(",");
                        sbKey.append(urlkeywords[i]);
                        sbKey.append(",");
                    }
                }
            }
            body2Map.put("urlkeywords", sbKey.toString());
            body2Map.put("urlkeywords_id", sbId.toString());
            body2Map.put("sumday", yjNoteBean.routeTripList.size() + "");

            TempBean yjBgTemp = new TempBean();
            yjBgTemp.pic = yjNoteBean.bg_pic;
            yjBgTemp.isBgPic = "Y";
            temps.add(yjBgTemp);
            // Pictures starting with tripnote are already on the server, so only pictures with
            // other values, meaning local files, set isPub and trigger UpdateService.
            isPub = false;
            for (i = 0; i < temps.size(); i++) {
                if (!StringUtill.isEmpty(temps.get(i).pic)) {
                    if (!temps.get(i).pic.startsWith("tripnote")) {
                        isPub = true;
                    }
                }
            }
            if (!StringUtill.isEmpty(yjNoteBean.bg_pic)) {
                // A remote cover is sent as stored, with its width and height when known; a local
                // cover sends only its file name.
                if (yjNoteBean.bg_pic.startsWith("tripnote")) {
                    body2Map.put("include_img", yjNoteBean.bg_pic);
                    if (!StringUtill.isEmpty(yjNoteBean.bgPicWidth)) {
                        body2Map.put("imagewidth", yjNoteBean.bgPicWidth);
                    }
                    if (!StringUtill.isEmpty(yjNoteBean.bgPicHeight)) {
                        body2Map.put("imageheigth", yjNoteBean.bgPicHeight);
                    }
                } else {
                    body2Map.put("include_img", getPicName(yjNoteBean.bg_pic));
                }
            }
            // The route id comes from essayInfoVo, which the order result also updates, rather
            // than from the note's routeId.
            if (!StringUtill.isEmpty(yjNoteBean.essayInfoVo.connect_routeid)) {
                body2Map.put("connect_routeid", yjNoteBean.essayInfoVo.connect_routeid);
            }
            body2Map.put("essaytype", "YJ");
            bodyHashMap.put("essayInfo", gson.toJson(body2Map));
            sbId.toString().split(",");
            sbKey.toString().split(",");
            JSONArray ja = new JSONArray();
            // the last entry is the cover picture and is not sent as a paragraph
            for (i = 0; i < temps.size() - 1; i++) {
                HashMap<String, String> body2MapPic = new HashMap<String, String>();
                body2MapPic.put("tripdate", temps.get(i).date);
                body2MapPic.put("text", temps.get(i).context);
                if (!StringUtill.isEmpty(temps.get(i).travel_city) && !"null".equals(temps.get(i).travel_city)) {
                    body2MapPic.put("travel_city", temps.get(i).travel_city);
                }
                body2MapPic.put("priority", (i + 1) + "");
                if (i == 0) {
                    body2MapPic.put("issummary", "Y");
                } else {
                    body2MapPic.put("issummary", "N");
                }
                // Every paragraph's dayInfo was set above or by the placeholders, so it is used
                // without an empty check.
                if (temps.get(i).dayInfo.contains("第")) {
                    body2MapPic.put("dayinfo", temps.get(i).dayInfo);
                } else {
                    body2MapPic.put("dayinfo", "第" + nt.getText(Long.parseLong(temps.get(i).dayInfo)) + "天");
                }
                if (!StringUtill.isEmpty(temps.get(i).keywordid) && !StringUtill.isEmpty(temps.get(i).keywords)) {
                    body2MapPic.put("keywordid", temps.get(i).keywordid);
                    body2MapPic.put("keywords", temps.get(i).keywords);
                } else {
                    body2MapPic.put("keywordid", "");
                    body2MapPic.put("keywords", "");
                }
                if (!StringUtill.isEmpty(temps.get(i).pic)) {
                    // Remote pictures keep their full stored value with their known height and
                    // width; local pictures send only their file name.
                    if (temps.get(i).pic.startsWith("tripnote")) {
                        if (!StringUtill.isEmpty(temps.get(i).height)) {
                            body2MapPic.put("imageheigth", temps.get(i).height);
                        }
                        if (!StringUtill.isEmpty(temps.get(i).width)) {
                            body2MapPic.put("imagewidth", temps.get(i).width);
                        }
                        body2MapPic.put("imagepath", temps.get(i).pic);
                    } else {
                        body2MapPic.put("imagepath", getPicName(temps.get(i).pic));
                    }
                }
                String jsonString = JSONObject.toJSONString(body2MapPic);
                JSONObject parseObject = JSONObject.parseObject(jsonString);
                ja.add(parseObject);
            }

            bodyHashMap.put("paragraphInfo", ja.toString());
            JSONObject bodyJson = new JSONObject(true);
            bodyJson.put("essayInfo", JSONObject.parseObject(bodyHashMap.get("essayInfo")));
            bodyJson.put("paragraphInfo", JSONArray.parseArray(bodyHashMap.get("paragraphInfo")));
            String body = bodyJson.toJSONString();
            com.dallalix.cits.util.LogUtil.log("===" + body);

            String requestBody = AppDESUtil.encrypt(body);
            String token = application.getToken(requestBody, "updateTripEssay");
            HashMap<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("user", "app-native");
            headerMap.put("site", "www.travelsite.example");
            headerMap.put("apiId", "updateTripEssay");
            headerMap.put("deviceId", application.getAppDeviceId());
            headerMap.put("token", token);
            String requestHeader = gson.toJson(headerMap);
            RequestParams params = new RequestParams();
            params.add("requestBody", requestBody);
            params.add("requestHeader", requestHeader);
            new NetWorkUtill().getNetWorkData(params, "updateTripEssay", token, new MyReceiveDataListener() {

                @Override
                public void onSuccess(final int action, final String msgId, final String msgBody, final Object data) {

                    if ("1".equals(msgId)) {
                        pushTalkResponse = (PushTalkResponse)data;
                        // UpdateService is started before pubComplete so the paragraph list and
                        // note are handed over before the screen finishes.
                        if (isPub) {
                            Intent intent = new Intent(YjPublishActivity.this, UpdateService.class);
                            intent.putExtra("update_temps", temps);
                            intent.putExtra("update_yj", yjNoteBean);
                            intent.putExtra("update_response", pushTalkResponse);
                            startService(intent);
                        }
                        pubComplete("更新成功");
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        showToast("更新失败");
                    }
                }

                @Override
                public void onFail(final int code) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    showToast("更新失败");
                }
            }, Constant.URL, 0, PushTalkResponse.class);
        } else {
            showToast("没有网络");
        }
    }

    /**
     * The keyboard is hidden using the title field's window token, which is null while the field
     * is not attached, and then nothing is done.
     */
    private void hideSoftKeyboard() {
        final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        final IBinder binder = etYjName.getWindowToken();
        if (binder != null) {
            imm.hideSoftInputFromWindow(binder, 0);
        }

    }

    /**
     * Every exit path reports success to the Cordova CustomMainPlugin callback, if one is set,
     * before the activity finishes.
     */
    @Override
    public void finish() {
        if (CustomMainPlugin.callbackContext != null) {
            CustomMainPlugin.callbackContext.success();
        }
        super.finish();
    }

    /**
     * Removes a place outright, unlike the confirmation dialog, which keeps places that have
     * pictures or text.
     */
    public void delPlace(int dPos, int pPos) {
        yjNoteBean.routeTripList.get(dPos).cityList.remove(pPos);
        yjPubAdapter.notifyDataSetChanged();
    }
}
