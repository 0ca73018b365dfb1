/*
 * Collects and submits a tour group order. The launching intent supplies the route, the team, the
 * pricing mode and the headcount, and the screen shows them with a computed price. The user then
 * adds tourists from saved contacts or as blank rows, picks a contact person, and may apply a
 * coupon or a referral code. touristInfoList and viewTouristInfos are read together by index, and
 * price and headcount are recomputed from touristInfoList when skType is 0. Paying runs
 * createOrder, then requestCreateOrder, a confirm dialog, and a post through OperationDispatcher;
 * onResult opens the payment screen when an order id comes back.
 */
package com.dallalix.cits.domestictourism.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.domestictourism.adapter.Cxhdadapter;
import com.dallalix.cits.domestictourism.adapter.Dzyhjadapter;
import com.dallalix.cits.domestictourism.callbacks.TouristOperCallback;
import com.dallalix.cits.domestictourism.entity.MultiPrice;
import com.dallalix.cits.domestictourism.entity.RecommendedVO;
import com.dallalix.cits.domestictourism.entity.RouteInfoDetail;
import com.dallalix.cits.domestictourism.entity.Team;
import com.dallalix.cits.domestictourism.entity.TourismOrderInfo;
import com.dallalix.cits.domestictourism.entity.TouristInfo;
import com.dallalix.cits.domestictourism.operationhandler.TourismOrderResponseHandler;
import com.dallalix.cits.domestictourism.view.ViewTourismTouristInfo;
import com.dallalix.cits.entity.AttributeEntity;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.flight.activity.ActivityFlightTicketOrderPayNew;
import com.dallalix.cits.flight.entity.ContactInfo;
import com.dallalix.cits.net.network.HttpRequestAsyncTask;
import com.dallalix.cits.net.network.Request;
import com.dallalix.cits.net.network.RequestMaker;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.ViewFaPiaoInfor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 旅游订单填写
 */
public class ActivityTourismOrder extends Activity implements TouristOperCallback, OperationListener, View.OnClickListener {
    /**
     * 联系人姓名
     */
    public static final int ERROR_CODE_FULLNAME = 0;
    /**
     * 联系电话号
     */
    public static final int ERROR_CODE_PHONENUM = 1;
    /**
     * 没有检查到错误
     */
    public static final int NO_ERROR = 2;
    /**
     * Request code for the login screen started from the pay button; its result is handled in the
     * REQUEST_CODE_LOGIN case of onActivityResult.
     */
    public static final int REQUEST_CODE_LOGIN = 1;
    /**
     * 电话格式错误
     */
    public static final int ERROR_PHONE_NUM_FORMAT = 8;

    /**
     * Most recently created instance, so that finishSelf can close this screen from elsewhere;
     * onDestroy clears it only while it still points at that instance.
     */
    private static ActivityTourismOrder instance;
    /**
     * Route shown by setData; its route id goes into the order.
     */
    private RouteInfoDetail mInfoDetail;
    /**
     * Chosen team: prices, dates, remaining places and, in multi-price mode, the per-slot prices.
     */
    private Team mTeamInfo;
    /**
     * 0 selects the outbound channel and order type, 1 the domestic one; see requestCreateOrder
     * and onResult.
     */
    private int mTourismType;

    private TextView txt_route_name;
    private TextView txt_route_id;
    private TextView txt_jny_days;
    private TextView txt_start_date;
    private TextView txt_outing_number;
    private TextView txt_return_date;
    private TextView txt_abort_date;
    private TextView txt_order_price;
    private TextView txt_depadate;
    private TextView txt_totalprice;
    private TextView txt_content_tuijian;

    /**
     * Hint shown while touristInfoList is empty and hidden otherwise.
     */
    public TextView ll_hint;
    private EditText edittext_contact_name;
    private EditText edittext_phone_num;
    private CheckBox chkbox_accept_clause;
    private ViewFaPiaoInfor fp_info;
    private EditText et_tuijian_number;
    private Button bt_save_tuijan;
    private ProgressDialog progressDialog;
    /**
     * Titles indexed by request id; the error callbacks look up the title with the operation id.
     */
    private ArrayList<String> requestTitleList = new ArrayList<String>();
    /**
     * URLs indexed by request id, so REQUEST_TOURISM_ORDER (0) selects the order-creation URL
     * added in initRequestData.
     */
    private ArrayList<String> requestUrlList = new ArrayList<String>();

    private LinearLayout tourists_container;
    private LinearLayout.LayoutParams params_tourist;

    /**
     * One tourist view per entry of touristInfoList, at the same index.
     */
    private ArrayList<ViewTourismTouristInfo> viewTouristInfos;
    private ArrayList<TouristInfo> touristInfoList;
    /**
     * Amount to pay. It is sent as both online total and damount, passed to the payment screen,
     * and replaced after a coupon or a tourist change. Being static, it is shared by every
     * instance of this class.
     */
    public static double summoney;
    /**
     * Undiscounted order price written by setData; it is handed to the coupon screen and restored
     * when no coupon applies.
     */
    private double totalPrice;
    /**
     * Headcount as text, written by setData and passed to the coupon screen.
     */
    private String totalNum;

    /**
     * Adult and child counts from the intent or the group screen. setOutingNumber overwrites them
     * with the counts found in touristInfoList.
     */
    private int adult_Number;
    private int child_Number;
    /**
     * Multi-price mode: countDuoWei is the required number of tourists and priceDuoWei the whole
     * price as text.
     */
    private int countDuoWei;
    private String priceDuoWei;

    /**
     * Per-slot prices; tourist x takes entry x in requestCreateOrder.
     */
    private List<MultiPrice> multiPriceList;

    /**
     * Serves both as the operation id and as the index into requestTitleList and requestUrlList.
     */
    private final int REQUEST_TOURISM_ORDER = 0;
    /**
     * Set by collectData and read by requestCreateOrder for the contact name and phone.
     */
    private ContactInfo mContactInfo;
    private boolean isDuoWei;
    /**
     * When false, tourists picked from contacts are capped by the chosen headcount; choosing a new
     * group sets it to false.
     */
    private boolean isDirect;// 判断是直接预定还是修改人数
    /**
     * Referral code read from the input when save is pressed; it goes into the order.
     */
    private String verificationCode;

    /**
     * Remaining places on the team; no further contacts are added once touristInfoList reaches
     * this size.
     */
    private int leftnum;
    /**
     * Company short name from a successful referral lookup, passed on to the payment screen as
     * "menshi".
     */
    private String meshi;
    private long clickTime;// 连续点击

    /**
     * When 0, adding, removing or retyping a tourist recomputes the price and headcount; any other
     * value leaves them as set at start.
     */
    private int skType = 0;// 是否是独立出来的预定按钮模块

    /**
     * True while the referral button saves a code, false while it offers to change a saved one.
     */
    private boolean isSave = true;// 是否是保存状态

    /**
     * True from the confirmed order request until its result or error arrives; the pay button
     * ignores taps meanwhile.
     */
    private boolean isRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent data is read before initView because initView shows mTeamInfo.start_date, and
        // afterInitView renders prices from the loaded fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cits_tourism_order);
        instance = this;
        getIntentData();
        initRequestData();
        CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
        common_top_bar.setTitle(getString(R.string.order_write));
        initView();
        afterInitView();
        // The tourist lists and layout params are created last; they are first used when a tourist
        // is added after start-up.
        params_tourist = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewTouristInfos = new ArrayList<ViewTourismTouristInfo>();
        touristInfoList = new ArrayList<TouristInfo>();
    }

    /**
     * 外部传来的数据
     */
    private void getIntentData() {
        // The extras must be present, as must the team, which is read even outside multi-price
        // mode.
        Bundle bundle = getIntent().getExtras();
        mTourismType = bundle.getInt("tourismtype");
        mTeamInfo = (Team) bundle.getSerializable("teaminfo");
        mInfoDetail = (RouteInfoDetail) bundle.getSerializable("indodetail");
        isDuoWei = bundle.getBoolean("isDuoWei");
        isDirect = bundle.getBoolean("isDirect");
        // Multi-price data comes from the team only when the caller set isDuoWei.
        if (isDuoWei) {
            multiPriceList = mTeamInfo.multiPriceList;
            countDuoWei = mTeamInfo.countDuoWei;
            priceDuoWei = mTeamInfo.allPrice;
        }
        leftnum = mTeamInfo.leftNum;
        adult_Number = bundle.getInt("adult_Number");
        // A missing or zero adult count becomes 1, so a bare intent gives 1 adult and 0 children.
        if (adult_Number == 0) {
            adult_Number = 1;
        }
        child_Number = bundle.getInt("child_Number");
        skType = bundle.getInt("skType");
    }

    private void initView() {
        txt_route_name = (TextView) findViewById(R.id.txt_route_name);
        txt_route_id = (TextView) findViewById(R.id.txt_route_id);
        txt_jny_days = (TextView) findViewById(R.id.txt_jny_days);

        txt_start_date = (TextView) findViewById(R.id.txt_start_date);

        txt_outing_number = (TextView) findViewById(R.id.txt_outing_number);
        txt_return_date = (TextView) findViewById(R.id.txt_return_date);
        txt_abort_date = (TextView) findViewById(R.id.txt_abort_date);
        txt_order_price = (TextView) findViewById(R.id.txt_order_price);
        txt_content_tuijian = (TextView) findViewById(R.id.txt_content_tuijian);
        et_tuijian_number = (EditText) findViewById(R.id.et_tuijian_number);
        bt_save_tuijan = (Button) findViewById(R.id.bt_save_tuijan);
        bt_save_tuijan.setOnClickListener(this);
        findViewById(R.id.youhuijuan).setOnClickListener(this);
        findViewById(R.id.txt_accept_the_clause_tip).setOnClickListener(this);
        txt_depadate = (TextView) findViewById(R.id.txt_depadate);
        txt_totalprice = (TextView) findViewById(R.id.txt_totalprice);

        findViewById(R.id.txt_pay).setOnClickListener(this);
        findViewById(R.id.txt_tourist_infor).setOnClickListener(this);
        findViewById(R.id.depadate_container).setOnClickListener(this);
        ll_hint = (TextView) findViewById(R.id.ll_hint);
        edittext_contact_name = (EditText) findViewById(R.id.txt_contact_name);
        edittext_phone_num = (EditText) findViewById(R.id.txt_phone_num);

        // Shows the departure date with a right-pointing arrow, marking the row as tappable.
        txt_depadate.setText(mTeamInfo.start_date);
        txt_depadate.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.pointer_right_blue, 0);
        findViewById(R.id.rl_chkbox_accept_clause).setOnClickListener(this);
        chkbox_accept_clause = (CheckBox) findViewById(R.id.chkbox_accept_clause);
        fp_info = (ViewFaPiaoInfor) findViewById(R.id.fp_info);

        findViewById(R.id.rl_add_contact).setOnClickListener(this);
        tourists_container = (LinearLayout) findViewById(R.id.tourists_container);
    }

    private void afterInitView() {
        // A flag of 100 hides the date row and divider, then resets the flag to 0 so it applies
        // only once.
        int fromTage = CitsApplication.getInstance().getFromTage();
        if (100 == fromTage) {
            findViewById(R.id.depadate_container).setVisibility(View.GONE);
            findViewById(R.id.tv_divider).setVisibility(View.GONE);
            CitsApplication.getInstance().setFromTage(0);
        }
        // setOuting returns adults times online price plus children times child price; 2 adults at
        // 3000 and 1 child at 1500 give 7500, which becomes the shown order price, the total and
        // summoney.
        setData(mInfoDetail, mTeamInfo, adult_Number, child_Number, setOuting());
        setTotalPrice(setOuting());
        summoney = setOuting();
        // The contact fields default to the logged-in user's mobile and true name, or to the login
        // id when the name is empty.
        edittext_phone_num.setText(CitsApplication.getInstance().getMobile());
        if (!TextUtils.isEmpty(CitsApplication.getInstance().getTrueName())) {
            edittext_contact_name.setText(CitsApplication.getInstance().getTrueName());
        } else {
            edittext_contact_name.setText(CitsApplication.getInstance().getLoginID());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // Request code USE_COUPON_BACK comes from the coupon screen started in onClick. It is
            // handled before data.getExtras() is read. A positive ActivityUserCoupon.youhui becomes
            // the amount to pay; otherwise the amount falls back to the undiscounted totalPrice.
            if (CitsConstants.USE_COUPON_BACK == requestCode) {
                if (ActivityUserCoupon.youhui > 0) {
                    summoney = ActivityUserCoupon.youhui;
                    setTotalPriceWithCoupon(summoney);
                } else {
                    summoney = totalPrice;
                    setTotalPriceWithCoupon(totalPrice);
                }
                return;
            }
            // Every remaining result code reads data's extras, so those results must come back
            // with data.
            Bundle extras = data.getExtras();
            // Index of the tourist the result belongs to, or -1 when absent.
            int position = extras.getInt("position", -1);
            AttributeEntity attrentity = null;
            switch (requestCode) {
                case REQUEST_CODE_LOGIN:
                    boolean loginsuccess = extras.getBoolean("loginsuccess");
                    String loginId = extras.getString("loginId");
                    String userName = extras.getString("userName");
                    String userPsw = extras.getString("userPsw");
                    String login_type = extras.getString("login_type");
                    if (loginsuccess) {
                        CitsApplication.getInstance().setLogin(loginsuccess);
                        CitsApplication.getInstance().setLoginID(loginId);
                        CitsApplication.getInstance().setUserName(userName);
                        CitsApplication.getInstance().setUserPsw(userPsw);
                        CitsApplication.getInstance().setLogin_type(login_type);
                    } else {
                        LogUtil.showShortToast(this, "登录失败");
                    }
                    break;
                // Certificate type picked for one tourist: its id is stored on the data and its
                // name shown on the view at the same position.
                case 0:
                    attrentity = (AttributeEntity) extras.getSerializable("attrentity");
                    touristInfoList.get(position).certificateType = attrentity.attrid;
                    viewTouristInfos.get(position).setCertificateType(attrentity.attrname);
                    viewTouristInfos.get(position).requestFocus();
                    break;
                // Delivery type picked for the invoice section.
                case 2:
                    Bundle peisontype = data.getExtras();
                    AttributeEntity attributeEntity = (AttributeEntity) peisontype.getSerializable("attrentity");
                    setPeisonType(attributeEntity.attrname);
                    break;
                case CitsConstants.REQUEST_CODE_COMMON_CONTACTS:
                    // A result without a position is ignored.
                    if (-1 == position) {
                        break;
                    }
                    ArrayList<CommonContactInfo> commonContactInfos = (ArrayList<CommonContactInfo>) extras.getSerializable("commonContactInfos");
                    // Outside direct booking, the current tourists plus the picked contacts may
                    // not exceed the cap. With 2 adults and 1 child, 2 existing tourists plus 2
                    // picks give 4 > 3, so nothing is added.
                    if (!isDirect) {
                        if (isDuoWei) {
                            if (commonContactInfos == null || touristInfoList == null) {

                            } else if (countDuoWei < touristInfoList.size() + commonContactInfos.size()) {
                                LogUtil.showShortToast(this, "所选人数超出人数上限");
                                return;
                            }
                        } else if (adult_Number + child_Number < touristInfoList.size() + commonContactInfos.size()) {
                            LogUtil.showShortToast(this, "所选人数超出人数上限");
                            return;
                        }
                    }
                    // The first picked contact is added without the leftnum check that applies to
                    // the rest.
                    TouristInfo temTouristInfo = createTourist(commonContactInfos.get(0));
                    temTouristInfo.touristType = (commonContactInfos.get(0)).pasg_type;
                    if (!isCommonContactExists(temTouristInfo)) {
                        // The row is added with the current size as its rank before the data is
                        // appended, so the rank equals the new index; the price computed inside
                        // addTourist therefore does not yet include this tourist.
                        addTourist(tourists_container, temTouristInfo, params_tourist, touristInfoList.size());
                        touristInfoList.add(temTouristInfo);
                    }
                    if (commonContactInfos.size() > 1) {
                        for (int i = 1; i < commonContactInfos.size(); i++) {
                            TouristInfo tempTouristInfo = createTourist(commonContactInfos.get(i));
                            // At the first contact that would exceed leftnum, the loop stops.
                            // Contacts added before that point stay in the list, and the price and
                            // count update further down counts them.
                            if (touristInfoList.size() < leftnum) {
                                if (!isCommonContactExists(tempTouristInfo)) {
                                    addTourist(tourists_container, tempTouristInfo, params_tourist, touristInfoList.size());
                                    touristInfoList.add(tempTouristInfo);
                                }
                            } else {
                                if (touristInfoList.size() <= 0) {
                                    ll_hint.setVisibility(View.VISIBLE);
                                } else {
                                    ll_hint.setVisibility(View.GONE);
                                }
                                LogUtil.showLongToast(this, "已达可报名人数上限");
                                break;
                            }
                        }
                    }
                    // Recomputed once every contact is in the list. setOutingNumber also rewrites
                    // adult_Number and child_Number to the list's counts and redraws the summary.
                    if (skType == 0) {
                        calculateTotalPrice();
                        setOutingNumber();
                        summoney = calculateTotalPrice();
                    }
                    if (touristInfoList.size() <= 0) {
                        ll_hint.setVisibility(View.VISIBLE);
                    } else {
                        ll_hint.setVisibility(View.GONE);
                    }
                    break;
                case CitsConstants.REQUEST_CODE_COMMON_CONTACTS_CONTACT:
                    // A single contact fills the contact person's name and phone.
                    CommonContactInfo commonContactInfo = (CommonContactInfo) extras.getSerializable("contactinfo");
                    steCommon(commonContactInfo);
                    break;
                // A new group or date was chosen: team, route, counts and pricing mode are
                // replaced and the summary and totals redrawn. Tourists already entered are kept.
                case CitsConstants.REQUEST_CODE_TOURISM_GROUP_INFOR:
                    isDirect = false;
                    mTourismType = extras.getInt("tourismtype");
                    mTeamInfo = (Team) extras.getSerializable("teaminfo");
                    mInfoDetail = (RouteInfoDetail) extras.getSerializable("indodetail");
                    adult_Number = extras.getInt("adult_Number");
                    child_Number = extras.getInt("child_Number");
                    isDuoWei = extras.getBoolean("isDuoWei");
                    if (isDuoWei) {
                        multiPriceList = mTeamInfo.multiPriceList;
                        countDuoWei = mTeamInfo.countDuoWei;
                        priceDuoWei = mTeamInfo.allPrice;
                    }
                    setData(mInfoDetail, mTeamInfo, adult_Number, child_Number, setOuting());
                    txt_depadate.setText(mTeamInfo.start_date);
                    txt_depadate.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.pointer_right_blue, 0);
                    setTotalPrice(setOuting());
                    summoney = setOuting();
                    break;
                default:
                    break;
            }
        }
        // Reached for every result except the coupon result and the over-cap returns above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置联系人相应的信息
     *
     * @param commonContactInfo
     */
    private void steCommon(CommonContactInfo commonContactInfo) {
        edittext_contact_name.setText(commonContactInfo.traveler_name);
        edittext_phone_num.setText(commonContactInfo.mobile);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_chkbox_accept_clause:
                // The whole row toggles the checkbox, not only the box.
                chkbox_accept_clause.setChecked(chkbox_accept_clause.isChecked() ? false : true);
                break;
            case R.id.txt_tourist_infor:
                // Opens multi-select contacts; the result arrives under
                // REQUEST_CODE_COMMON_CONTACTS.
                ActivitySkipUtil.skipToCommonContactsMultiForResult(this, 0, CitsConstants.REQUEST_CODE_COMMON_CONTACTS);
                break;
            case R.id.rl_add_contact:
                // Opens single-select contacts to fill the contact person.
                ActivitySkipUtil.skipToCommonContactsForResultEditable(this, 0, CitsConstants.REQUEST_CODE_COMMON_CONTACTS_CONTACT);
                break;
            case R.id.txt_pay:
                if (CitsApplication.getInstance().isLogin()) {
                    // A tap goes through only when more than 2000 ms have passed since the last
                    // accepted tap and no order request is in flight.
                    if (System.currentTimeMillis() - clickTime > 2000 && !isRequest) {
                        createOrder();
                        clickTime = System.currentTimeMillis();
                    }
                } else {
                    // Without a login the pay button opens login instead; the result updates the
                    // login data in CitsApplication.
                    ActivitySkipUtil.skipToLoginForResult(this,
                            REQUEST_CODE_LOGIN);
                }
                break;
            case R.id.depadate_container:
                // The date picker takes the type, the first team detail and the route detail
                // stored in CitsApplication, not this screen's fields, with request code 7001.
                ActivitySkipUtil.skipToTravelTime(this, CitsApplication
                                .getInstance().getType(),
                        CitsApplication
                                .getInstance()
                                .getInfoDetail()
                                .getTeamDetailInfos()
                                .get(0),
                        CitsApplication.getInstance().getInfoDetail(),
                        7001,
                        CitsApplication.getInstance().getTeamDetail());
                break;
            case R.id.txt_accept_the_clause_tip:
                // Shows the terms page from a bundled asset.
                ActivitySkipUtil.skipTourismVisaInfoForCruise(this, "file:///android_asset/notice.html", "国旅在线服务条款");
                break;
            case R.id.youhuijuan:
                // The coupon screen gets team id, product type as text and headcount, and reads
                // the undiscounted price from its static field, which is set before starting it.
                Intent intent = new Intent(this, ActivityUserCoupon.class);
                intent.putExtra("teamId", mTeamInfo.team_id);
                intent.putExtra("productType", mTourismType + "");
                intent.putExtra("totalNum", totalNum);
                ActivityUserCoupon.totalPrice = totalPrice;
                startActivityForResult(intent, CitsConstants.USE_COUPON_BACK);
                break;
            case R.id.bt_save_tuijan:
                // In save mode the typed code is looked up; isSave flips only when the lookup
                // returns a result. In change mode the view goes back to editing and isSave
                // returns to true.
                if (isSave) {
                    //保存状态
                    verificationCode = et_tuijian_number.getText().toString();
                    if (StringUtil.isNull(verificationCode)) {
                        LogUtil.showShortToast(this, "请输入推荐码");
                        return;
                    }
                    getTianJainMaInfo(verificationCode);
                    CommonUtil.hideSoftKeyboard(this);
                } else {
                    txt_content_tuijian.setText("");
                    txt_content_tuijian.setVisibility(View.GONE);
                    et_tuijian_number.setVisibility(View.VISIBLE);
                    bt_save_tuijan.setText("保存");
                    isSave = isSave ? false : true;
                }
                break;
        }
    }

    @Override
    public void onTouristAdded() {
        // Blank rows are capped by the team's remaining places; createTourist appends the data
        // itself, so the size is the new row's rank.
        if (touristInfoList.size() < mTeamInfo.leftNum) {
            addTourist(touristInfoList.size());
        } else {
            LogUtil.showLongToast(this, "已达可报名人数上限");
        }
    }

    @Override
    public void onTouristDeleted(int position) {
        // The same position is removed from both lists, then ranks are renumbered 0 to n-1;
        // deleting rank 1 of 3 makes the old rank 2 become 1.
        touristInfoList.remove(position);
        ViewTourismTouristInfo viewTouristInfo = viewTouristInfos.remove(position);
        tourists_container.removeView(viewTouristInfo);
        for (int i = 0; i < touristInfoList.size(); i++) {
            touristInfoList.get(i).rankNum = i;
            viewTouristInfos.get(i).setRanknum(i);
        }
        if (touristInfoList.size() <= 0) {
            ll_hint.setVisibility(View.VISIBLE);
        } else {
            ll_hint.setVisibility(View.GONE);
        }
        if (skType == 0) {
            calculateTotalPrice();
            setOutingNumber();
            summoney = calculateTotalPrice();
        }
    }

    @Override
    public void onTouristTypeChanged(int position) {
        // Refreshes the shown total after a tourist switches between adult and child.
        if (skType == 0) {
            calculateTotalPrice();
            calculateTotalPriceToNext();
        }
    }

    @Override
    public void onResult(long id, Bundle extras, HandledResult result) {
        // The dialog shown by request is dismissed before the result is examined.
        progressDialog.dismiss();
        switch ((int) id) {
            case REQUEST_TOURISM_ORDER:
                isRequest = false;
                Bundle bundle = result.extras;
                String commonOrderId = bundle.getString("commonOrderId");
                String isChangeAgentSucess = bundle.getString("isChangeAgentSucess");
                // A non-empty order id means the order was created; otherwise a toast appears and
                // the user stays on this screen.
                if (!StringUtil.isNull(commonOrderId)) {
                    // Clears the static selection in both coupon adapters.
                    Cxhdadapter.checkposition = -1;
                    Dzyhjadapter.checkposition = -1;
                    // Stores the total at adult and child list prices, not the amount to pay,
                    // under "totalpriceall".
                    SettingUtil.getInstance(this).putString("totalpriceall", calculateTotalPriceToNext() + "");
                    double totalprice = 0;
                    // Multi-price mode passes the parsed whole price, staying 0 if parsing fails;
                    // otherwise summoney is passed and shown.
                    if (isDuoWei) {
                        try {
                            totalprice = Double.parseDouble(priceDuoWei);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        totalprice = summoney;
                        setTotalPrice(summoney);
                    }

                    // Outbound orders are paid as "CJ" and domestic ones as "DM", both closing the
                    // route detail and group screens. The final finish runs for every type,
                    // including types that open no payment screen.
                    switch (mTourismType) {
                        case 0:// 境外游
                            skipToOrderPay(isChangeAgentSucess, this, (float) totalprice, commonOrderId, mTeamInfo.is_affirm,
                                    true, "CJ", 7002, meshi, isDuoWei);
                            ActivityTourismRouteDetail.finishSelf();
                            ActivityTourismGroupInfor.finishSelf();
                            finish();
                            break;
                        case 1:// 国内游
                            skipToOrderPay(isChangeAgentSucess, this, (float) totalprice, commonOrderId, mTeamInfo.is_affirm,
                                    true, "DM", 7002, meshi, isDuoWei);
                            ActivityTourismRouteDetail.finishSelf();
                            ActivityTourismGroupInfor.finishSelf();
                            finish();
                            break;
                        default:
                            break;
                    }
                    finish();
                } else {
                    LogUtil.showShortToast(this, getString(R.string.create_order_toast));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 跳转至支付页
     *
     * @param context
     * @param totalprice
     * @param order_id      订单编号
     * @param isCanPay      是否可以支付
     */
    private void skipToOrderPay(String isChangeAgentSucess, Activity context,
                                double totalprice, String order_id, int is_affirm,
                                boolean isCanPay, String orderType, int is_show_text, String menshi, boolean isDuoWei) {
        // totalprice arrives as a float widened back to double, while summoney is read from the
        // static field separately.
        Intent intent_order_pay = new Intent(context, ActivityFlightTicketOrderPayNew.class);
        Bundle extras_order_pay = new Bundle();
        extras_order_pay.putString("isChangeAgentSucess", isChangeAgentSucess);
        extras_order_pay.putDouble("totalprice", totalprice);
        extras_order_pay.putDouble("summoney", summoney);
        extras_order_pay.putString("order_id", order_id);
        extras_order_pay.putInt("is_affirm", is_affirm);
        extras_order_pay.putBoolean("isCanPay", isCanPay);
        extras_order_pay.putString("orderType", orderType);
        extras_order_pay.putInt("is_show_text", is_show_text);
        extras_order_pay.putString("menshi", menshi);
        extras_order_pay.putBoolean("isDuoWei", isDuoWei);
        intent_order_pay.putExtras(extras_order_pay);
        context.startActivity(intent_order_pay);
    }

    private boolean isCommonContactExists(TouristInfo tempTouristInfo) {
        for (int i = 0; i < touristInfoList.size(); i++) {
            // 儿童不做重复检查
            if (CitsConstants.PASSENGER_TYPE_CHILDREN == tempTouristInfo.touristType) {
                break;
            } else {
                // A match needs the same certificate type in the data and the same non-empty
                // number on the view at that index, which reflects any edits; empty numbers never
                // match.
                if (touristInfoList.get(i).certificateType == tempTouristInfo.certificateType) {
                    if (i < viewTouristInfos.size()) {
                        String touristCertificateNum = viewTouristInfos.get(i).getCertificateNum();
                        String tempTouristCertificateNum = tempTouristInfo.certificateNum;
                        if ((!StringUtil.isNull(tempTouristCertificateNum))
                                && (!StringUtil.isNull(touristCertificateNum))
                                && tempTouristCertificateNum.equals(touristCertificateNum)) {
                            LogUtil.showShortToast(this, "该联系人已存在");
                            return true;
                        }
                    }
                }
            }
        }
        // The hint is updated only when no duplicate was found.
        if (touristInfoList.size() <= 0) {
            ll_hint.setVisibility(View.VISIBLE);
        } else {
            ll_hint.setVisibility(View.GONE);
        }
        return false;
    }

    public void initRequestData() {
        // Index 0 in both lists, matching REQUEST_TOURISM_ORDER.
        requestTitleList.add("两游订单");
        String tourism_create_order = getString(R.string.tourism_create_order);
        requestUrlList.add(tourism_create_order);
    }

    /**
     * 请求创建订单
     */
    private void requestCreateOrder() {
        TourismOrderInfo orderInfo = new TourismOrderInfo();
        // Types other than 0 and 1 leave the channel flag and order type unset.
        switch (mTourismType) {
            case 0:
                orderInfo.setChanelFlag("outbound");
                break;
            case 1:
                orderInfo.setChanelFlag("domestic");
                break;
        }
        // Prices are turned into text and then parsed, so a price that is not numeric throws
        // NumberFormatException.
        orderInfo.setChildPrice(Double.parseDouble(mTeamInfo.child_price + ""));
        // summoney, which includes any coupon, is used for both online total and damount.
        orderInfo.setOnlineTotal(summoney);
        orderInfo.setContactPerson(mContactInfo.contactName);
        orderInfo.setContactTel(mContactInfo.phoneNum);
        orderInfo.setVerificationCode(verificationCode);
        orderInfo.setLoginId(CitsApplication.getInstance().getLoginID());
        orderInfo.setMemberPrice(Double.parseDouble(mTeamInfo.online_price + ""));
        orderInfo.setDamount(summoney);
        orderInfo.setTeamId(mTeamInfo.team_id);
        // Adult and child counts come from the tourist list, not from adult_Number and
        // child_Number.
        orderInfo.setAdultNum(calculateAdultNum());
        orderInfo.setRouteId(mInfoDetail.getRoute_id());
        switch (mTourismType) {
            case 0:
                orderInfo.setDordertype("境外游");
                break;
            case 1:
                orderInfo.setDordertype("国内游");
                break;
        }
        orderInfo.setAdultPrice(Double.parseDouble(mTeamInfo.online_price + ""));
        orderInfo.setChildNum(calculateChildNum());

        // Single pricing gives each adult the member price and each child the child price, with
        // "adult" and "child" as price ids; tourists of other types keep their values.
        if (!isDuoWei) {
            for (TouristInfo info : touristInfoList) {
                if (info.touristType == CitsConstants.PASSENGER_TYPE_ADULT) {
                    info.price = orderInfo.getAdultPrice() + "";
                    info.priceId = "adult";
                } else if (CitsConstants.PASSENGER_TYPE_CHILDREN == info.touristType) {
                    info.price = orderInfo.getChildPrice() + "";
                    info.priceId = "child";
                }
            }
        } else {
            // Multi pricing assigns the slot prices by position; multiPriceList.get throws if the
            // list is shorter than touristInfoList.
            MultiPrice multiPrice;
            for (int x = 0; x < touristInfoList.size(); x++) {
                multiPrice = multiPriceList.get(x);
                touristInfoList.get(x).price = multiPrice.sales_price;

                touristInfoList.get(x).priceId = multiPrice.price_id;
            }
        }

        orderInfo.setTouristInfos(touristInfoList);
        // The order notes carry the invoice section's text.
        orderInfo.setContactNotes(getRemark());
        // The JSON is built from the order and the undiscounted totalPrice before the dialog, so
        // later edits are not included.
        final String orderJson = JsonStringWriter.getTouristJsonString(orderInfo, totalPrice);
        // Cancelling closes the dialog with isRequest still false, so the user can pay again.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确认订单信息后， 点击确定继续！")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestTourismOrder(orderJson);
                    }
                }).show();
    }

    private void requestTourismOrder(String orderJson) {
        // The in-flight flag is set only after the user confirms. The pay button stays blocked
        // until the order reply or its failure arrives.
        isRequest = true;
        LogUtil.V("请求orderJson:" + orderJson);
        // The JSON and the token are both derived from the same order JSON and sent by request as
        // the "cits" and "token" form fields.
        String json_cits_tourism_order = CommonUtil.getDesJson(orderJson);
        String token_tourism_order = CommonUtil.getDesToken(orderJson);
        request(REQUEST_TOURISM_ORDER, requestUrlList.get(REQUEST_TOURISM_ORDER),
                token_tourism_order, json_cits_tourism_order, TourismOrderResponseHandler.class);
    }

    private int calculateAdultNum() {
        // Counts only adult-typed tourists; the child count below works the same way for
        // child-typed ones.
        int adultNum = 0;
        for (int i = 0; i < touristInfoList.size(); i++) {
            if (touristInfoList.get(i).touristType == CitsConstants.PASSENGER_TYPE_ADULT) {
                adultNum++;
            }
        }
        return adultNum;
    }

    private int calculateChildNum() {
        int childNum = 0;
        for (int i = 0; i < touristInfoList.size(); i++) {
            if (CitsConstants.PASSENGER_TYPE_CHILDREN == touristInfoList.get(i).touristType) {
                childNum++;
            }
        }
        return childNum;
    }

    /**
     * 收集联系人信息 phone_num;
     */
    public ContactInfo collectData() {
        // Each call replaces mContactInfo, and a failing call returns it with an error code but no
        // name or phone.
        mContactInfo = new ContactInfo();

        String fullname = edittext_contact_name.getText().toString();
        // The name is checked untrimmed, the phone trimmed. The first failure returns with
        // ERROR_CODE_FULLNAME, ERROR_CODE_PHONENUM or ERROR_PHONE_NUM_FORMAT after a toast;
        // success sets NO_ERROR.
        if (StringUtil.isNull(fullname)) {
            mContactInfo.error = ERROR_CODE_FULLNAME;
            LogUtil.showShortToast(this, "请输入联系人姓名");
            return mContactInfo;
        } else {
            mContactInfo.contactName = fullname;
        }
        String phoneNum = edittext_phone_num.getText().toString().trim();
        if (StringUtil.isNull(phoneNum)) {// phone_num
            mContactInfo.error = ERROR_CODE_PHONENUM;
            LogUtil.showShortToast(this, "请输入联系电话");
            return mContactInfo;
        } else {
            if (!StringUtil.isPhoneNum(phoneNum)) {
                mContactInfo.error = ERROR_PHONE_NUM_FORMAT;
                LogUtil.showShortToast(this, "联系电话格式不正确");
                return mContactInfo;
            }
            mContactInfo.phoneNum = phoneNum;
        }
        mContactInfo.error = NO_ERROR;
        return mContactInfo;
    }

    private void createOrder() {
        // Each tourist view checks its own data, and the first error stops the order with no
        // message here.
        for (int i = 0; i < viewTouristInfos.size(); i++) {
            ViewTourismTouristInfo view_tourist_info = viewTouristInfos.get(i);
            TouristInfo tempTouristInfo = view_tourist_info.collectData();
            int errorCode = tempTouristInfo.errorCode;
            if (ViewTourismTouristInfo.NO_ERROR != errorCode) {
                return;
            }
        }
        mContactInfo = collectData();
        int contactErrorCode = mContactInfo.error;
        // On a contact error collectData has already shown the toast, so nothing more happens.
        if (NO_ERROR == contactErrorCode) {
            if (isDuoWei) {
                LogUtil.I("多维");
                // Multi-price mode needs exactly countDuoWei tourists; countDuoWei 3 with 2
                // tourists shows the mismatch toast.
                if (touristInfoList == null || touristInfoList.isEmpty()) {
                    LogUtil.showShortToast(this, "出游人数量与参团人数量不一致!");
                    return;
                } else if (countDuoWei != touristInfoList.size()) {
                    LogUtil.showShortToast(this, "出游人数量与参团人数量不一致!");
                    return;
                }
            } else {
                LogUtil.I("单维");
                // Single pricing needs the adult and child counts to equal the booked numbers and
                // at least one adult. After setOutingNumber has run, those numbers are the list's
                // own counts.
                if (calculateAdultNum() != adult_Number) {
                    LogUtil.showShortToast(this, "出游成人数量与参团人成人数量不一致!");
                    return;
                } else if (calculateChildNum() != child_Number) {
                    LogUtil.showShortToast(this, "出游儿童数量与参团人儿童数量不一致!");
                    return;
                } else if (calculateAdultNum() < 1) {
                    LogUtil.showShortToast(this, "至少要有个成人");
                    return;
                }
            }
            // The terms must be accepted before the order is built and confirmed.
            if (chkbox_accept_clause.isChecked()) {
                requestCreateOrder();
            } else {
                LogUtil.showShortToast(this, "请阅读须知");
            }
        }
    }

    /**
     * 计算提交总额，包括成人、儿童等
     */
    private double calculateTotalPrice() {
        // Adults add the online price and children the child price; 2 adults at 3000 and 1 child
        // at 1500 give 7500. setTotalPrice shows it, or in multi-price mode the whole price.
        double totalPrice = 0;
        for (TouristInfo touristInfo : touristInfoList) {
            if (touristInfo.touristType == CitsConstants.PASSENGER_TYPE_ADULT) {
                totalPrice += Double.parseDouble(mTeamInfo.online_price + "");
            } else if (CitsConstants.PASSENGER_TYPE_CHILDREN == touristInfo.touristType) {
                totalPrice += Double.parseDouble(mTeamInfo.child_price + "");
            }
        }
        setTotalPrice(totalPrice);
        return totalPrice;
    }

    /**
     * 按成人价与儿童价计算的交易额
     */
    private double calculateTotalPriceToNext() {
        // Like calculateTotalPrice but with the adult list price instead of the online price, and
        // it does not touch the display.
        double totalPrice = 0;
        for (TouristInfo touristInfo : touristInfoList) {
            if (touristInfo.touristType == CitsConstants.PASSENGER_TYPE_ADULT) {
                totalPrice += Double.parseDouble(mTeamInfo.adult_price + "");
            } else if (CitsConstants.PASSENGER_TYPE_CHILDREN == touristInfo.touristType) {
                totalPrice += Double.parseDouble(mTeamInfo.child_price + "");
            }
        }
        return totalPrice;
    }

    private void addTourist(int currentMaxRanknum) {
        LogUtil.V("currentMaxRanknum:" + currentMaxRanknum);
        // createTourist() appends the blank tourist to touristInfoList itself, unlike the contact
        // path, where the caller appends after addTourist.
        addTourist(tourists_container, createTourist(), params_tourist, currentMaxRanknum);
    }

    private void addTourist(LinearLayout touristInfoContainer, TouristInfo touristInfo, LinearLayout.LayoutParams params, int ranknum) {
        // The view gets this activity as its callback, so deletions and type changes come back
        // here.
        ViewTourismTouristInfo view_tourist_info = new ViewTourismTouristInfo(this, touristInfo, this);
        view_tourist_info.setData(touristInfo);
        // The view is added with the params_tourist field.
        touristInfoContainer.addView(view_tourist_info, params_tourist);
        // The rank tells the view its position and is what onTouristDeleted renumbers.
        view_tourist_info.setRanknum(ranknum);
        viewTouristInfos.add(view_tourist_info);
        // Recomputes the total from touristInfoList as it stands at this point, which the contact
        // path updates only after this call.
        if (skType == 0) {
            calculateTotalPrice();
            calculateTotalPriceToNext();
        }
    }

    private TouristInfo createTourist() {
        // A blank tourist is a male adult with an empty certificate number: a passport for
        // outbound tours, an ID card for domestic ones.
        TouristInfo touristInfo = new TouristInfo();
        touristInfo.setSex(CitsConstants.SEX_MAN);
        switch (mTourismType) {
            case 0:
                touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD;
                break;
            case 1:
                touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD;
                break;
        }

        touristInfo.certificateNum = "";
        touristInfo.touristType = CitsConstants.PASSENGER_TYPE_ADULT;
        touristInfoList.add(touristInfo);
        return touristInfo;
    }

    /**
     * 将联系人生成游客
     */
    private TouristInfo createTourist(CommonContactInfo contactInfo) {
        // Unlike the no-argument version, this one does not append the tourist to any list.
        TouristInfo touristInfo = new TouristInfo();
        touristInfo.fullName = contactInfo.traveler_name;
        touristInfo.setSex(contactInfo.getSex());
        touristInfo.phoneNum = contactInfo.mobile;
        touristInfo.touristType = contactInfo.pasg_type;
        touristInfo.seq_id = contactInfo.seq_id;
        // Domestic tours take the first non-empty of ID card, passport, officer card and HMT card,
        // falling back to an ID card with no number; an empty contact id becomes an empty traveler
        // id.
        if (mTourismType == 1) {
            if (StringUtil.isNull(contactInfo.id)) {
                touristInfo.traveler_id = "";
            } else {
                touristInfo.traveler_id = contactInfo.id;
            }
            if (!StringUtil.isNull(contactInfo.iDCard)) {
                touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD;
                touristInfo.certificateNum = contactInfo.iDCard;
            } else if (!StringUtil.isNull(contactInfo.pass_no)) {
                touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD;
                touristInfo.certificateNum = contactInfo.pass_no;
            } else if (!StringUtil.isNull(contactInfo.armyCard)) {
                touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_OFFICER_CARD;
                touristInfo.certificateNum = contactInfo.armyCard;
            } else if (!StringUtil.isNull(contactInfo.HMTCard)) {
                touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_HONGKONG_PASS_CARD;
                touristInfo.certificateNum = contactInfo.HMTCard;
            } else {
                touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD;
                touristInfo.certificateNum = "";
            }
        } else {
            if (StringUtil.isNull(contactInfo.id)) {
                touristInfo.traveler_id = "";
            } else {
                touristInfo.traveler_id = contactInfo.id;
            }
            // Other tours try the passport first, then ID card, officer card and HMT card, falling
            // back to a passport with no number.
            if (!StringUtil.isNull(contactInfo.pass_no)) {
                touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD;
                touristInfo.certificateNum = contactInfo.pass_no;
            } else if (!StringUtil.isNull(contactInfo.iDCard)) {
                touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD;
                touristInfo.certificateNum = contactInfo.iDCard;
            } else if (!StringUtil.isNull(contactInfo.armyCard)) {
                touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_OFFICER_CARD;
                touristInfo.certificateNum = contactInfo.armyCard;
            } else if (!StringUtil.isNull(contactInfo.HMTCard)) {
                touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_HONGKONG_PASS_CARD;
                touristInfo.certificateNum = contactInfo.HMTCard;
            } else {
                touristInfo.certificateType = CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD;
                touristInfo.certificateNum = "";
            }
        }

        return touristInfo;
    }

    private void setTotalPrice(double totalprice) {
        // In multi-price mode the argument is ignored and priceDuoWei is shown.
        String price_total = getResources().getString(R.string.order_totalprice) + totalprice;
        if (isDuoWei) {
            price_total = getResources().getString(R.string.order_totalprice) + priceDuoWei;
        }
        txt_totalprice.setText(StringUtil.removeLittleDot(price_total));
    }

    private void setTotalPriceWithCoupon(double totalprice) {
        // Shows the given amount even in multi-price mode, so a coupon result overrides the whole
        // price on screen.
        String price_total = getResources().getString(R.string.order_totalprice) + totalprice;
        txt_totalprice.setText(StringUtil.removeLittleDot(price_total));
    }

    private double setOuting() {
        // Adults times online price plus children times child price, using the current
        // adult_Number and child_Number; each price counts as 0 while mTeamInfo is null.
        double online_Price = 0;
        double child_Price = 0;
        if (mTeamInfo != null && !TextUtils.isEmpty(mTeamInfo.online_price + "")) {
            online_Price = Double.parseDouble(mTeamInfo.online_price + "");
        }
        if (mTeamInfo != null && !TextUtils.isEmpty(mTeamInfo.child_price + "")) {
            child_Price = Double.parseDouble(mTeamInfo.child_price + "");
        }
        double adult_Price_Sum = adult_Number * online_Price;
        double child_Price_Sum = child_Number * child_Price;
        return adult_Price_Sum + child_Price_Sum;
    }

    private void setOutingNumber() {
        // Counts the list by type, stores the counts in the fields and redraws the summary with
        // the matching price.
        int adult_Number = 0;
        int child_Number = 0;
        for (TouristInfo touristInfo : touristInfoList) {
            if (touristInfo.touristType == CitsConstants.PASSENGER_TYPE_ADULT) {
                adult_Number++;
            } else if (CitsConstants.PASSENGER_TYPE_CHILDREN == touristInfo.touristType) {
                child_Number++;
            }
        }
        this.adult_Number = adult_Number;
        this.child_Number = child_Number;
        setData(mInfoDetail, mTeamInfo, adult_Number, child_Number, setOuting());
        txt_depadate.setText(mTeamInfo.start_date);
        txt_depadate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pointer_right_blue, 0);
    }

    /**
     * 设置参团信息
     *
     * @param teamDetailInfo
     */
    private void setData(RouteInfoDetail infoDetail, Team teamDetailInfo, int adult_Number, int child_Number, double order_Price) {
        // With no route detail nothing is drawn and totalPrice and totalNum keep their old values.
        if (infoDetail != null) {
            txt_route_name.setText(infoDetail.getRoute_name());
            txt_route_id.setText("线路编号" + ":  " + infoDetail.getRoute_id());
            txt_jny_days.setText("行程天数" + ":  " + infoDetail.getJny_days() + "天");
            txt_start_date.setText("出发日期" + ":  " +
                    teamDetailInfo.start_date);

            String price = "";
            // The team's own flag, not the activity's isDuoWei, selects whole-price display, and
            // allPrice must parse as a number.
            if (teamDetailInfo.isDuoWei) {
                txt_outing_number.setText("出游人数" + ":  " +
                        teamDetailInfo.countDuoWei + "人");
                price = "订单价格" + ":  ￥" + teamDetailInfo.allPrice;
                totalNum = teamDetailInfo.countDuoWei + "";
                totalPrice = Double.parseDouble(teamDetailInfo.allPrice);
            } else {
                txt_outing_number.setText("出游人数" + ":  " +
                        adult_Number + "成人" + child_Number + "儿童");
                price = "订单价格" + ":  ￥" + order_Price;
                totalNum = adult_Number + child_Number + "";
                totalPrice = order_Price;
            }
            price = StringUtil.removeLittleDot(price);
            txt_return_date.setText("返回日期" + ":  " + teamDetailInfo.return_date);
            txt_abort_date.setText("报名截止日期" + ":  " + teamDetailInfo.deadline_date);

            // Characters from index 7 to the end are drawn red at size 16; the prefix "订单价格:  " is
            // 7 characters, so the colour starts at the ￥ sign.
            StringUtil.setTextColorAndSize(this, txt_order_price, price, 7,
                    price.length(), this.getResources().getColor(R.color.red_ff2800), false, 16);
        }
    }

    /**
     * 发送请求包括两个参数
     *
     * @param id
     * @param url
     * @param token
     * @param json_cits
     */
    public void request(int id, String url, String token, String json_cits, Class<? extends Handleable> handlerClass) {
        LogUtil.V("请求id:" + id);
        LogUtil.V("请求URL:" + url);
        LogUtil.V("请求token:" + token);
        LogUtil.V("请求json:" + json_cits);
        // Shows the wait dialog; the outcome comes back through onResult, onError or onNotOkay
        // with this id.
        showProgressDialog();
        PostOperation operation = new PostOperation(id, url, handlerClass, this, OperationDispatcher.getInstance(getApplication()));
        operation.addBasicNameValuePairs("token", token);
        operation.addBasicNameValuePairs("cits", json_cits);
        OperationDispatcher.getInstance(getApplication()).request(operation);
    }

    public void request(int id, String url, String json_str, Class<? extends Handleable> handlerClass) {
        LogUtil.V("请求id:" + id);
        LogUtil.V("请求URL:" + url);
        LogUtil.V("请求json_str:" + json_str);

        // Sends the string as the body and shows no wait dialog.
        PostOperation operation = new PostOperation(id, url, handlerClass, this, OperationDispatcher.getInstance(getApplication()));
        operation.setStrParams(json_str);
        OperationDispatcher.getInstance(getApplication()).request(operation);
    }

    public void showProgressDialog() {
        // A new dialog is shown when none exists or the last one is hidden; it spins without end
        // and cannot be cancelled by the user.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, getString(R.string.request_tip), "请等待...", true, false);
        } else if (!progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(this, getString(R.string.request_tip), "请等待...", true, false);
        }
    }

    @Override
    public void onError(long id, Bundle extras, Exception e) {
        // Dismisses the dialog and clears the in-flight flag so the pay button works again; the
        // toast uses the title at index id.
        progressDialog.dismiss();
        isRequest = false;
        LogUtil.showShortToast(this, requestTitleList.get((int) id) + "请求出错");
        LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
    }

    @Override
    public void onError(long id, Bundle extras, IOException ioe) {
        // Handled the same way as the other error callback, for I/O failures.
        progressDialog.dismiss();
        isRequest = false;
        LogUtil.showShortToast(this, requestTitleList.get((int) id) + "请求出错");
        LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
    }

    @Override
    public void onNotOkay(long id, Bundle extras, int code, String content) {
        // A reply with a non-success status code; the code is shown in the toast and the log.
        progressDialog.dismiss();
        isRequest = false;
        LogUtil.showShortToast(this, requestTitleList.get((int) id) + "请求码返回错误:" + code);
        LogUtil.V(requestTitleList.get((int) id) + "请求码返回错误:" + code);
    }

    // 推荐码接口
    private void getTianJainMaInfo(String code) {
        // The dialog is dismissed when the lookup completes, whatever its result.
        showProgressDialog();
        Request request = RequestMaker.getInstance().getTuiJianMa(
                code);
        CitsApplication.getInstance().requestNetWork(
                request,
                getString(R.string.tuijianma_url),
                new HttpRequestAsyncTask.OnCompleteListener<RecommendedVO>() {

                    @Override
                    public void onComplete(RecommendedVO result,
                                           String resultString) {
                        progressDialog.dismiss();
                        // A result stores the company short name, swaps the input for a text view,
                        // relabels the button and leaves save mode; null leaves save mode on.
                        if (result != null) {
                            meshi = result.cname;
                            et_tuijian_number.setVisibility(View.GONE);
                            txt_content_tuijian.setVisibility(View.VISIBLE);
                            bt_save_tuijan.setText("修改");
                            txt_content_tuijian.setText(result.companyname + "\n" + result.cname + "  " + result.name);
                            isSave = isSave ? false : true;
                        } else
                            LogUtil.showShortToast(ActivityTourismOrder.this, "获取数据失败");
                    }
                });
    }

    // ------------------发票
    private String getRemark() {
        // The invoice section supplies the order notes text.
        return fp_info.getFaPiaoInfo();
    }

    private void setPeisonType(String attrname) {
        fp_info.setPeiSonType(attrname);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch down that no child view handled hides the soft keyboard; the event still goes to
        // the superclass.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                CommonUtil.hideSoftKeyboard(this);
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still points here, so a newer instance stays reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public static void finishSelf() {
        // Finishes the stored instance unless it is null or already finishing.
        if (instance != null && !instance.isFinishing()) {
            instance.finish();
        }
    }

}
