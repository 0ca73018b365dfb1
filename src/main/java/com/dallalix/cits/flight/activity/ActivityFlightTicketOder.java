/*
 * Collects the passengers, contact and invoice details for a domestic flight booking, fetches the
 * fare breakdown for the chosen leg, shows a running total and submits the order before handing
 * over to the payment screen. onCreate reads the search parameters and the ticket from the
 * launching intent, keeps the ticket in static fields of CitsApplication and fires the price
 * request. onResult stores the returned prices there as well, so a second instance opened for the
 * return leg can read the outbound ticket and prices left by the first. Passengers arrive from the
 * contact picker through onActivityResult or from inline ViewPassengerInfor views, and every
 * change ends in calculateTotalPrice. Submission runs createOrder's checks, then a confirmation
 * dialog, then requestCreateOrder, request and finally the REQUEST_CREATE_ORDER branch of
 * onResult. All network calls share one progress dialog and use the request id both as the
 * callback id and as an index into the title and URL lists.
 */
package com.dallalix.cits.flight.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.ActivityAttributeChoose;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.domestictourism.operationhandler.TourismOrderResponseHandler;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.entity.AttributeEntity;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.flight.callbacks.PassengerOperCallback;
import com.dallalix.cits.flight.entity.ContactInfo;
import com.dallalix.cits.flight.entity.FlightTicketInfo;
import com.dallalix.cits.flight.entity.FlightTicketOrderInfo;
import com.dallalix.cits.flight.entity.FlightTicketPricesInfo;
import com.dallalix.cits.flight.entity.Passenger;
import com.dallalix.cits.flight.operationhandler.FlightTicketPricesResponseHandler;
import com.dallalix.cits.flight.view.ViewContactInfor;
import com.dallalix.cits.flight.view.ViewFlightTicketInfor;
import com.dallalix.cits.flight.view.ViewPassengerInfor;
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
import com.dallalix.cits.widget.ViewFaPiaoInfor2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 功能：  【国内机票  机票预订】 填写并提交订单 页面
 */
@SuppressWarnings("unchecked")
public class ActivityFlightTicketOder extends Activity implements
        PassengerOperCallback, CompoundButton.OnCheckedChangeListener, OperationListener,
        View.OnClickListener {
    /**
     * Invoice form. requestCreateOrder reads its own checkbox to decide whether the invoice data
     * must pass validation before the order is sent.
     */
    @ViewInject(R.id.view_hotel_fapiao_info)
    private ViewFaPiaoInfor2 viewfapiao;// 发票信息
    /**
     * Checkbox on this screen; through onCheckedChanged it shows or hides ll_content_fapiao.
     */
    @ViewInject(R.id.ch_fapiao)
    private CheckBox ch_fapiao;// 发票信息 选择框
    /**
     * Section shown only when the return leg is being booked. onCreate hides it for the outbound
     * step of a round trip and shows it for the return step.
     */
    @ViewInject(R.id.ll_fan)
    private LinearLayout ll_fan;
    @ViewInject(R.id.ll_content_fapiao)
    private LinearLayout ll_content_fapiao;
    /**
     * One dialog shared by all requests. showProgressDialog creates it and every OperationListener
     * callback dismisses it, which works because request shows it before any reply can arrive.
     */
    public ProgressDialog progressDialog;
    private TextView txt_pay;// 支付
    /**
     * Filled by initRequestData in request-id order: index 0 is the price request and index 1 is
     * the order request. onError and onNotOkay look up the title by the callback id, so the order
     * of the adds must match the id constants.
     */
    public ArrayList<String> requestTitleList = new ArrayList<String>();// 请求类型标题集合
    public ArrayList<String> requestUrlList = new ArrayList<String>();// 请求地址列表
    /**
     * Also serves as the index into requestUrlList and requestTitleList, and comes back as the id
     * in onResult.
     */
    private final int REQUEST_FLIGHT_TICKET_PRICES = 0;// 机票价格 请求
    private final int REQUEST_CREATE_ORDER = 1;// 生成订单 请求
    /**
     * Checked only by onPassengerAdded; the contact-picker path in onActivityResult adds
     * passengers without consulting this limit.
     */
    private final int MAX_PASSGENER_SIZE = 10;// 总人数 最大限制
    /**
     * Passengers that are priced and sent with the order. When they are added through
     * ViewPassengerInfor views, position i here pairs with position i in viewPassengerInfors.
     * onPassengerDeleted and the certificate-type result rely on that pairing.
     */
    private ArrayList<Passenger> passengers;// 乘机人对象List
    private ArrayList<ViewPassengerInfor> viewPassengerInfors;// 乘机人信息填写的view list
    private String cityname_depacity;
    private String cityname_descity;
    private String codename_depacity;
    private String codename_descity;
    private String depadate;
    private String backdate;
    private String airline_codename;
    /**
     * Compared against ActivityDomesticFlightTicket.TICKETTYPE_ONE_WAY and
     * TICKETTYPE_RETURN_TICKET to choose the layout, the price sum and the flights sent with the
     * order. It is -1 when the intent omits it, and then no branch of the layout switch runs.
     */
    private int tickettype;// 8： 去程 9： 往返
    private LinearLayout ll_passer;// 添加乘机人 布局
    private ImageView btn_add_passenger; // 添加乘机人按钮
    private Button btn_book_return_ticket;// 订返程票
    private ScrollView ticket_infor_container_scroll;// 机票信息list view
    private LinearLayout passengers_view_container;// 乘机人员信息list

    private ViewContactInfor view_contact_infor;// 联系人信息 填写view
    private ContactInfo mContactInfo;
    private TextView txt_totalprice;// 总价
    /**
     * Margins applied to every passenger row and inline passenger view. initLayoutParams builds
     * them once, and onCreate runs it before any passenger can be added.
     */
    private LinearLayout.LayoutParams params_ticket_infor;
    private LinearLayout.LayoutParams params_return_btn;
    private CheckBox cb_read;// 阅读并同意服务条款
    @ViewInject(R.id.agree)
    private RelativeLayout agree;
    /**
     * Tracks the agreement toggle alongside cb_read. createOrder reads only the checkbox, so the
     * two are flipped together in onClick.
     */
    private boolean isAccept;
    /**
     * Request code for a picker that returns a whole list of Passenger objects; onActivityResult
     * appends that list.
     */
    private final int REQUEST_CODE_ADDPASSENGER = 5;
    private TextView tv_no_passenger;
    /**
     * Which leg this screen instance is booking, compared with
     * ActivityFlightTicketList.TICKET_TO_CHOOSE_GO and TICKET_TO_CHOOSE_RETURN. It also decides
     * where onResult stores the price reply.
     */
    private int ticketToChoose;
    @ViewInject(R.id.textView_peisong)
    private TextView textView_peisong;//配送方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cits_flight_ticket_detail);

        // Must run before the listener calls below, because ch_fapiao, textView_peisong, agree and
        // the other @ViewInject fields stay null until they are injected.
        ViewUtils.inject(this);
        ch_fapiao.setOnCheckedChangeListener(this);
        ch_fapiao.setChecked(false);// 默认不显示发票选项
        textView_peisong.setOnClickListener(this);

        agree.setOnClickListener(this);
        // Must run before the price request further down, because request takes its URL from
        // requestUrlList by id.
        initRequestData();

        // 得到查询参数
        Bundle bundle_query = getIntent().getExtras();
        // getExtras is used without a null check. This screen therefore expects to be started with
        // a bundle carrying these keys and the serialized ticket under "flightticketinfo".
        ticketToChoose = bundle_query.getInt("tickettochoose");
        tickettype = bundle_query.getInt("tickettype", -1);
        cityname_depacity = bundle_query.getString("cityname_depacity");
        cityname_descity = bundle_query.getString("cityname_descity");
        codename_depacity = bundle_query.getString("codename_depacity");
        codename_descity = bundle_query.getString("codename_descity");
        depadate = bundle_query.getString("depadate");// 出发时间
        backdate = bundle_query.getString("backdate");
        airline_codename = bundle_query.getString("airline_codename");

        // 调试输出传递的参数
        LogUtil.V("tickettype:" + tickettype + "ticketToChoose:"
                + ticketToChoose + "codename_depacity:" + codename_depacity
                + "codename_descity:" + codename_descity + "depadate:"
                + depadate + "backdate:" + backdate + "airline_codename:"
                + airline_codename);

        CommonTitleBar common_top_bar = (CommonTitleBar) this
                .findViewById(R.id.common_top_bar);
        common_top_bar.setTitle(getString(R.string.order_write));

        view_ticket_infor_go = (ViewFlightTicketInfor) this
                .findViewById(R.id.view_ticket_infor_go);// 去程
        view_ticket_infor_return = (ViewFlightTicketInfor) this
                .findViewById(R.id.view_ticket_infor_return);// 返程

        ll_passer = (LinearLayout) findViewById(R.id.ll_passer);
        ll_passer.setOnClickListener(this);
        cb_read = (CheckBox) findViewById(R.id.cb_read);

        btn_add_passenger = (ImageView) findViewById(R.id.btn_add_passenger);// 添加乘机人
        btn_add_passenger.setOnClickListener(this);
        tv_no_passenger = (TextView) findViewById(R.id.tv_no_passenger);

        btn_book_return_ticket = (Button) findViewById(R.id.btn_book_return_ticket);// 订返程
        btn_book_return_ticket.setOnClickListener(this);
        findViewById(R.id.tv_service_item).setOnClickListener(this);
        ticket_infor_container_scroll = (ScrollView) findViewById(R.id.ticket_infor_container_scroll);// 机票信息
        passengers_view_container = (LinearLayout) findViewById(R.id.passengers_view_container);// 乘机人信息维护

        view_contact_infor = (ViewContactInfor) findViewById(R.id.view_contact_infor);// 联系人
        txt_totalprice = (TextView) findViewById(R.id.txt_totalprice);
        // Shows a zero total until the price reply arrives and passengers are added.
        setTotalPrice(0);
        txt_pay = (TextView) findViewById(R.id.txt_pay);
        txt_pay.setOnClickListener(this);

        initLayoutParams();

        passengers = new ArrayList<Passenger>();// 乘机人集合 用于维护当前维护的乘机人
        viewPassengerInfors = new ArrayList<ViewPassengerInfor>();// 维护乘机人view视图的集合

        // There are three layouts. A one-way booking shows only the outbound card. The outbound
        // step of a round trip hides the return card, the contact form, the submit bar and the
        // return section, and leaves the book-return button visible. The return step shows both
        // cards and takes the outbound ticket that the previous instance saved in CitsApplication.
        // Each branch requests prices for the ticket it has just loaded. Fuel and port tax arrive
        // as strings and are parsed here, so a non-numeric value throws.
        switch (tickettype) {
            case ActivityDomesticFlightTicket.TICKETTYPE_ONE_WAY: // 去程
                view_ticket_infor_return.setVisibility(View.GONE);
                btn_book_return_ticket.setVisibility(View.GONE);
                CitsApplication.ticket_info_go = initTicketInfo(bundle_query,
                        CitsApplication.ticket_info_go, 0);
                view_ticket_infor_go.setData(CitsApplication.ticket_info_go);
                requestFlightTicketPrices(CitsApplication.ticket_info_go
                                .getAir_id(), codename_depacity,
                        codename_descity, depadate, Double
                                .parseDouble(CitsApplication.ticket_info_go
                                        .getAdultFuelTax()), Double
                                .parseDouble(CitsApplication.ticket_info_go
                                        .getAdultPortTax()),
                        CitsApplication.ticket_info_go.getBunk_price(),
                        CitsApplication.ticket_info_go.getYprice(),
                        CitsApplication.ticket_info_go.getFprice(),
                        CitsApplication.ticket_info_go.getCprice());

                break;
            case ActivityDomesticFlightTicket.TICKETTYPE_RETURN_TICKET: // 往返程
                switch (ticketToChoose) {
                    case ActivityFlightTicketList.TICKET_TO_CHOOSE_GO: // 去
                        view_ticket_infor_return.setVisibility(View.GONE);
                        view_contact_infor.setVisibility(View.GONE);
                        hideBottomBar();
                        CitsApplication.ticket_info_go = initTicketInfo(
                                bundle_query, CitsApplication.ticket_info_go, 0);
                        view_ticket_infor_go.setData(CitsApplication.ticket_info_go);
                        ll_fan.setVisibility(View.GONE);
                        requestFlightTicketPrices(CitsApplication.ticket_info_go
                                        .getAir_id(), codename_depacity,
                                codename_descity, depadate, Double
                                        .parseDouble(CitsApplication.ticket_info_go
                                                .getAdultFuelTax()), Double
                                        .parseDouble(CitsApplication.ticket_info_go
                                                .getAdultPortTax()),
                                CitsApplication.ticket_info_go.getBunk_price(),
                                CitsApplication.ticket_info_go.getYprice(),
                                CitsApplication.ticket_info_go.getFprice(),
                                CitsApplication.ticket_info_go.getCprice());
                        break;
                    case ActivityFlightTicketList.TICKET_TO_CHOOSE_RETURN: // 返
                        btn_book_return_ticket.setVisibility(View.GONE);
                        // 初始化去程信息
                        view_ticket_infor_go
                                .setData(CitsApplication.ticket_info_go);
                        // 初始化返程信息
                        CitsApplication.ticket_info_return = initTicketInfo(
                                bundle_query,
                                CitsApplication.ticket_info_return, 1);
                        view_ticket_infor_return.setData(CitsApplication.ticket_info_return);
                        ll_fan.setVisibility(View.VISIBLE);
                        requestFlightTicketPrices(CitsApplication.ticket_info_return
                                        .getAir_id(), codename_depacity,
                                codename_descity, depadate, Double
                                        .parseDouble(CitsApplication.ticket_info_return
                                                .getAdultFuelTax()), Double
                                        .parseDouble(CitsApplication.ticket_info_return
                                                .getAdultPortTax()),
                                CitsApplication.ticket_info_return
                                        .getBunk_price(),
                                CitsApplication.ticket_info_go.getYprice(),
                                CitsApplication.ticket_info_go.getFprice(),
                                CitsApplication.ticket_info_go.getCprice());
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        // 调试输出传递的参数
        LogUtil.V("tickettype:" + tickettype + "codename_depacity:"
                + codename_depacity + "codename_descity:" + codename_descity
                + "depadate:" + depadate + "backdate:" + backdate
                + "airline_codename:" + airline_codename);
    }

    /**
     * Routes taps from the pay label, delivery selector, agreement row, terms link, passenger
     * pickers and book-return button.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            // 支付
            case R.id.txt_pay: // 生成订单
                createOrder();
                break;
            case R.id.textView_peisong: //配送方式
                // Opens the attribute chooser for delivery types with request code 2.
                // onActivityResult handles that code by updating the contact and invoice views.
                ActivitySkipUtil.skipToAttrChooseForResult(this, ActivityAttributeChoose.ATTR_TYPE_DELIVERY_TYPE, 2, 0);
                break;
            case R.id.agree:
                // Keeps isAccept and the checkbox in step. createOrder refuses to go on while
                // cb_read is unchecked.
                if (!isAccept) {
                    isAccept = true;
                    cb_read.setChecked(true);
                } else {
                    isAccept = false;
                    cb_read.setChecked(false);
                }
                break;
            case R.id.tv_service_item:
                ActivitySkipUtil.skipTourismVisaInfoForCruise(this, "file:///android_asset/notice.html", "悦行在线服务条款");
                break;
            // 选择联系人
            case R.id.ll_passer:
                // The row and the add icon both open the multi-select contact picker. The chosen
                // contacts come back under REQUEST_CODE_COMMON_CONTACTS.
                ActivitySkipUtil.skipToCommonContactsMultiForResult(this, -1, CitsConstants.REQUEST_CODE_COMMON_CONTACTS);
                break;
            // 添加乘机人
            case R.id.btn_add_passenger:
                ActivitySkipUtil.skipToCommonContactsMultiForResult(this, -1, CitsConstants.REQUEST_CODE_COMMON_CONTACTS);
                break;
            case R.id.btn_book_return_ticket:// 订返程
                // Closes the flight list, then opens a new list for the return leg with the
                // departure and destination cities and codes swapped and the two dates passed in
                // reverse order, and finally closes this screen. The outbound ticket and prices
                // stay in CitsApplication for the instance that books the return step.
                ActivityFlightTicketList.finishSelf();

                ActivitySkipUtil.skipToDomesticFlightTicketList(this, ActivityFlightTicketList.TICKET_TO_CHOOSE_RETURN, tickettype, cityname_descity, codename_descity, cityname_depacity,
                        codename_depacity, backdate, depadate, airline_codename, -13);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard on any press that reaches the activity itself, and leaves the return
     * value to the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                CommonUtil.hideSoftKeyboard(this);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only RESULT_OK results are handled, and data is then assumed to be non-null. position and
     * attrentity are read for every request code but only the certificate-type and delivery
     * branches use them; for other codes they default to -1 and null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            Bundle extras = data.getExtras();
            int position = extras.getInt("position", -1);
            AttributeEntity attrentity = (AttributeEntity) extras.getSerializable("attrentity");

            switch (requestCode) {
                case CitsConstants.REQUEST_CODE_COMMON_CONTACTS:// 常用联系人
                    ArrayList<CommonContactInfo> commonContactInfos = (ArrayList<CommonContactInfo>) extras.getSerializable("commonContactInfos");
                    LogUtil.V("commonContactInfos:" + commonContactInfos.toString());
                    // Each selected contact becomes a Passenger. Adults whose certificate type and
                    // number match an existing passenger are skipped and the rest are appended.
                    // The list is then redrawn and repriced.
                    if (commonContactInfos.size() > 0) {
                        for (int i = 0; i < commonContactInfos.size(); i++) {
                            Passenger tempPassenger = createPassengerByCommonContact(commonContactInfos.get(i));
                            // 检测是否重复
                            if (!isCommonContactExists(tempPassenger)) {
                                passengers.add(tempPassenger);
                            }
                        }
                    }
                    LogUtil.V("passengers:" + passengers.toString());
                    fillPassengerData();
                    calculateTotalPrice();
                    break;

                case 0:// 证件类型
                    // Certificate-type chooser result. position indexes both passengers and
                    // viewPassengerInfors, so the pairing only holds for passengers added through
                    // inline views.
                    passengers.get(position).certificateTypeId = attrentity.attrid;
                    passengers.get(position).certificateType = attrentity.attrname;

                    viewPassengerInfors.get(position).setCertificateType(attrentity.attrname);

                    viewPassengerInfors.get(position).requestEditFocus();// 获得焦点
                    break;
                case REQUEST_CODE_ADDPASSENGER: // 添加乘机人
                    // Appends every returned passenger as it is, redraws the list if anything is
                    // present, and reprices in either case.
                    ArrayList<Passenger> allPassengers = (ArrayList<Passenger>) extras.getSerializable("passengers");
                    passengers.addAll(allPassengers);
                    if (passengers.size() > 0) {
                        tv_no_passenger.setVisibility(View.GONE);
                        fillPassengerData();
                    } else {
                        tv_no_passenger.setVisibility(View.VISIBLE);
                    }
                    calculateTotalPrice();

                    break;
                case CitsConstants.REQUEST_CODE_COMMON_CONTACTS_CONTACT:// 选择了常用联系人
                    CommonContactInfo commonContactInfo = (CommonContactInfo) extras.getSerializable("contactinfo");
                    // Fills the contact form from the chosen common contact.
                    view_contact_infor.setData(commonContactInfo);
                    break;
                case 2:// 配送方式
                    // Stores the chosen delivery id and name on the contact form and shows the
                    // name on the invoice view.
                    view_contact_infor.setDeliveryTypeId(attrentity.attrid);
                    view_contact_infor.setDeliveryTypeName(attrentity.attrname);

                    viewfapiao.setFaPiao(attrentity.attrname);
                    break;
            }
        }
        // Every result, OK or not, is also passed to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }
    // 填充乘机人数
    private void fillPassengerData() {
        // Rebuilds every passenger row from scratch instead of patching, so row order always
        // equals list order. Each row shows a 1-based number joined directly to the name; for
        // example, the second passenger appears as "2" followed by the name. It also shows an
        // adult or child icon by passengerType, the phone number, and either the certificate (type
        // 0) or the birth date (types 1 and 2).
        passengers_view_container.removeAllViews();
        if (passengers.isEmpty()) {
            tv_no_passenger.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < passengers.size(); i++) {
                tv_no_passenger.setVisibility(View.GONE);
                final Passenger passenger = passengers.get(i);
                final int index = i;
                int position = i + 1;
                LinearLayout ll = (LinearLayout) View.inflate(this, R.layout.item_flight_passenger, null);
                passengers_view_container.addView(ll);
                ll.setLayoutParams(params_ticket_infor);
                TextView tv_name = (TextView) ll.findViewById(R.id.tv_name);
                TextView tv_idcard = (TextView) ll.findViewById(R.id.tv_idcard);
                TextView tv_phone = (TextView) ll.findViewById(R.id.tv_phone);
                ImageView iv_child = (ImageView) ll.findViewById(R.id.iv_child);
                if (passenger.passengerType == 0) {
                    iv_child.setImageResource(R.drawable.chengren2);
                } else {
                    iv_child.setImageResource(R.drawable.ertong2);
                }
                tv_name.setText(position + passenger.fullName);
                if (!StringUtil.isNull(passenger.phoneNum))
                    tv_phone.setText("手机号:" + passenger.phoneNum);
                else
                    tv_phone.setText("手机号：");
                switch (passenger.passengerType) {
                    case 0:
                        tv_idcard.setText(passenger.certificateType + ":" + passenger.certificateNum);
                        break;
                    case 1:
                    case 2:
                        tv_idcard.setText("出生日期:" + passenger.birthDate);
                        break;
                }
                calculateTotalPrice();
                // Each delete button captures its row index. After that passenger is removed the
                // whole list is rebuilt, so the new rows capture fresh indexes that match the list
                // again.
                ll.findViewById(R.id.btn_del_passenger).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 删除某乘机人
                                passengers_view_container.removeViewAt(index);
                                passengers.remove(index);
                                fillPassengerData();
                                calculateTotalPrice();
                            }
                        });
            }
        }
    }

    /**
     * Routes replies by request id. A price reply is stored in CitsApplication according to the
     * leg this screen books, and a null object closes the screen through handleRequestError. An
     * order reply counts as success only when commonOrderId is neither empty nor the literal text
     * "null"; success moves on to payment and closes both this screen and the flight list.
     */
    @Override
    public void onResult(long id, Bundle extras, HandledResult result) {
        progressDialog.dismiss();

        int requestId = (int) id;
        switch (requestId) {
            case REQUEST_FLIGHT_TICKET_PRICES: // 机票价格查询完成
                progressDialog.dismiss();
                FlightTicketPricesInfo tempPricesInfo = (FlightTicketPricesInfo) result.obj;
                if (tempPricesInfo == null) {
                    this.handleRequestError("机票价格信息请求失败");
                    return;
                }
                switch (ticketToChoose) {
                    case ActivityFlightTicketList.TICKET_TO_CHOOSE_GO: // 去程
                        CitsApplication.mPricesInfoGo = tempPricesInfo;
                        view_ticket_infor_go.setPrices(CitsApplication.mPricesInfoGo);
                        CitsApplication.ticket_info_go.setPrices(CitsApplication.mPricesInfoGo);
                        calculateTotalPrice();

                        break;
                    case ActivityFlightTicketList.TICKET_TO_CHOOSE_RETURN: // 返程
                        CitsApplication.mPricesInfoReturn = tempPricesInfo;
                        // In the return step the outbound card is refreshed with the stored
                        // outbound prices before the return prices are applied, so both cards show
                        // current fares.
                        view_ticket_infor_go.setPrices(CitsApplication.mPricesInfoGo);// 去
                        // 重新设置一遍
                        view_ticket_infor_return.setPrices(CitsApplication.mPricesInfoReturn);
                        CitsApplication.ticket_info_return.setPrices(CitsApplication.mPricesInfoReturn);
                        calculateTotalPrice();
                        break;
                }

                break;
            case REQUEST_CREATE_ORDER:// 生成订单完成
                progressDialog.dismiss();
                String commonOrderId = result.extras.getString("commonOrderId");
                if (StringUtil.isNull(commonOrderId) || "null".equals(commonOrderId)) {
                    LogUtil.showShortToast(this, getString(R.string.create_order_toast));
                } else {
                    LogUtil.V("commonOrderId:" + commonOrderId);
                    // Payment is started before this screen closes, so the intent carries the
                    // total as calculateTotalPrice computes it at that moment.
                    skipToOrderPay(commonOrderId);// 跳转至支付界面
                    ActivityFlightTicketList.finishSelf();
                    finish();
                }
                break;
        }
    }

    // 跳转至支付界面
    private void skipToOrderPay(String commonOrderId) {
        // Passes the recomputed total, the order id and fixed domestic-order flags to the payment
        // screen. The total is computed at launch, so it reflects the passenger list as it stands
        // then.
        Intent intent_order_pay = new Intent(this,
                ActivityFlightTicketOrderPayNew1.class);
        Bundle extras_order_pay = new Bundle();
        extras_order_pay.putDouble("totalprice", calculateTotalPrice());
        extras_order_pay.putString("order_id", commonOrderId);
        extras_order_pay.putInt("is_affirm", 1);// 国内机票
        extras_order_pay.putBoolean("isCanPay", true);// 可以去支付
        extras_order_pay.putString("orderType", "GN");// 国内机票
        extras_order_pay.putString("cityname_depacity", cityname_depacity);
        extras_order_pay.putString("cityname_descity", cityname_descity);
        intent_order_pay.putExtras(extras_order_pay);
        startActivity(intent_order_pay);
    }

    /**
     * Called back by a ViewPassengerInfor. Adds a blank passenger whose rank is the current list
     * size until ten passengers are reached; with three passengers, for example, the new one gets
     * rank 3.
     */
    @Override
    public void onPassengerAdded() {
        if (passengers.size() < MAX_PASSGENER_SIZE) {
            addPassenger(passengers.size());
        } else {
            LogUtil.showLongToast(this, "已达乘机人数量上限");
        }
    }

    /**
     * Refuses to remove the last passenger. Otherwise it removes the passenger and the view at the
     * same position and renumbers both so the ranks run from 0 to n-1 again; deleting rank 1 from
     * ranks 0, 1, 2 leaves 0, 1.
     */
    @Override
    public void onPassengerDeleted(int position) {
        if (passengers.size() > 1) {
            passengers.remove(position);
            ViewPassengerInfor viewPassengerInfor = viewPassengerInfors.remove(position);
            passengers_view_container.removeView(viewPassengerInfor);

            for (int i = 0; i < passengers.size(); i++) {
                // 校正原始人员排列顺序
                passengers.get(i).rankNum = i;
                viewPassengerInfors.get(i).setRanknum(i);
            }
            calculateTotalPrice();
        } else {
            LogUtil.showLongToast(this, "至少要有一个乘机人");
        }
    }

    /**
     * The passenger type decides which per-head fare applies, so any type change reprices.
     */
    @Override
    public void onPassengerTypeChanged(int position) {
        calculateTotalPrice();
    }

    // 判断常用联系人是否存在
    private boolean isCommonContactExists(Passenger temPassenger) {
        // Only newcomers of type 0 are compared, so children and infants are never reported as
        // duplicates. A match needs the same certificateTypeId and equal non-empty numbers, such
        // as two ID-card entries with the same number, and it also shows a toast. An empty list
        // returns false at once.
        if (!passengers.isEmpty()) {
            for (int i = 0; i < passengers.size(); i++) {
                switch (temPassenger.passengerType) {
                    // 国内成人
                    case 0:
                        // 证件类型相同时比较证件号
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
                        break;
                    default:
                        break;
                }
            }
        }
        return false;
    }

    // 检测乘机人是否存在
    private boolean isPassengerAdded(Passenger passenger) {
        // Scans the list and stops, returning false, at the first pairing where either side lacks
        // a certificate number or a name. Otherwise a match needs equal type id, number and name,
        // and it shows a toast.
        boolean result = false;
        for (Passenger tempPassenger : passengers) {
            if (StringUtil.isNull(tempPassenger.certificateNum) || StringUtil.isNull(passenger.certificateNum) ||
                    StringUtil.isNull(tempPassenger.name) || StringUtil.isNull(passenger.name)) {
                break;
            } else {
                if (tempPassenger.certificateTypeId == passenger.certificateTypeId
                        && tempPassenger.certificateNum.equals(passenger.certificateNum) && tempPassenger.name.equals(passenger.name)) {
                    LogUtil.showShortToast(this, "证件号和名字冲去，请勿重复添加乘机人");
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    // 发生异常
    private void handleRequestError(String toast) {
        // Shows the message and closes the screen. It is used when the price reply carries no
        // data, since the booking cannot be priced.
        LogUtil.showShortToast(this, toast);
        finish();
    }

    // 初始化请求url和标题数据
    public void initRequestData() {
        // 国内机票价格
        this.requestTitleList.add("机票价格");
        // Title and URL are added as a pair for each request. After this runs, both lists hold the
        // price request at index 0 and the order request at index 1, matching the id constants.
        String get_flight_price_url = getString(R.string.get_flight_price_url);
        this.requestUrlList.add(get_flight_price_url);

        // 国内机票订单生成
        this.requestTitleList.add("国内机票订单生成");
        String flight_ticket_create_order = getString(R.string.flight_ticket_create_order);
        this.requestUrlList.add(flight_ticket_create_order);
    }

    // 发送 国内机票订单生成 请求
    private void requestFlightTicketOrder(String orderJson) {
        // The order JSON goes through CommonUtil.getDesJson with a token from
        // CommonUtil.getDesToken. The price request instead sends the plain JSON and its MD5 hash.
        String json_cits_flight_ticket_order = CommonUtil
                .getDesJson(orderJson);
        String token_flight_ticket_order = CommonUtil
                .getDesToken(orderJson);

        request(REQUEST_CREATE_ORDER,
                requestUrlList.get(REQUEST_CREATE_ORDER),
                token_flight_ticket_order, json_cits_flight_ticket_order,
                TourismOrderResponseHandler.class);
    }

    // 发送 机票价格信息 请求
    private void requestFlightTicketPrices(String airname, String start_city,
                                           String dest_city, String start_date, double adultFuelTax,
                                           double adultPortTax, String bunk_price, String yprice,
                                           String fprice, String cprice) {
        // Serializes the flight id, city codes, date, taxes, bunk price and cabin prices into the
        // request JSON. The token is the MD5 of that exact string, so it is computed after the
        // JSON is complete.
        String json_cits_flight_ticket_prices = JsonStringWriter
                .getFlightTicketPricesJson(airname, start_city, dest_city,
                        start_date, adultFuelTax, adultPortTax, bunk_price,
                        yprice, fprice, cprice);
        String token_flight_ticket_prices = MD5.getInstance().encryption(
                json_cits_flight_ticket_prices);

        request(REQUEST_FLIGHT_TICKET_PRICES,
                requestUrlList.get(REQUEST_FLIGHT_TICKET_PRICES),
                token_flight_ticket_prices,
                json_cits_flight_ticket_prices,
                FlightTicketPricesResponseHandler.class);
    }

    /**
     * Hides the submit bar so the outbound step of a round trip cannot place an order.
     */
    private void hideBottomBar() {
        findViewById(R.id.order_submit_bar).setVisibility(View.GONE);
    }

    // 计算婴儿票张数
    private int calculateBabyCount() {
        // Counts passengers of type 2, which createOrder treats as infants who need an adult.
        int count = 0;
        for (Passenger passenger : passengers) {
            if (passenger.passengerType == 2) {
                count++;
            }
        }
        return count;
    }

    // 计算成人张数
    private int calculateAdaultCount() {
        // Counts type 0 passengers, which are treated as adults throughout.
        int count = 0;
        for (Passenger passenger : passengers) {
            if (passenger.passengerType == 0) {
                count++;
            }
        }
        return count;
    }

    // 获取第一个成人乘机人
    private Passenger getFirstAdult() {
        // Returns the first adult in list order, or null when there is none. createOrder names
        // this adult as the carrier for every non-adult.
        for (Passenger passenger : passengers) {
            if (passenger.passengerType == 0) {
                return passenger;
            }
        }
        return null;
    }

    // 通过常用联系人获取乘机人信息
    private Passenger createPassengerByCommonContact(
            CommonContactInfo contactInfo) {
        // 生成Passenger对象
        Passenger temPassenger = new Passenger();
        // Builds a Passenger from a contact card. Types 0 and 1 map directly; any other value
        // leaves the type the Passenger was created with.
        temPassenger.fullName = contactInfo.traveler_name;// 名字
        temPassenger.phoneNum = contactInfo.mobile;// 手机号
        int pasg_type = contactInfo.pasg_type;// 乘客类型

        switch (pasg_type) {
            case 0:// 成人
                temPassenger.passengerType = 0;
                break;
            case 1:// 儿童
                temPassenger.passengerType = 1;
                break;
        }
        if (!StringUtil.isNull(contactInfo.seq_id)) {
            temPassenger.seq_id = contactInfo.seq_id;
        }

        // 证件类型 及id 和证件号
        if (!StringUtil.isNull(contactInfo.iDCard)) {// 身份证
            // Certificates are taken by priority: ID card, then army card, then passport, then
            // travel permit, and the first non-empty one wins. A contact with both an ID card and
            // a passport therefore gets the ID card with type id 1. A contact with none gets type
            // 1 with an empty number, which createOrder rejects unless a birth date exists.
            temPassenger.certificateTypeId = 1;
            temPassenger.certificateType = "身份证";
            temPassenger.certificateNum = contactInfo.iDCard;
        } else if (!StringUtil.isNull(contactInfo.armyCard)) {// 军官证
            temPassenger.certificateTypeId = 2;
            temPassenger.certificateType = "军官证 ";
            temPassenger.certificateNum = contactInfo.armyCard;
        } else if (!StringUtil.isNull(contactInfo.pass_no)) {// 护照
            temPassenger.certificateTypeId = 4;
            temPassenger.certificateType = "护照";
            temPassenger.certificateNum = contactInfo.pass_no;
        } else if (!StringUtil.isNull(contactInfo.HMTCard)) {// 港澳通行证
            temPassenger.certificateTypeId = 5;
            temPassenger.certificateType = "港澳台通行证";
            temPassenger.certificateNum = contactInfo.HMTCard;
        } else {// 默认
            temPassenger.certificateTypeId = 1;
            temPassenger.certificateType = "身份证";
            temPassenger.certificateNum = "";
        }

        // 出生日期转换 2012-01-01 -> 20120101
        String birth_date = contactInfo.birth_date;
        // Every hyphen is stripped. A missing date becomes an empty string, which
        // fillPassengerData shows as a blank birth date.
        if (!StringUtil.isNull(birth_date)) {
            temPassenger.birthDate = birth_date.replace("-", "");
        } else {
            temPassenger.birthDate = "";
        }
        return temPassenger;
    }

    // 设置总金额
    private void setTotalPrice(float totalprice) {
        // Whole amounts are shown without decimals by cutting the float's text at the dot: 1280f
        // prints as "1280.0" and is shown as 1280. Fractional amounts such as 1280.5 are shown as
        // the float prints them.
        if (totalprice % 1.0 == 0.00) {
            String str = String.valueOf(totalprice);
            txt_totalprice.setText(getResources().getString(
                    R.string.order_totalprice)
                    + str.substring(0, str.indexOf(".")));
        } else {
            txt_totalprice.setText(getResources().getString(
                    R.string.order_totalprice)
                    + totalprice);
        }
    }

    /**
     * Builds per-head fares for adults, children and infants from the stored price info, summing
     * outbound and return for a round trip, then adds one fare per passenger by type. For example,
     * a round trip with adult fares of 800 out and 700 back and child fares of 400 and 350 gives
     * 2×1500 + 750 = 3750 for two adults and one child. Until the needed price info exists every
     * fare stays 0, and passengers of other types add nothing. It also updates the label, and its
     * return value is the total sent to payment.
     */
    private double calculateTotalPrice() {
        double adultprice = 0;
        double childrenprice = 0;
        double babyprice = 0;
        if (ActivityDomesticFlightTicket.TICKETTYPE_ONE_WAY == tickettype) {// 去程
            LogUtil.V("CitsApplication.mPricesInfoGo:"+ CitsApplication.mPricesInfoGo);
            if(null != CitsApplication.mPricesInfoGo){
                adultprice = adultprice
                        + Double.parseDouble(CitsApplication.mPricesInfoGo
                        .getAdultPrice());
                childrenprice = childrenprice
                        + Double.parseDouble(CitsApplication.mPricesInfoGo
                        .getChildPrice());
                babyprice = babyprice
                        + Double.parseDouble(CitsApplication.mPricesInfoGo
                        .getBabyPrice());
            }
        } else if (ActivityDomesticFlightTicket.TICKETTYPE_RETURN_TICKET == tickettype) {// 往返
            LogUtil.V("CitsApplication.mPricesInfoGo:"+ CitsApplication.mPricesInfoGo);
            LogUtil.V("CitsApplication.mPricesInfoReturn:"+ CitsApplication.mPricesInfoReturn);
            // Both legs' prices are required. During the outbound step of a round trip only the
            // outbound prices exist, so the total stays 0.
            if(null != CitsApplication.mPricesInfoGo && null != CitsApplication.mPricesInfoReturn){
                adultprice += Double.parseDouble(CitsApplication.mPricesInfoGo.getAdultPrice());
                adultprice += Double.parseDouble(CitsApplication.mPricesInfoReturn.getAdultPrice());

                childrenprice += Double.parseDouble(CitsApplication.mPricesInfoGo.getChildPrice());
                childrenprice += Double.parseDouble(CitsApplication.mPricesInfoReturn.getChildPrice());

                babyprice += Double.parseDouble(CitsApplication.mPricesInfoGo.getBabyPrice());
                babyprice += Double.parseDouble(CitsApplication.mPricesInfoReturn.getBabyPrice());
            }
        }

        double totalprice = 0;
        for (Passenger passenger : passengers) {
            int type = passenger.passengerType;
            switch (type) {
                case 0:
                    totalprice += adultprice;
                    break;
                case 1:
                    totalprice += childrenprice;
                    break;
                case 2:
                    totalprice += babyprice;
                    break;
            }
        }
        setTotalPrice((float) totalprice);
        return totalprice;
    }

    // 生成订单
    private void createOrder() {
        // 检测乘机人信息
        for (ViewPassengerInfor passengerInfor : viewPassengerInfors) {
            // Each inline view validates its own fields, and the first error stops submission
            // without any message from this method.
            Passenger tempPassenger = passengerInfor.collectData();
            if (ViewPassengerInfor.NO_ERROR != tempPassenger.errorCode) {
                return;
            }
        }
        // 检测联系人信息
        mContactInfo = view_contact_infor.collectData();
        // Continues only when the contact form reports NO_ERROR.
        int contact_erro = mContactInfo.error;
        if (contact_erro == ViewContactInfor.NO_ERROR) {
            // 检测是否符合 全是婴儿时，应有一个成人携带
            int baybyCount = calculateBabyCount();
            int adultCount = calculateAdaultCount();
            // Infants require at least one adult on the order.
            if (baybyCount > 0 && adultCount == 0) {
                LogUtil.showShortToast(this, "至少要有一个成人，作为婴儿的携带人");
            } else {
                // 设置婴儿携带的成人
                Passenger passenger_baby_adult = getFirstAdult();
                // Every non-adult gets the first adult's name as carrier. The else branch runs
                // when there is no adult at all; after the infant check, that means the list is
                // empty or holds only children, so an empty order never reaches the dialog.
                if (passenger_baby_adult != null) {
                    for (Passenger passenger : passengers) {
                        if (passenger.passengerType != 0) {
                            passenger.baby_adult = passenger_baby_adult.fullName;
                        }
                    }
                } else {
                    LogUtil.showShortToast(this, "请添加儿童携带人");
                    return;
                }
                // 检测乘机人数据是否完整
                for (Passenger passenger : passengers) {
                    // 国内成人必须有证件号,或者出生日期
                    if (!((passenger.certificateTypeId == 1 && !StringUtil.isNull(passenger.certificateNum)) || !StringUtil.isNull(passenger.birthDate))) {
                        // Reached when a passenger has neither certificate type 1 with a number
                        // nor a birth date; for example, a passport holder with no birth date
                        // stops here.
                        LogUtil.showShortToast(this, "请完成所有乘机人员的身份证信息或者出生日期信息");
                        return;
                    }
                }
                // The terms checkbox must be ticked through the agreement row before the order can
                // be sent.
                if (!cb_read.isChecked()) {
                    LogUtil.showShortToast(this, "请您先阅读并同意《悦行在线服务条款》");
                    return;
                }
                // The order is sent only after the user confirms; cancelling leaves all state
                // unchanged.
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确认订单信息后， 点击确定继续！")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        // 发送订单请求
                                        requestCreateOrder();
                                    }
                                }).show();
            }
        }
    }

    private void requestCreateOrder() {
        // Assembles the contact, passengers, invoice remark, flights and prices. If the invoice
        // box is checked and its data fail validation, nothing is sent and no progress dialog
        // appears. The flight and price lists hold one entry for a one-way trip, or outbound then
        // return for a round trip, in the same order, all read from CitsApplication.
        FlightTicketOrderInfo orderInfo = new FlightTicketOrderInfo();
        orderInfo.setContactInfo(mContactInfo);
        orderInfo.setCustomerList(passengers);
        if (viewfapiao.ch_fapiao.isChecked() && !viewfapiao.isDataRight()) {
            return;
        }
        String faPiaoInfo = viewfapiao.getFaPiaoInfo();
        if (!StringUtil.isNull(faPiaoInfo)) {
            orderInfo.setCustomerRemark(faPiaoInfo);
        }

        // 设置去程/返程票信息
        ArrayList<FlightTicketInfo> flightVo = new ArrayList<FlightTicketInfo>();
        // For any other ticket type both lists stay empty.
        switch (tickettype) {
            case ActivityDomesticFlightTicket.TICKETTYPE_ONE_WAY:// 去程
                flightVo.add(CitsApplication.ticket_info_go);
                break;
            case ActivityDomesticFlightTicket.TICKETTYPE_RETURN_TICKET:// 往返
                flightVo.add(CitsApplication.ticket_info_go);
                flightVo.add(CitsApplication.ticket_info_return);
                break;
        }
        orderInfo.setFlightVo(flightVo);

        // 设置去程/返程票价格信息
        ArrayList<FlightTicketPricesInfo> pricesInfoList = new ArrayList<FlightTicketPricesInfo>();
        switch (tickettype) {
            case ActivityDomesticFlightTicket.TICKETTYPE_ONE_WAY:// 去程
                pricesInfoList.add(CitsApplication.mPricesInfoGo);
                break;
            case ActivityDomesticFlightTicket.TICKETTYPE_RETURN_TICKET:// 往返
                pricesInfoList.add(CitsApplication.mPricesInfoGo);
                pricesInfoList.add(CitsApplication.mPricesInfoReturn);
                break;
        }
        orderInfo.setPricesInfoList(pricesInfoList);

        LogUtil.V(orderInfo.toString());
        String orderJson = JsonStringWriter.getFlightTicketOrderJson(orderInfo);
        LogUtil.V("机票订单Json orderjson:" + orderJson);
        requestFlightTicketOrder(orderJson);
    }

    // 添加乘机人
    private void addPassenger(int currentMaxRanknum) {
        // Creates a blank Passenger and hands it to the full overload together with the shared
        // margins.
        Passenger passenger = new Passenger();
        addPassenger(passengers_view_container, passenger,
                params_ticket_infor, currentMaxRanknum);
    }

    // 将乘机人信息添加到集合中
    private void addPassenger(final LinearLayout ticketInforContainer,
                              Passenger passenger, LinearLayout.LayoutParams params, int ranknum) {
        // The rank is set before the duplicate check. An accepted passenger and its view are
        // appended to the two parallel lists in the same step, which keeps their indexes aligned,
        // and focus moves to the new view's input.
        passenger.rankNum = ranknum;
        if (!isPassengerAdded(passenger)) {
            passengers.add(passenger);
            ViewPassengerInfor view_passenger_infor = new ViewPassengerInfor(
                    this, passenger, this);
            ticketInforContainer.addView(view_passenger_infor, params);

            viewPassengerInfors.add(view_passenger_infor);
            view_passenger_infor.requestEditFocus();
            ticketInforContainer.invalidate();
            calculateTotalPrice();
        }
    }

    // 初始化机票信息
    private FlightTicketInfo initTicketInfo(Bundle bundle,
                                            FlightTicketInfo info, int goOrBack) {
        // Takes the ticket serialized under "flightticketinfo" and stamps it with the city names,
        // the departure date and the leg flag. A missing ticket throws at the first setter.
        FlightTicketInfo ticketInfo = (FlightTicketInfo) bundle
                .getSerializable("flightticketinfo");
        LogUtil.V("info:" + ticketInfo);
        ticketInfo.setDepaCityName(cityname_depacity);
        ticketInfo.setDesCityName(cityname_descity);
        ticketInfo.setGoOrBack(goOrBack);// 0-去、1-返
        ticketInfo.setDepadate(depadate);
        return ticketInfo;
    }

    /**
     * Bound in onCreate before any use.
     */
    private ViewFlightTicketInfor view_ticket_infor_go = null;
    private ViewFlightTicketInfor view_ticket_infor_return = null;

    /**
     * Passenger rows get full width, content height and the same margin, from
     * common_main_padding_middle, on all four sides.
     */
    private void initLayoutParams() {
        params_ticket_infor = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        int marginSize = getResources().getDimensionPixelSize(
                R.dimen.common_main_padding_middle);
        params_ticket_infor.leftMargin = marginSize;
        params_ticket_infor.rightMargin = marginSize;
        params_ticket_infor.topMargin = marginSize;
        params_ticket_infor.bottomMargin = marginSize;

        params_return_btn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params_return_btn.gravity = Gravity.CENTER_HORIZONTAL;
    }

    /**
     * Only ch_fapiao registers this listener, so it only shows or hides the invoice content.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ll_content_fapiao.setVisibility(View.VISIBLE);
        } else {
            ll_content_fapiao.setVisibility(View.GONE);
        }
    }


    /**
     * Each call shows the shared progress dialog and posts "token" and "cits" as form pairs
     * through the app-wide OperationDispatcher. The reply arrives in onResult, onError or
     * onNotOkay with the same id, already parsed into the result by the given handler class.
     */
    public void request(int id, String url, String token, String json_cits, Class<? extends Handleable> handlerClass) {
        LogUtil.V("请求id:" + id);
        LogUtil.V("请求URL:" + url);
        LogUtil.V("请求token:" + token);
        LogUtil.V("请求json:" + json_cits);

        showProgressDialog();
        PostOperation operation = new PostOperation(id, url,
                handlerClass, this, OperationDispatcher.getInstance(getApplication()));
        operation.addBasicNameValuePairs("token", token);
        operation.addBasicNameValuePairs("cits", json_cits);
        OperationDispatcher.getInstance(getApplication()).request(operation);
    }

    /**
     * A new cancelable dialog is created only when none exists or the last one is hidden, so
     * overlapping requests share one dialog and the first reply dismisses it.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, getString(R.string.request_tip), "请等待...", true,
                    true);
        } else if (!progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(this, getString(R.string.request_tip), "请等待...", true,
                    true);
        }
    }

    @Override
    public void onError(long id, Bundle extras, Exception e) {
        // The id is used as an index into requestTitleList, which holds an entry for both ids this
        // class sends. The screen stays open after the toast.
        progressDialog.dismiss();

        LogUtil.showShortToast(this, requestTitleList.get((int) id)
                + "请求出错");
        LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
    }

    @Override
    public void onError(long id, Bundle extras, IOException ioe) {
        // IO failures are reported the same way, by request title.
        progressDialog.dismiss();

        LogUtil.showShortToast(this, requestTitleList.get((int) id)
                + "请求出错");
        LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);

    }

    @Override
    public void onNotOkay(long id, Bundle extras, int code, String content) {
        // A status the dispatcher rejects is shown with its request title and code, and the screen
        // stays open so the user can retry.
        progressDialog.dismiss();

        LogUtil.showShortToast(this, requestTitleList.get((int) id) + "请求码返回错误:" + code);
        LogUtil.V(requestTitleList.get((int) id) + "请求码返回错误:" + code);
    }


}
