/*
 * Shows a paged list of tourism tickets for the city, type, keyword and date passed in the
 * launching Intent, with three tabs that filter the list by ticket type. Each request builds a
 * JSON body, signs it with its MD5 digest and sends it through the base class. onResult appends
 * each returned page to the list behind the adapter until a short or null page marks the end.
 * mCurrentPage, currentTicketType and isRequesting are shared by the tab clicks, lazy loading and
 * retry, and resetList runs before a new filter so it starts again at page 1. A city chosen in a
 * child screen is handed back to the caller on Back.
 */
package com.dallalix.cits.tourismticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.activity.BasePageRequestActivity;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.tourismticket.adapter.TourismTicketListAdapter;
import com.dallalix.cits.tourismticket.domain.TourismTicketInfo;
import com.dallalix.cits.tourismticket.handler.TourismTicketListResponseHandler;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.util.ArrayList;

/**
 * 旅游票务搜索结果列表界面
 */
public class ActivityTourismTicketSearchList extends BasePageRequestActivity implements AdapterView.OnItemClickListener,
        View.OnTouchListener {
    /**
     * Search criteria are read once from the launching Intent and resent unchanged with every page
     * request; any of them may be null when its extra is absent.
     */
    private String city_id;


    private String keyword;
    private String date;
    private String type_id;



    /**
     * Rows loaded so far across all pages. The list is handed to the adapter in onCreate, appended
     * to in onResult and emptied by resetList, and each change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<TourismTicketInfo> attractionsTicketInfos;

    private TourismTicketListAdapter tourismTicketAdapter;

    /**
     * Serves both as the request id passed to request and as the index of this screen's only URL
     * in requestUrlList, which initRequestData fills at index 0.
     */
    private final int REQUEST_TOURISM_TICKETS = 0;

    /**
     * Type codes for the three tabs; requestTourismTicketList sends the chosen one in its price
     * argument.
     */
    public static final String TICKET_TYPE_1 = "0";
    public static final String TICKET_TYPE_2 = "1";
    public static final String TICKET_TYPE_3 = "2";



    /**
     * Stays empty until the first tab tap, so the first page is requested with an empty type.
     */
    private String currentTicketType = "";

    private LinearLayout linear_tickettype1;
    private LinearLayout linear_tickettype2;
    private LinearLayout linear_tickettype3;

    private TextView txt_tickettype1;
    private TextView txt_tickettype2;
    private TextView txt_tickettype3;



    /*
     * 当前请求的页
     */
    private int mCurrentPage = 0;
    /**
     * 切换城市时选中的城市code
     */
    private String cityCode;
    /**
     * 切换城市时选中的城市name
     */
    private String defaultCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cits_tourism_ticket);
        // The launching Intent must carry extras; each of the four keys may be missing, which
        // leaves its field null.
        Bundle bundle = getIntent().getExtras();
        city_id = bundle.getString("city_id");
        type_id = bundle.getString("type_id");
        keyword = bundle.getString("keyword");
        date = bundle.getString("date");
        LogUtil.V("city_id:"+city_id+"type_id:"+type_id+"keyword:"+keyword+"date:"+date);
        // Must run before the first request: requestTourismTicketList reads the URL with
        // requestUrlList.get(REQUEST_TOURISM_TICKETS).
        initRequestData();
        CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
        common_top_bar.setTitle(getString(R.string.ticket_tourism));
        findViewById(R.id.search_container).setVisibility(View.GONE);

        linear_tickettype1 = (LinearLayout) findViewById(R.id.linear_elec_ticket);
        txt_tickettype1 = (TextView) findViewById(R.id.txt_elec_ticket);
        txt_tickettype1.setText(R.string.tourism_ticket_type1);
        linear_tickettype1.setOnClickListener(this);

        linear_tickettype2 = (LinearLayout) findViewById(R.id.linear_viewspot_ticket);
        txt_tickettype2 = (TextView) findViewById(R.id.txt_viewspot_ticket);
        txt_tickettype2.setText(R.string.tourism_ticket_type2);
        linear_tickettype2.setOnClickListener(this);

        linear_tickettype3 = (LinearLayout) findViewById(R.id.linear_selfmeal_ticket);

        txt_tickettype3 = (TextView) findViewById(R.id.txt_selfmeal_ticket);
        txt_tickettype3.setText(R.string.tourism_ticket_type3);
        linear_tickettype3.setOnClickListener(this);

        listview = (ListView) findViewById(R.id.listview_tickets);
        // The footer is added before setAdapter, which older Android versions require for
        // addFooterView. Passing false makes the footer unselectable, so onItemClick never
        // receives it.
        listview.addFooterView(createFooterView(), null, false);
        // The touch listener only hides the keyboard and returns false, so scrolling and item
        // clicks still reach the list.
        listview.setOnTouchListener(this);
        listview.setOnItemClickListener(this);
        listview.setOnScrollListener(this);
        tourismTicketAdapter = new TourismTicketListAdapter(this);
        listview.setAdapter(tourismTicketAdapter);

        attractionsTicketInfos = new ArrayList<TourismTicketInfo>();
        tourismTicketAdapter.setList(attractionsTicketInfos);

        createEmptyView();
        showProgressbar();
        showFooterProgressbar();
        // Pre-incrementing from 0 asks for page 1, with an empty type and ispage fixed at 1.
        requestTourismTicketList(city_id, type_id, keyword, date, ++mCurrentPage, currentTicketType, 1);
    }

    /**
     * Records a city picked in a child screen so onBackPressed can return it. Results other than
     * RESULT_OK change nothing here, and every result is still passed to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Bundle b = data.getExtras();
            switch (requestCode) {
                case CitsConstants.REQUEST_TOURISM_TICKET_CITY:
                    cityCode = b.getString("codeName");
                    this.defaultCity = b.getString("cityName");
                    LogUtil.V("TourismTicket CityCode:" + b.getString("codeName"));
                    break;

                // Only a non-empty name that differs from the stored one, compared after trimming
                // the stored name, replaces both name and code. For example, a stored "X " and a
                // returned "X" compare equal, so the code stays as it was.
                case ActivityTourismTicket.CITYCHENGED:
                    String defaultCity = b.getString("defaultCity");
                    String mCityCodeName = b.getString("mCityCodeName");
                    if (defaultCity != null && !"".equals(defaultCity)) {
                        if (this.defaultCity == null || !defaultCity.equals(this.defaultCity.trim())) {
                            this.defaultCity = defaultCity;
                            this.cityCode = mCityCodeName;
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the soft keyboard on any touch-down that reaches the activity itself, then lets the
     * base class handle the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                CommonUtil.hideSoftKeyboard(this);
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                CommonUtil.hideSoftKeyboard(this);
                break;
        }
        return false;
    }

    @Override
    public void onResult(long id, Bundle bundle, HandledResult result) {
        // isRequesting is cleared first so the tabs accept taps again, even when this method
        // returns early. With no network only a toast is shown and the list is left untouched.
        isRequesting = false;
        showNodata();
        if (!CommonUtil.isNetworkAvailable(this)) {
            LogUtil.showShortToast(this, "当前无网络连接");
            return;
        }
        final String no_data_prompt = getString(R.string.list_no_data_prompt);
        @SuppressWarnings("unchecked")
        ArrayList<TourismTicketInfo> tempTicketInfos = (ArrayList<TourismTicketInfo>) result.results;
        // A null result is treated as a server error: paging stops and the footer spinner is
        // removed.
        if (tempTicketInfos == null) {
            LogUtil.V("服务器请求出错");
            showNodata(no_data_prompt);
            LogUtil.showShortToast(this, no_data_prompt);
            isEnd = true;
            removeListFooterView();
            return;
        }
        // 不足一页时视为已到最后一页
        if (10 > tempTicketInfos.size()) {
            // A page of 10 counts as full. With 10 rows loading stays open, while 7 rows mark the
            // end and drop the footer; an empty page also takes this branch and then shows the
            // prompt.
            isEnd = true;
            removeListFooterView();
        }
        if (tempTicketInfos.size() == 0) {
            showNodata(no_data_prompt);
            LogUtil.showShortToast(this, no_data_prompt);
        }
        // Appends rather than replaces, so page 2 follows page 1's rows; only resetList empties
        // the list for a new filter.
        attractionsTicketInfos.addAll(tempTicketInfos);
        tourismTicketAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read through the ListView, so getItemAtPosition accounts for the footer
        // wrapper. The search date is passed on along with the ticket id.
        TourismTicketInfo ticket = (TourismTicketInfo) listview.getItemAtPosition(position);
        ActivitySkipUtil.skipToTourismTicketDetail(this, ticket.getId(), date, ActivityTourismTicket.CITYCHENGED, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_no_data:
                // A retry from the empty view resends the current mCurrentPage without
                // incrementing it, so the page that failed is requested again.
                requestTourismTicketList(city_id, type_id, keyword, date, mCurrentPage, currentTicketType, 1);
                break;
            case R.id.linear_elec_ticket:
                // While a request is running, the filter, page, list and highlight stay as they
                // are.
                if (!isRequesting) {
                    currentTicketType = TICKET_TYPE_1;
                    // Disabling the chosen tab blocks a repeat tap on it. resetList sets
                    // mCurrentPage to 0 before the pre-increment, so the new type starts at page
                    // 1.
                    setBtnsStatus(false, true, true);
                    resetList();
                    requestTourismTicketList(city_id, type_id, keyword, date, ++mCurrentPage, currentTicketType, 1);
                    setBtnType1();
                } else {
                    LogUtil.showShortToast(this, "请求中，请等待请求完");
                }
                break;
            case R.id.linear_viewspot_ticket:
                if (!isRequesting) {
                    currentTicketType = TICKET_TYPE_2;
                    setBtnsStatus(true, false, true);
                    resetList();
                    requestTourismTicketList(city_id, type_id, keyword, date, ++mCurrentPage, currentTicketType, 1);
                    setBtnType2();
                } else {
                    LogUtil.showShortToast(this, "请求中，请等待请求完");
                }
                break;
            case R.id.linear_selfmeal_ticket:
                if (!isRequesting) {
                    currentTicketType = TICKET_TYPE_3;
                    setBtnsStatus(true, true, false);
                    resetList();
                    requestTourismTicketList(city_id, type_id, keyword, date, ++mCurrentPage, currentTicketType, 1);
                    setBtnType3();
                } else {
                    LogUtil.showShortToast(this, "请求中，请等待请求完");
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void lazyload() {
        // Requests the page after the last one asked for, with the same criteria and type.
        requestTourismTicketList(city_id, type_id, keyword, date, ++mCurrentPage, currentTicketType, 1);
    }

    @Override
    public void resetList() {
        // mCurrentPage is zeroed because the tab handlers pre-increment it before requesting. The
        // footer is restored if an earlier end of list removed it, so the new filter can page
        // again.
        mCurrentPage = 0;
        if (listview.getFooterViewsCount() == 0) {
            listview.addFooterView(createFooterView(), null, false);
        }
        attractionsTicketInfos.clear();
        tourismTicketAdapter.notifyDataSetChanged();
        showProgressbar();
        showFooterProgressbar();
    }

    @Override
    public void initRequestData() {
        // Fills index 0 (REQUEST_TOURISM_TICKETS) of the base class's title and URL lists.
        requestTitleList.add("旅游票务搜索结果列表");
        String tourism_ticket_list = getString(R.string.tourism_ticket_list);
        requestUrlList.add(tourism_ticket_list);
    }

    /**
     * true enables a tab; the selected tab is passed false so it cannot be tapped again.
     */
    private void setBtnsStatus(boolean isSelectedStatus1, boolean isSelectedStatus2, boolean isSelectedStatus3) {
        linear_tickettype1.setEnabled(isSelectedStatus1);
        linear_tickettype2.setEnabled(isSelectedStatus2);
        linear_tickettype3.setEnabled(isSelectedStatus3);
    }
    /**
     * Shows tab 1 in orange and the other two in blue; setBtnType2 and setBtnType3 do the same for
     * their own tabs.
     */
    public void setBtnType1() {
        LogUtil.V("1111");
        txt_tickettype1.setTextColor(getResources().getColor(R.color.orange_fc880f));
        txt_tickettype2.setTextColor(getResources().getColor(R.color.cits_blue));
        txt_tickettype3.setTextColor(getResources().getColor(R.color.cits_blue));
    }

    public void setBtnType2() {
        LogUtil.V("22222");
        txt_tickettype1.setTextColor(getResources().getColor(R.color.cits_blue));
        txt_tickettype2.setTextColor(getResources().getColor(R.color.orange_fc880f));
        txt_tickettype3.setTextColor(getResources().getColor(R.color.cits_blue));
    }

    public void setBtnType3() {
        LogUtil.V("33333333");
        txt_tickettype1.setTextColor(getResources().getColor(R.color.cits_blue));
        txt_tickettype2.setTextColor(getResources().getColor(R.color.cits_blue));
        txt_tickettype3.setTextColor(getResources().getColor(R.color.orange_fc880f));
    }
    /**
     * Shows all three tabs in blue, with none highlighted.
     */
    public void setBtnType4() {
        LogUtil.V("33333333");
        txt_tickettype1.setTextColor(getResources().getColor(R.color.cits_blue));
        txt_tickettype2.setTextColor(getResources().getColor(R.color.cits_blue));
        txt_tickettype3.setTextColor(getResources().getColor(R.color.cits_blue));
    }
    /**
     * Serialises the criteria to JSON, uses the MD5 digest of that exact string as the token, and
     * sends both to the URL at index 0. The ticket type travels in the price parameter, and
     * isRequesting is set only after request returns.
     */
    private void requestTourismTicketList(String cityId, String typeId, String keyWord, String date, int page_now,
                                          String price, int ispage) {
        String json_cits_tourism_ticket_search = JsonStringWriter.getTourismTicketSearchListJson(cityId, typeId,keyWord,date,page_now,
                price,ispage);
        String token_tourism_ticket_search = MD5.getInstance().encryption(json_cits_tourism_ticket_search);
        request(REQUEST_TOURISM_TICKETS, requestUrlList.get(REQUEST_TOURISM_TICKETS), token_tourism_ticket_search,
                json_cits_tourism_ticket_search, TourismTicketListResponseHandler.class);
        isRequesting = true;
    }

    @Override
    public void onBackPressed() {
        // Returns the chosen city code and name under the same keys that the CITYCHENGED branch
        // reads. setResult runs before super.onBackPressed, which finishes the activity, so the
        // result is delivered. Both values are null if no city was chosen.
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("mCityCodeName", cityCode);
        b.putString("defaultCity", defaultCity);
        intent.putExtras(b);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }


}
