/*
 * Drives the booking form for an international flight order. It reads the chosen fare units and
 * search data from the launching intent, shows the itinerary, refund notes and prices, collects
 * passengers, a contact and optional invoice data, then posts the order and opens the payment
 * screen. On start it fires a price check whose reply may replace the displayed totals. Both
 * network calls go through request(), which shows a shared progress dialog and routes replies to
 * onResult, onError or onNotOkay by request id. Each id is also an index into requestTitleList and
 * requestUrlList, so initRequestData must run before any request.
 */
package com.dallalix.cits.flight.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.ActivityAttributeChoose;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.entity.AttributeEntity;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.flight.callbacks.PassengerOperCallback;
import com.dallalix.cits.flight.entity.ContactInfo;
import com.dallalix.cits.flight.entity.ContactInfo2;
import com.dallalix.cits.flight.entity.FlightInfoPriceVo;
import com.dallalix.cits.flight.entity.FlightSearchVo;
import com.dallalix.cits.flight.entity.Member;
import com.dallalix.cits.flight.entity.Passenger;
import com.dallalix.cits.flight.entity.PassengerInfo2;
import com.dallalix.cits.flight.entity.QueryUUID;
import com.dallalix.cits.flight.entity.QuotationUnit;
import com.dallalix.cits.flight.entity.SelectInfo;
import com.dallalix.cits.flight.operationhandler.FlightTicketCheckpriceResponseHandler;
import com.dallalix.cits.flight.operationhandler.WorldFlightOrderResponseHandler;
import com.dallalix.cits.flight.view.ViewContactInfor;
import com.dallalix.cits.flight.view.ViewPassengerInfor;
import com.dallalix.cits.flight.view.ViewWorldFlightOrder;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.ViewFaPiaoInfor3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implements the listener interfaces itself, so the invoice widget, passenger views, the invoice
 * checkbox, the network dispatcher and every clickable view call back into this one instance.
 */
public class ActivityFlightWorldTicketOder extends Activity implements ViewFaPiaoInfor3.OnSelectChangeListener, PassengerOperCallback,
        CompoundButton.OnCheckedChangeListener, OperationListener, View.OnClickListener {
    @ViewInject(R.id.passengers_view_container)
    private LinearLayout passengers_view_container;

    @ViewInject(R.id.view_ticket_infor_go)
    private ViewWorldFlightOrder view_ticket_infor_go;

    @ViewInject(R.id.view_ticket_infor_return)
    private ViewWorldFlightOrder view_ticket_infor_return;

    @ViewInject(R.id.ticket_infor_container_scroll)
    private ScrollView ticket_infor_container_scroll;

    @ViewInject(R.id.view_contact_infor)
    private ViewContactInfor view_contact_infor;

    @ViewInject(R.id.txt_totalprice)
    private TextView txt_totalprice;

    @ViewInject(R.id.agree)
    private RelativeLayout agree;

    @ViewInject(R.id.btn_add_passenger)
    private ImageView btn_add_passenger;

    @ViewInject(R.id.ch_fapiao)
    private CheckBox ch_fapiao;

    @ViewInject(R.id.cb_read)
    private CheckBox cb_read;

    @ViewInject(R.id.ll_content_fapiao)
    private LinearLayout ll_content_fapiao;

    @ViewInject(R.id.view_hotel_fapiao_info)
    private ViewFaPiaoInfor3 viewfapiao;

    @ViewInject(R.id.tv_divider)
    private TextView tv_divider;

    @ViewInject(R.id.ll_fan)
    private LinearLayout ll_fan;

    @ViewInject(R.id.ll1)
    private LinearLayout ll1;

    @ViewInject(R.id.rl_gaitui1)
    private RelativeLayout rl_gaitui;

    @ViewInject(R.id.txt_gaitui)
    private TextView txt_gaitui;

    @ViewInject(R.id.iv_gaitui)
    private ImageView iv_gaitui;

    @ViewInject(R.id.tv_shui_price)
    private TextView tv_shui_price;

    @ViewInject(R.id.tv_gai)
    private TextView tv_gai;

    @ViewInject(R.id.tv_all_price)
    private TextView tv_all_price;

    @ViewInject(R.id.textView_peisong)
    private TextView textView_peisong;

    @ViewInject(R.id.et_focus)
    private EditText et_focus;

    @ViewInject(R.id.tv_no_passenger)
    private TextView tv_no_passenger;

    @ViewInject(R.id.ll_passer)
    private LinearLayout ll_passer;

    @ViewInject(R.id.common_top_bar)
    private CommonTitleBar common_top_bar;

    @ViewInject(R.id.txt)
    private TextView txt;

    @ViewInject(R.id.txt_pay)
    private TextView txt_pay;

    @ViewInject(R.id.tv_raw_price)
    private TextView tv_raw_price;

    /**
     * Bundle read from the "quotationUnitInfo" intent extra; beforeInit assumes it and its "unit1"
     * entry are present.
     */
    Bundle bundle_query;

    public ProgressDialog progressDialog;
    /**
     * Titles used in error toasts and logs, indexed by request id; initRequestData fills them in
     * step with requestUrlList.
     */
    public ArrayList<String> requestTitleList = new ArrayList<String>();
    public ArrayList<String> requestUrlList = new ArrayList<String>();

    /**
     * unit1 is the first or only segment and supplies every price field read here; unit2 is only
     * read when isSingle is false.
     */
    private QuotationUnit unit1;
    private QuotationUnit unit2;

    private FlightSearchVo flightSearchVo;
    private FlightInfoPriceVo flightInfoPriceVo;

    /**
     * These two ids double as list indexes: 0 selects the order URL and title, 1 the price-check
     * URL and title.
     */
    private final int REQUEST_CREATE_ORDER = 0;
    private final int REQUEST_CREATE_CHECKPRICE = 1;
    /**
     * The cap is applied only in onPassengerAdded; passengers added through the contact picker are
     * not counted against it.
     */
    private final int MAX_PASSGENER_SIZE = 10;
    private final int REQUEST_CODE_ADDPASSENGER = 5;

    private LinearLayout.LayoutParams params_ticket_infor;
    /**
     * Editable passenger views added by addPassenger; onPassengerDeleted and the certificate-type
     * result rely on it holding the same entries at the same indexes as passengers.
     */
    private ArrayList<ViewPassengerInfor> viewPassengerInfors;

    private ContactInfo mContactInfo; // 联系人信息
    private ArrayList<Passenger> passengers;// 乘机人信息

    /**
     * Toggled from the agreement row together with cb_read; createOrder reads the checkbox itself,
     * not this flag.
     */
    private boolean isAccept;// 是否接受国旅在线条款
    /**
     * Displayed total with the delivery surcharge included; only onSelectChange writes it.
     */
    private double total_price_show;
    /**
     * The first full fare, kept so it can be shown struck through after the price check reports a
     * new one.
     */
    private double raw_price;
    /**
     * Current ticket total; replaced by the price check or the order reply and passed to the
     * payment screen.
     */
    private double total_price;
    private boolean isSingle;

    /**
     * Shared by requestCheckprice, which sets its info type to "9", and by the order JSON, so the
     * order carries that value too.
     */
    private QueryUUID uuid;

    /**
     * Whether the refund/change notes are currently expanded.
     */
    private boolean isShow;

    private double shui_price;
    private ContactInfo2 contactInfo2 = new ContactInfo2();
    /**
     * Rebuilt from passengers by createPassagers on every order attempt; the adult/child counts
     * and passport checks read this list.
     */
    private ArrayList<PassengerInfo2> passengerinfos = new ArrayList<PassengerInfo2>();
    /**
     * "1" means no delivery and "0" delivery, as noted where it is sent; onSelectChange flips it
     * and onResult adds 10 to the total when it is not "1".
     */
    private String sendtype = "1";
    private String cityname_depacity;
    private String cityname_descity;
    private String cityinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: afterInit reads both the extras loaded by beforeInit and the views
        // injected in initView.
        beforeInit(); // 初始化之前的数据操作
        initView(); // 初始化View
        afterInit(); // 初始化之后的数据操作，如填充界面
    }

    /**
     * 填充界面之前的操作，如初始化请求数据，接收从上界面传递过来的数据
     */
    private void beforeInit() {
        // Runs before any request so that request ids 0 and 1 find their URLs and titles.
        initRequestData();
        bundle_query = getIntent().getBundleExtra("quotationUnitInfo");
        flightSearchVo = (FlightSearchVo) bundle_query.getSerializable("flightSearchVo");
        unit1 = (QuotationUnit) bundle_query.getSerializable("unit1");
        unit2 = (QuotationUnit) bundle_query.getSerializable("unit2");
        // Read with get rather than getSerializable; this same object is later changed by
        // requestCheckprice.
        uuid = (QueryUUID) bundle_query.get("uuid");
        // Bundle.getBoolean returns false for a missing key, so a missing flag is treated as a
        // two-segment trip and unit2 must then be present.
        isSingle = bundle_query.getBoolean("isSingle");
        cityname_descity = bundle_query.getString("cityname_descity");
    }

    /**
     * 界面初始化
     */
    private void initView() {
        setContentView(R.layout.cits_flight_world_order);
        // ViewUtils.inject fills every @ViewInject field from the layout just set, so it must
        // follow setContentView and precede any use of those fields.
        ViewUtils.inject(this);
        et_focus.requestFocus();
        view_contact_infor.setWorldMode();
        ch_fapiao.setOnCheckedChangeListener(this);
        // If the box is already unchecked no change event fires, so ll_content_fapiao keeps the
        // visibility given in the layout.
        ch_fapiao.setChecked(false);
        agree.setOnClickListener(this);
        ll_passer.setOnClickListener(this);
        txt_pay.setOnClickListener(this);
        textView_peisong.setOnClickListener(this);
        btn_add_passenger.setOnClickListener(this);
        tv_gai.setOnClickListener(this);
        txt.setOnClickListener(this);
        ll1.setOnClickListener(this);
        tv_shui_price.setOnClickListener(this);
        // Must run before any passenger row is built, since fillPassengerData and addPassenger
        // both use params_ticket_infor.
        initLayoutParams();
        findViewById(R.id.tv_service_item).setOnClickListener(this); // 《国旅在线服务条款》
    }

    /**
     * 数据的操作处理，如填充界面
     */
    private void afterInit() {
        viewfapiao.setOnSelectChangeListener(this);
        common_top_bar.setTitle("机票预订");
        // The full price must parse as an integer here because this call is not inside a try; for
        // "2300" both total_price and raw_price become 2300.0.
        total_price = Integer.parseInt(unit1.getPriceinfo().getFullprice());
        raw_price = total_price;
        setTotalPrice(total_price);
        passengers = new ArrayList<Passenger>();
        viewPassengerInfors = new ArrayList<ViewPassengerInfor>();

        if (isSingle) {
            view_ticket_infor_return.setVisibility(View.GONE);
            tv_divider.setVisibility(View.GONE);
            view_ticket_infor_go.setVisibility(View.VISIBLE);
            view_ticket_infor_go.setData(unit1);
            view_ticket_infor_go.setTextDirNameGone();
        } else {
            view_ticket_infor_return.setVisibility(View.VISIBLE);
            tv_divider.setVisibility(View.VISIBLE);
            view_ticket_infor_go.setVisibility(View.VISIBLE);
            view_ticket_infor_go.setData(unit1);
            view_ticket_infor_return.setData(unit2);
            // Trip type "1" gets the outbound/return labels; any other value gets
            // first-leg/second-leg labels.
            if ("1".equals(flightSearchVo.getFlightTripType())) {
                view_ticket_infor_go.setTextDirName("去程");
                view_ticket_infor_return.setTextDirName("返程");
            } else {
                view_ticket_infor_go.setTextDirName("第一程");
                view_ticket_infor_return.setTextDirName("第二程");
            }
        }

        // 退改规定
        StringBuffer sb = new StringBuffer();
        // Notes come only from the first unit. The pieces are joined with no separator and a line
        // break is inserted before each '#', so ["A#1", "#2"] becomes "A#1#2" and then
        // "A\n#1\n#2". A null array or all-empty pieces leave txt_gaitui with its layout text.
        String[] infos = unit1.getPriceinfo().getGrnote();
        if (infos != null) {
            for (int x = 0; x < infos.length; x++) {
                sb.append(infos[x]);
            }
            if (sb.length() != 0) {
                String text_gaitui = sb.toString();
                if (!StringUtil.isNull(text_gaitui)) {
                    if (text_gaitui.contains("#")) {
                        text_gaitui = text_gaitui.replace("#", "\n#");
                    }
                }
                txt_gaitui.setText(text_gaitui);
            }
        }
        // setRawPrice redraws the price labels from unit1; the price check sent next may overwrite
        // them when its reply arrives.
        setRawPrice();
        requestCheckprice();
    }

    /**
     * Fills the fare and tax labels from unit1 and resets total_price and shui_price to those
     * integer values. A parse failure is caught and logged, leaving whatever was assigned before
     * the failing parse.
     */
    private void setRawPrice() {
        try {
            tv_all_price.setText(Html.fromHtml("全程票价:" + "<font color='red' size=25>" + "￥" + unit1.getPriceinfo().getFullprice() + "</font> 起"));
            tv_shui_price.setText(Html.fromHtml("税费:" + "<font color='red' size=18>" + "￥" + unit1.getPriceinfo().getTaxprice() + "</font>"));
            total_price = Integer.parseInt(unit1.getPriceinfo().getFullprice());
            shui_price = Integer.parseInt(unit1.getPriceinfo().getTaxprice());
            setTotalPrice(total_price);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each clickable view registered in initView lands here; ll1, tv_shui_price and txt only
        // dismiss the soft keyboard.
        int vId = v.getId();
        switch (vId) {
            case R.id.txt_pay:
                // Validation and a confirm dialog happen in createOrder; nothing is sent until the
                // user confirms.
                createOrder();
                break;
            case R.id.textView_peisong:
                ActivitySkipUtil.skipToAttrChooseForResult(this, ActivityAttributeChoose.ATTR_TYPE_DELIVERY_TYPE, 2, 0);
                break;
            // The whole row toggles the flag and mirrors it into cb_read.
            case R.id.agree:
                if (!isAccept) {
                    isAccept = true;
                    cb_read.setChecked(true);
                } else {
                    isAccept = false;
                    cb_read.setChecked(false);
                }
                break;
            case R.id.tv_service_item:
                // 国旅在线服务条款
                ActivitySkipUtil.skipTourismVisaInfoForCruise(this, "file:///android_asset/notice.html", "国旅在线服务条款");
                break;
            // Both the passenger row and the add button open the multi-select contact picker; its
            // result arrives under REQUEST_CODE_COMMON_CONTACTS.
            case R.id.ll_passer:
                // 选择常用联系人
                ActivitySkipUtil.skipToCommonContactsMultiForResult(this, -1, CitsConstants.REQUEST_CODE_COMMON_CONTACTS);
                break;
            case R.id.btn_add_passenger:
                // 选择常用联系人
                ActivitySkipUtil.skipToCommonContactsMultiForResult(this, -1, CitsConstants.REQUEST_CODE_COMMON_CONTACTS);
                break;
            case R.id.ll1:
                CommonUtil.hideSoftKeyboard(this);
                break;
            case R.id.tv_shui_price:
                CommonUtil.hideSoftKeyboard(this);
                break;
            // Expands or collapses the refund/change notes and swaps the arrow icon to match.
            case R.id.tv_gai:
                if (isShow) {
                    txt_gaitui.setVisibility(View.GONE);
                    iv_gaitui.setImageResource(R.drawable.pointer_right_blue);
                    isShow = false;
                } else {
                    txt_gaitui.setVisibility(View.VISIBLE);
                    iv_gaitui.setImageResource(R.drawable.open);
                    isShow = true;
                }
                break;
            case R.id.txt:
                CommonUtil.hideSoftKeyboard(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored; for OK results the data intent and its extras are assumed
        // non-null.
        if (Activity.RESULT_OK == resultCode) {
            Bundle extras = data.getExtras();
            // Position defaults to -1 when absent; only the certificate-type branch indexes with
            // it.
            int position = extras.getInt("position", -1);
            AttributeEntity attrentity = (AttributeEntity) extras.getSerializable("attrentity");

            switch (requestCode) {
                case 0:// 证件类型
                    // Updates both the Passenger model and its editable view at the same index, so
                    // those two lists must line up.
                    passengers.get(position).certificateTypeId = attrentity.attrid;
                    passengers.get(position).certificateType = attrentity.attrname;
                    viewPassengerInfors.get(position).setCertificateType(attrentity.attrname);
                    viewPassengerInfors.get(position).requestEditFocus();
                    break;
                case 2:// 配送方式
                    // The delivery choice also goes to the invoice widget through setPeiSong.
                    view_contact_infor.setDeliveryTypeId(attrentity.attrid);
                    view_contact_infor.setDeliveryTypeName(attrentity.attrname);
                    viewfapiao.setPeiSong(attrentity.attrid);
                    break;
                case REQUEST_CODE_ADDPASSENGER:// 选择乘机人
                    // Appends every returned passenger without a duplicate check, then rebuilds
                    // the rows.
                    ArrayList<Passenger> allPassengers = (ArrayList<Passenger>) extras.getSerializable("passengers");
                    passengers.addAll(allPassengers);
                    if (passengers.size() > 0) {
                        tv_no_passenger.setVisibility(View.GONE);
                        fillPassengerData();
                    } else {
                        tv_no_passenger.setVisibility(View.VISIBLE);
                    }
                    break;
                case CitsConstants.REQUEST_CODE_COMMON_CONTACTS:// 常用联系人
                    // Each picked contact becomes a Passenger. isCommonContactExists skips adult
                    // contacts whose certificate type and number match an existing passenger, and
                    // the list is redrawn even when nothing was added.
                    ArrayList<CommonContactInfo> commonContactInfos = (ArrayList<CommonContactInfo>) extras.getSerializable("commonContactInfos");
                    if (commonContactInfos.size() > 0) {
                        for (int i = 0; i < commonContactInfos.size(); i++) {
                            Passenger tempPassenger = createPassengerByCommonContact(commonContactInfos.get(i));
                            if (isCommonContactExists(tempPassenger)) {
                                continue;
                            } else {
                                passengers.add(tempPassenger);
                            }

                        }
                    }
                    fillPassengerData();
                    break;
                case CitsConstants.REQUEST_CODE_COMMON_CONTACTS_CONTACT:// 选择常用联系人
                    // Fills the contact section from the chosen contact.
                    CommonContactInfo commonContactInfo = (CommonContactInfo) extras.getSerializable("contactinfo");
                    view_contact_infor.setData(commonContactInfo);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重新处理乘机人信息填充界面
     */
    private void fillPassengerData() {
        // Rebuilds all summary rows from passengers on every call; these inflated rows are not
        // ViewPassengerInfor instances and are not added to viewPassengerInfors.
        passengers_view_container.removeAllViews();
        if (passengers.isEmpty()) {
            tv_no_passenger.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < passengers.size(); i++) {
                tv_no_passenger.setVisibility(View.GONE);
                final Passenger passenger = passengers.get(i);
                final int index = i;
                final int position = index + 1;
                LinearLayout ll = (LinearLayout) View.inflate(this, R.layout.item_flight_passenger, null);
                passengers_view_container.addView(ll);
                ll.setLayoutParams(params_ticket_infor);
                TextView tv_name = (TextView) ll.findViewById(R.id.tv_name);
                TextView tv_idcard = (TextView) ll.findViewById(R.id.tv_idcard);
                TextView tv_phone = (TextView) ll.findViewById(R.id.tv_phone);
                ImageView iv_child = (ImageView) ll.findViewById(R.id.iv_child);
                // Type 0 shows the adult icon, any other value the child icon.
                if (passenger.passengerType == 0) {
                    iv_child.setImageResource(R.drawable.chengren2);
                } else {
                    iv_child.setImageResource(R.drawable.ertong2);
                }
                String givename = "";
                String surname = "";
                // Given name and surname are shown only when both are non-empty, and the label
                // starts with the 1-based position, so a second passenger with given name "LEI"
                // and surname "WANG" reads "2LEIWANG".
                if (!StringUtil.isNull(passenger.pyGivenname) && !StringUtil.isNull(passenger.pySurname)) {
                    givename = passenger.pyGivenname;
                    surname = passenger.pySurname;
                }
                tv_name.setText(position + givename + surname);
                if (!StringUtil.isNull(passenger.phoneNum)) {
                    tv_phone.setText("手机号:" + passenger.phoneNum);
                } else {
                    tv_phone.setText("手机号：");
                }
                if (!StringUtil.isNull(passenger.certificateNum)) {
                    tv_idcard.setText("护照:" + passenger.certificateNum);
                } else {
                    tv_idcard.setText("护照:");
                }
                // The index is captured when the row is built; after removing that entry the whole
                // list is rebuilt, so later rows get fresh indexes.
                ll.findViewById(R.id.btn_del_passenger).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        passengers_view_container.removeViewAt(index);
                        passengers.remove(index);
                        fillPassengerData();
                    }
                });
            }
        }

    }

    @Override
    public void onResult(long id, Bundle extras, HandledResult result) {
        // Called for both request ids; the dialog shown by request() is dismissed first.
        progressDialog.dismiss();
        int requestId = (int) id;
        switch (requestId) {
            case REQUEST_CREATE_ORDER:
                progressDialog.dismiss();
                Bundle bundle = result.extras;
                String commonOrderId = bundle.getString("commonOrderId");
                boolean ischange = bundle.getBoolean("ischange");
                String newallprice = bundle.getString("newallprice");
                // A missing order id, or the literal text "null", counts as failure and keeps the
                // user on this screen.
                if (StringUtil.isNull(commonOrderId) || "null".equals(commonOrderId)) {
                    LogUtil.showShortToast(this, getString(R.string.create_order_toast));
                } else {
                    LogUtil.V("commonOrderId:" + commonOrderId);
                    // When the server reports a changed price, total_price takes newallprice
                    // (unchanged if it fails to parse) and no surcharge is added. Otherwise 10 is
                    // added when sendtype is not "1", so a 2300 total with delivery passes 2310 to
                    // payment. Both paths open payment, close the flight list screen and finish
                    // this one.
                    if (ischange) {
                        // 机票价格有变
                        LogUtil.showShortToast(this, "机票价格调整");
                        try {
                            total_price = Double.parseDouble(newallprice);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        skipToOrderPay(commonOrderId);
                        ActivityFlightTicketList.finishSelf();
                        finish();
                    } else {
                        if (!"1".equals(sendtype))// 需要配送
                        {
                            total_price += 10;
                        }
                        // 跳转
                        skipToOrderPay(commonOrderId);
                        ActivityFlightTicketList.finishSelf();
                        finish();
                    }
                }
                break;

            case REQUEST_CREATE_CHECKPRICE:
                progressDialog.dismiss();
                // The price-check handler's result object; totals change only when it is non-null
                // and its price flag is true.
                flightInfoPriceVo = (FlightInfoPriceVo) result.obj;
                if ((flightInfoPriceVo != null) && flightInfoPriceVo.getPriceFlag()) {
                    calculateTotalPrice(flightInfoPriceVo);
                }
                break;
        }

    }

    /**
     * 跳转到订单支付界面
     *
     * @param commonOrderId
     */
    private void skipToOrderPay(String commonOrderId) {
        // Builds the payment extras; "totalprice" carries total_price at this point, not
        // total_price_show.
        Intent intent_order_pay = new Intent(this, FlightWorldOrderPayActivity.class);
        Bundle extras_order_pay = new Bundle();
        String first_str = "";
        String second_str = "";
        if (isSingle) {
            // Route text uses index 0 of the origin and destination name arrays, plus index 1 for
            // a two-segment trip, so those arrays need that many entries; origins {"A","B"} and
            // destinations {"B","A"} give "A-B" and "B-A".
            first_str = flightSearchVo.getOriginLocationName()[0] + "-" + flightSearchVo.getDestinationLocationName()[0];
        } else {
            first_str = flightSearchVo.getOriginLocationName()[0] + "-" + flightSearchVo.getDestinationLocationName()[0];
            second_str = flightSearchVo.getOriginLocationName()[1] + "-" + flightSearchVo.getDestinationLocationName()[1];
        }
        // For a one-way trip the second part is empty, so the text ends with the spaces after the
        // first route.
        cityinfo = "行程信息      " + first_str + "   " + second_str;
        extras_order_pay.putDouble("totalprice", total_price);
        extras_order_pay.putString("order_id", commonOrderId);
        extras_order_pay.putInt("is_affirm", 1);
        extras_order_pay.putBoolean("isCanPay", true);
        extras_order_pay.putString("orderType", "GJ");
        extras_order_pay.putString("cityname_depacity", cityname_depacity);
        extras_order_pay.putString("cityname_descity", cityname_descity);
        extras_order_pay.putString("cityinfo", cityinfo);
        intent_order_pay.putExtras(extras_order_pay);
        startActivity(intent_order_pay);
    }

    @Override
    public void onPassengerAdded() {
        // Adds an empty passenger view whose rank is the current count, until 10 passengers exist.
        if (passengers.size() < MAX_PASSGENER_SIZE) {
            addPassenger(passengers.size());
        } else {
            LogUtil.showLongToast(this, "已达乘机人数量上限");
        }
    }

    @Override
    public void onPassengerDeleted(int position) {
        // Refuses to remove the last passenger. After a removal every remaining passenger and view
        // is renumbered from 0, so deleting rank 1 of ranks 0, 1, 2 leaves 0, 1.
        if (passengers.size() > 1) {
            passengers.remove(position);
            ViewPassengerInfor viewPassengerInfor = viewPassengerInfors.remove(position);
            passengers_view_container.removeView(viewPassengerInfor);
            for (int i = 0; i < passengers.size(); i++) {
                passengers.get(i).rankNum = i;
                viewPassengerInfors.get(i).setRanknum(i);

            }
        } else {
            LogUtil.showLongToast(this, "至少要有一个乘机人");
        }
    }

    /**
     * Passenger type changes trigger nothing on this screen.
     */
    @Override
    public void onPassengerTypeChanged(int position) {

    }

    /**
     * 判断常用联系人是否已经选择过
     *
     * @param temPassenger
     * @return true 已经存在
     */
    private boolean isCommonContactExists(Passenger temPassenger) {
        // Only adult candidates (type 0) can match. A match needs the same certificate type id and
        // equal, non-empty certificate numbers, and shows a toast before returning true; child
        // candidates and empty numbers never count as duplicates.
        if (!passengers.isEmpty()) {
            for (int i = 0; i < passengers.size(); i++) {
                if ((temPassenger.passengerType == 0)) {
                    if (passengers.get(i).certificateTypeId == temPassenger.certificateTypeId) {
                        String touristCertificateNum = passengers.get(i).certificateNum;
                        String tempTouristCertificateNum = temPassenger.certificateNum;
                        if (!StringUtil.isNull(tempTouristCertificateNum) && !StringUtil.isNull(touristCertificateNum)) {
                            if (tempTouristCertificateNum.equals(touristCertificateNum)) {
                                LogUtil.showShortToast(this, "该联系人已存在");
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 判断该乘机是否已经添加过
     *
     * @param passenger
     * @return
     */
    private boolean isPassengerAdded(Passenger passenger) {
        // Walks passengers in order but stops at the first entry where either certificate number
        // or either name is empty, returning false then. A duplicate needs equal certificate type
        // id, number and name, and shows a toast before returning true.
        boolean isAdded = false;
        Iterator<Passenger> iterator = passengers.iterator();
        while (iterator.hasNext()) {
            Passenger tempPassenger = iterator.next();
            if (StringUtil.isNull(tempPassenger.certificateNum) || StringUtil.isNull(passenger.certificateNum) || StringUtil.isNull(tempPassenger.name)
                    || StringUtil.isNull(passenger.name)) {
                break;
            } else {
                if ((tempPassenger.certificateTypeId == passenger.certificateTypeId) && (tempPassenger.certificateNum.equals(passenger.certificateNum))
                        && (tempPassenger.name.equals(passenger.name))) {
                    LogUtil.showShortToast(this, "证件号和名字冲去，请勿重复添加乘机人");
                    isAdded = true;
                    break;
                }
            }
        }
        return isAdded;
    }

    /**
     * The order of adds defines the ids: index 0 is order creation, index 1 the price check.
     */
    public void initRequestData() {
        requestTitleList.add("国内机票订单生成");
        String flight_ticket_create_order = getString(R.string.flight_create_order);
        requestUrlList.add(flight_ticket_create_order);

        requestTitleList.add("核实价格");
        String flight_checkprice = getString(R.string.flight_checkprice);
        requestUrlList.add(flight_checkprice);

    }

    /**
     * 提交生成订单请求
     *
     * @param orderJson
     */
    private void requestFlightTicketOrder(String orderJson) {
        // Sends the prepared order JSON; WorldFlightOrderResponseHandler parses the reply, which
        // reaches onResult under REQUEST_CREATE_ORDER.
        request(REQUEST_CREATE_ORDER, requestUrlList.get(REQUEST_CREATE_ORDER), orderJson, WorldFlightOrderResponseHandler.class);
    }

    /**
     * 计算儿童人数
     *
     * @return
     */
    private int calculateChildCount() {
        // Counts entries that createPassagers typed "CNN", meaning passengers whose type is not 0;
        // it reads passengerinfos, so it reflects the last createPassagers call.
        int childCount = 0;
        for (PassengerInfo2 info2 : passengerinfos) {
            if ("CNN".equals(info2.getTypecode())) {
                childCount++;
            }
        }
        return childCount;
    }

    /**
     * 计算成人人数
     *
     * @return
     */
    private int calculateAdaultCount() {
        // Counts "ADT" entries, which come from passengers of type 0.
        int adutCount = 0;
        for (PassengerInfo2 info2 : passengerinfos) {
            if ("ADT".equals(info2.getTypecode())) {
                adutCount++;
            }
        }
        return adutCount;
    }

    /**
     * 根据常用联系人生成乘机人信息
     */
    private Passenger createPassengerByCommonContact(CommonContactInfo contactInfo) {
        // Copies names, phone and an optional seq_id; sex 1 becomes "Mr" and any other value "Ms".
        Passenger temPassenger = new Passenger();
        temPassenger.fullName = contactInfo.traveler_name; // 全名
        temPassenger.pyGivenname = contactInfo.pyGivenname;
        temPassenger.pySurname = contactInfo.pySurname;
        temPassenger.phoneNum = contactInfo.mobile; // 电话
        int pasg_type = contactInfo.pasg_type;
        // Only types 0 and 1 are copied; other values leave the Passenger's own default.
        switch (pasg_type) {
            case 0:
                temPassenger.passengerType = 0;
                break;
            case 1:
                temPassenger.passengerType = 1;
                break;
            default:
                break;
        }
        if (contactInfo.sex == 1) {
            temPassenger.sex = "Mr";
        } else {
            temPassenger.sex = "Ms";
        }
        if (!StringUtil.isNull(contactInfo.seq_id)) {
            temPassenger.seq_id = contactInfo.seq_id;
        }

        // The first non-empty certificate wins, in this order: passport (type id 4, with expiry
        // and nation), army card (2), ID card (1), travel permit (5). With none, the certificate
        // fields stay unset; only the passport branch fills pass_deadline and pass_nation_id,
        // which createOrder checks later.
        if (!StringUtil.isNull(contactInfo.pass_no)) {
            temPassenger.certificateTypeId = 4;
            temPassenger.certificateType = "护照";
            temPassenger.certificateNum = contactInfo.pass_no;
            temPassenger.pass_deadline = contactInfo.pass_deadline;
            temPassenger.pass_nation_id = contactInfo.pass_nation_id;
        } else if (!StringUtil.isNull(contactInfo.armyCard)) {
            temPassenger.certificateTypeId = 2;
            temPassenger.certificateType = "军官证 ";
            temPassenger.certificateNum = contactInfo.armyCard;
        } else if (!StringUtil.isNull(contactInfo.iDCard)) {
            temPassenger.certificateTypeId = 1;
            temPassenger.certificateType = "身份证";
            temPassenger.certificateNum = contactInfo.iDCard;
        } else if (!StringUtil.isNull(contactInfo.HMTCard)) {
            temPassenger.certificateTypeId = 5;
            temPassenger.certificateType = "港澳台通行证";
            temPassenger.certificateNum = contactInfo.HMTCard;
        }

        // A missing birth date becomes "" rather than null.
        String birth_date = contactInfo.birth_date;
        if (!StringUtil.isNull(birth_date)) {
            temPassenger.birthDate = birth_date;
        } else {
            temPassenger.birthDate = "";
        }
        return temPassenger;
    }

    private void setTotalPrice(double totalprice) {
        // Appends the double directly, so a 2310 total shows as "2310.0".
        txt_totalprice.setText(getResources().getString(R.string.order_totalprice) + totalprice);
    }

    /**
     * 更新最新的价格
     *
     * @param flightInfoPriceVo
     * @return 返回总价
     */
    private double calculateTotalPrice(FlightInfoPriceVo flightInfoPriceVo) {
        // If either parse fails, that field keeps its earlier value while the labels are still
        // redrawn. The old fare raw_price is shown struck through beside the new one by OR-ing
        // STRIKE_THRU_TEXT_FLAG into the existing paint flags.
        try {
            total_price = Double.parseDouble(flightInfoPriceVo.getTotalprice());
            shui_price = Double.parseDouble(flightInfoPriceVo.getTaxtotalprice());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_all_price.setText(Html.fromHtml("全程票价:" + "<font color='red' size=25>" + "￥" + total_price + "</font>" + " (价格有变动 旧价格"));
        tv_shui_price.setText(Html.fromHtml("税费:" + "<font color='red' size=18>" + "￥" + shui_price + "</font>"));
        tv_raw_price.setVisibility(View.VISIBLE);
        tv_raw_price.setText("" + raw_price + ")");
        tv_raw_price.getPaint().setFlags(tv_raw_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        setTotalPrice(total_price);
        return total_price;
    }

    /**
     * 生成订单
     */
    private void createOrder() {
        // 根据联系人，乘机人，配送信息，验证正确后再生成订单
        // 校验乘机人信息
        Iterator<ViewPassengerInfor> iterator = viewPassengerInfors.iterator();
        // Each editable view validates and returns its data; the first error stops the order, with
        // no further message from here.
        while (iterator.hasNext()) {
            ViewPassengerInfor passengerInfor = iterator.next();
            Passenger tempPassenger = passengerInfor.collectData();
            if (ViewPassengerInfor.NO_ERROR != tempPassenger.errorCode) {
                return;
            }
        }

        // 校验联系人信息
        mContactInfo = view_contact_infor.collectData();

        // Contact validation works the same way: any error code other than NO_ERROR returns early.
        int error = mContactInfo.error;
        if (error != ViewContactInfor.NO_ERROR) {
            return;
        }
        // Both builders must run before the checks below, which read passengerinfos. Adult and
        // child counts are compared as strings against the search values, so 2 adults match only
        // "2".
        createPassagers();
        createContract();
        // 检查人数是否相同

        if (!(calculateAdaultCount() + "").equals(flightSearchVo.getAdultNum())) {
            LogUtil.showShortToast(this, "成人人数不符");
        } else {
            if ((calculateChildCount() + "").equals(flightSearchVo.getChildNum())) {
                // Every passenger must have a passport (pass type "1") whose validity passes
                // CommonUtil.getDayVil; the first failure shows a toast and stops.
                for (PassengerInfo2 info : passengerinfos) {
                    if (!"1".equals(info.getPasstype())) {
                        LogUtil.showShortToast(this, "乘机人需要护照");
                        return;
                    }
                    if (CommonUtil.getDayVil(info.getPassvalid())) {
                        continue;
                    } else {
                        LogUtil.showShortToast(this, "护照有效期需在半年以上");
                        return;
                    }
                }
                // The terms box must be checked before the confirm dialog appears, and only the
                // dialog's positive button sends the order.
                if (!cb_read.isChecked()) {
                    LogUtil.showShortToast(this, "请您先阅读并同意《国旅在线服务条款》");
                    return;
                } else {
                    new AlertDialog.Builder(ActivityFlightWorldTicketOder.this).setTitle("提示").setMessage("确认订单信息后， 点击确定继续！").setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    requestCreateOrder();
                                }
                            }).show();
                }
            } else {
                LogUtil.showShortToast(this, "儿童人数不符 ");
            }
        }
    }

    private void requestCreateOrder() {
        // Uses the invoice widget's own checkbox, not this activity's ch_fapiao. If invoice data
        // fails isDataRight the method returns with no message from here; when the invoice text is
        // non-empty, its recipient, address, phone, postcode and sendtype are copied into
        // contactInfo2.
        if (viewfapiao.ch_fapiao.isChecked()) {
            if (!viewfapiao.isDataRight()) {
                return;
            } else {

                if (!StringUtil.isNull(viewfapiao.getFaPiaoInfo())) {
                    contactInfo2.setNotice(viewfapiao.getFaPiaoInfo());
                    contactInfo2.setRecaddress(viewfapiao.address);
                    contactInfo2.setRecname(viewfapiao.receiver);
                    contactInfo2.setRecaddress(viewfapiao.address);
                    contactInfo2.setRecphone(viewfapiao.phone);
                    contactInfo2.setPostcode(viewfapiao.youzheng);
                    contactInfo2.setSendtype(sendtype);// 0需要配送 1不需要配送
                }

            }
        }
        // The segment ids sent with the order match those in the price check: unit1 alone, or
        // unit1 then unit2.
        SelectInfo info = new SelectInfo();
        if (isSingle) {
            info.setIds(new String[]{unit1.getId()});
        } else {
            info.setIds(new String[]{unit1.getId(), unit2.getId()});
        }

        Member member = new Member();
        // The member number is the current login id from the application instance.
        member.setMemberNo(CitsApplication.getInstance().getLoginID());

        // Serialises the uuid, member, segment ids, contactInfo2 and passengerinfos into one order
        // body.
        String orderJson = JsonStringWriter.getWorldFlightTicketOrderJson(uuid, member, info, contactInfo2, passengerinfos);
        LogUtil.V("机票订单Json orderjson:" + orderJson);
        requestFlightTicketOrder(orderJson);
    }

    private void requestCheckprice() {
        // The body has three keys: AuthInfo, QueryUUID with info type "9", and SelectInfo with the
        // segment ids; toJSONString with prettyFormat false writes it compactly.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("AuthInfo", JsonStringWriter.authInfo);
        uuid.setInfoType("9");
        map.put("QueryUUID", uuid);
        SelectInfo info = new SelectInfo();
        if (isSingle) {
            info.setIds(new String[]{unit1.getId()});
        } else {
            info.setIds(new String[]{unit1.getId(), unit2.getId()});
        }
        map.put("SelectInfo", info);
        String jsonString = JSON.toJSONString(map, false);
        request(REQUEST_CREATE_CHECKPRICE, requestUrlList.get(REQUEST_CREATE_CHECKPRICE), jsonString, FlightTicketCheckpriceResponseHandler.class);
    }

    /**
     * 初始化布局参数
     */
    private void initLayoutParams() {
        // Full-width, wrap-height rows with the same middle padding on all four sides.
        params_ticket_infor = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int marginSize = getResources().getDimensionPixelSize(R.dimen.common_main_padding_middle);
        params_ticket_infor.leftMargin = marginSize;
        params_ticket_infor.rightMargin = marginSize;
        params_ticket_infor.topMargin = marginSize;
        params_ticket_infor.bottomMargin = marginSize;
    }

    /**
     * 增加乘机人
     *
     * @param currentMaxRanknum
     *            当前最大序号
     */
    private void addPassenger(int currentMaxRanknum) {
        // Starts from a blank Passenger; the overload drops it if isPassengerAdded finds a
        // duplicate.
        Passenger passenger = new Passenger();
        addPassenger(passengers_view_container, passenger, params_ticket_infor, currentMaxRanknum);
    }

    /**
     * 添加乘机人
     *
     * @param ticketInforContainer
     * @param passenger
     * @param params
     */
    private void addPassenger(LinearLayout ticketInforContainer, Passenger passenger, LinearLayout.LayoutParams params, int ranknum) {
        // The rank is set before the duplicate check. The model, the new view and
        // viewPassengerInfors are appended together so their indexes stay aligned, and focus moves
        // to the new view's edit field.
        passenger.rankNum = ranknum;
        if (!isPassengerAdded(passenger)) {
            passengers.add(passenger);
            ViewPassengerInfor view_passenger_infor = new ViewPassengerInfor(this, passenger, ActivityFlightWorldTicketOder.this);
            ticketInforContainer.addView(view_passenger_infor, params);
            viewPassengerInfors.add(view_passenger_infor);
            view_passenger_infor.requestEditFocus();
            ticketInforContainer.invalidate();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Shows or hides the invoice content area in step with ch_fapiao.
        if (isChecked) {
            ll_content_fapiao.setVisibility(View.VISIBLE);
        } else {
            ll_content_fapiao.setVisibility(View.GONE);
        }
    }

    /**
     * 生成联系人信息
     */
    private void createContract() {
        // The invoice flag "1" or "0" follows the invoice widget's checkbox. The rest comes from
        // the contact collected in createOrder, so this must run after collectData.
        if (viewfapiao.ch_fapiao.isChecked()) {
            contactInfo2.setInvoice("1");
        } else {
            contactInfo2.setInvoice("0");
        }
        contactInfo2.setSex(mContactInfo.sex);
        contactInfo2.setName(mContactInfo.contactName);
        contactInfo2.setPhone(mContactInfo.phoneNum);
        contactInfo2.setEmail(mContactInfo.contactEmail);
    }

    private void createPassagers() {
        // Cleared first so repeated order attempts don't pile up entries; a null or empty
        // passengers list leaves it empty.
        passengerinfos.clear();
        if (passengers == null || passengers.isEmpty()) {
            return;
        }
        for (Passenger p : passengers) {
            PassengerInfo2 info = new PassengerInfo2();
            // Type 0 maps to "ADT" and anything else to "CNN". Certificate type 4 sets pass type
            // "1" and any other type "0", which createOrder rejects.
            if (p.passengerType == 0) {
                info.setTypecode("ADT");
            } else {
                info.setTypecode("CNN");
            }
            info.setSurname(p.pySurname);
            info.setGivenname(p.pyGivenname);
            info.setSex(p.sex);
            info.setBirthday(p.birthDate);
            if (p.certificateTypeId == 4) {
                info.setPasstype("1");// 护照
            } else {
                info.setPasstype("0");// 非护照
            }

            info.setPassno(p.certificateNum);
            info.setPasscountry(p.pass_nation_id);
            info.setPassvalid(p.pass_deadline);
            passengerinfos.add(info);
        }
    }

    @Override
    public void onSelectChange(boolean isChecked) {
        // Checking delivery shows total_price plus 10 and sets sendtype "0", so 2300 displays as
        // 2310.0; unchecking restores total_price and "1". total_price itself is left unchanged
        // here.
        if (isChecked) {// 需要配送
            total_price_show = total_price + 10;
            sendtype = "0";
        } else {// 不需要配送
            total_price_show = total_price;
            sendtype = "1";
        }
        setTotalPrice(total_price_show);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch down that reaches the activity, because no child view consumed it, hides the
        // keyboard; the event still goes on to the default handling.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                CommonUtil.hideSoftKeyboard(ActivityFlightWorldTicketOder.this);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onError(long id, Bundle extras, Exception e) {
        // id is one of the request ids and indexes requestTitleList for the toast and log text.
        progressDialog.dismiss();
        LogUtil.showShortToast(this, requestTitleList.get((int) id) + "请求出错");
        LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
    }

    @Override
    public void onError(long id, Bundle extras, IOException ioe) {
        progressDialog.dismiss();
        LogUtil.showShortToast(this, requestTitleList.get((int) id) + "请求出错");
        LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
    }

    @Override
    public void onNotOkay(long id, Bundle extras, int code, String content) {
        // Reports the non-OK code handed back by the dispatcher, together with the request's
        // title.
        progressDialog.dismiss();
        LogUtil.showShortToast(this, requestTitleList.get((int) id) + "请求码返回错误:" + code);
        LogUtil.V(requestTitleList.get((int) id) + "请求码返回错误:" + code);
    }

    /**
     * 与服务器交互
     *
     * @param id
     * @param url
     * @param json_str
     *            传递的字符串参数
     * @param handlerClass
     */
    public void request(int id, String url, String json_str, Class<? extends Handleable> handlerClass) {
        // Logs the id, URL and body, shows the progress dialog, then hands a PostOperation to the
        // shared OperationDispatcher; the reply comes back to this listener with the same id.
        LogUtil.V("请求id:" + id);
        LogUtil.V("请求URL:" + url);
        LogUtil.V("请求json_str:" + json_str);
        showProgressDialog();
        PostOperation operation = new PostOperation(id, url, handlerClass, this, OperationDispatcher.getInstance(getApplication()));
        operation.setStrParams(json_str);
        OperationDispatcher.getInstance(getApplication()).request(operation);
    }

    /**
     * Creates a new cancelable, indeterminate dialog when none exists or the last one is no longer
     * showing. A dialog that is already showing is reused, so the first reply to arrive dismisses
     * it for any overlapping request.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, getString(R.string.request_tip), "请等待...", true, true);
        } else if (!progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(this, getString(R.string.request_tip), "请等待...", true, true);
        }
    }

}
