/*
 * Shows the logged-in member's saved collections and opens the matching detail screen when one is
 * tapped. onCreate fills the request title and URL lists, wires the list view and adapter to one
 * shared ArrayList, and shows the spinner before requestMyCollectionList posts the query through
 * OperationDispatcher. The dispatcher reports back through onResult, onError or onNotOkay, and
 * each of these switches the loading area between the spinner, a tappable retry text and an
 * empty-list message. Tapping the retry text sends the same request again. onSlide keeps only one
 * SlideView expanded at a time.
 */
package com.dallalix.cits.membercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.itravel.bean.ITravelItemBean;
import com.dallalix.cits.membercenter.adapter.MyCollectionListAdapter;
import com.dallalix.cits.membercenter.entity.MyCollectionInfo;
import com.dallalix.cits.membercenter.operationhandler.MyCollectionListResponseHandler;
import com.dallalix.cits.membercenter.view.XListViewWithSlideDeleteForCollec;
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
import com.dallalix.cits.visa.activity.ActivityVisaDetail;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.LoadingDrawable;
import com.dallalix.cits.widget.SlideView;
import com.dallalix.cits.youlun.bean.CruiseRouteBean;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 我的收藏列表
 */
public class ActivityMyCollections extends Activity implements OperationListener,
        View.OnClickListener, AdapterView.OnItemClickListener, SlideView.OnSlideListener {

    public XListViewWithSlideDeleteForCollec xListView;
    /**
     * Serves both as the operation id given to the dispatcher and as the index into
     * requestTitleList and requestUrlList, so both lists must hold an entry at this index.
     */
    private final int REUQEST_MY_COLLECTIONS_ID = 0;

    /**
     * Parallel lists indexed by request id: the title is used only in log messages, and the URL is
     * the POST target.
     */
    public ArrayList<String> requestTitleList = new ArrayList<String>();
    public ArrayList<String> requestUrlList = new ArrayList<String>();

    /** is a request working */
    public boolean isRequesting = false;

    /**
     * The adapter holds this same instance, and onResult appends each response to it rather than
     * replacing it.
     */
    private ArrayList<MyCollectionInfo> myCollectionInfoList;
    private MyCollectionListAdapter myCollectionListAdapter;

    /**
     * These three views stay null until createEmptyView looks them up, so no show* helper may run
     * before it.
     */
    private FrameLayout mLoading;
    private TextView mNoData;
    private ProgressBar mProgressbar;

    /** 当前显示状态为on的SlideView **/
    private SlideView mLastSlideViewWithStatusOn;
    /**
     * Shown only when a request succeeds with no items; every other state hides it.
     */
    private TextView txt_no_data_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cits_membercenter_my_collections);
        // This must run before requestMyCollectionList, which reads requestUrlList at index 0 and
        // would throw on an empty list.
        initRequestData();

        // 设置标题
        CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
        common_top_bar.setTitle(getString(R.string.my_collections));

        // 设置XListView
        xListView = (XListViewWithSlideDeleteForCollec) findViewById(R.id.listview_my_collections);
        xListView.setOnItemClickListener(this);
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);

        myCollectionListAdapter = new MyCollectionListAdapter(this);
        myCollectionListAdapter.setActivity(this);

        xListView.setAdapter(myCollectionListAdapter);

        myCollectionInfoList = new ArrayList<MyCollectionInfo>();

        // The adapter keeps this empty list now, and onResult fills the same list later.
        myCollectionListAdapter.setList(myCollectionInfoList);

        // 首次从服务器进行数据请求
        createEmptyView();
        // createEmptyView on the line above must run first, because showProgressbar dereferences
        // views it assigns, and createEmptyView in turn needs xListView already set.
        showProgressbar();
        requestMyCollectionList(CitsApplication.getInstance().getLoginID());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyCollectionInfo collectionInfo = (MyCollectionInfo) xListView
                .getItemAtPosition(position);
        // product_type picks the detail screen; a type that matches no branch makes the tap do
        // nothing.
        String product_type = collectionInfo.getProduct_type();
        if ("DM".equals(product_type)) {
            // "DM" and "CJ" open the same route detail screen and differ only in the third
            // argument, 1 here and 0 below.
            ActivitySkipUtil.skipToTourismRouteDetail(this, collectionInfo.getProduct_id(), 1, true);
        } else if ("CJ".equals(product_type)) {
            ActivitySkipUtil.skipToTourismRouteDetail(this, collectionInfo.getProduct_id(), 0, true);
        } else if ("PW".equals(product_type)) {
            ActivitySkipUtil.skipToTourismTicketDetail(this, collectionInfo.getProduct_id(),
                    CommonUtil.getCurrentDate(), 0, true);
        } else if ("SP".equals(product_type)) {
            ActivitySkipUtil.skipToTourismProductDetail(this, collectionInfo.getProduct_id(),
                    CommonUtil.getCurrentDate(), true);
        } else if ("FD".equals(product_type)) {
            // The city id is the first three characters of the product id, so "ABC123" gives
            // "ABC"; an id shorter than three characters throws StringIndexOutOfBoundsException.
            String city_id = collectionInfo.getProduct_id().substring(0, 3);
            ActivitySkipUtil.skipToHotelDetail(this, collectionInfo.getProduct_id(), city_id,
                    CommonUtil.getCurrentDateNext(), CommonUtil.getCurrentDateNextTwo(), true);
        } else if ("ST".equals(product_type)) {
            // The last part of the link decides the start date: null or empty shows the error
            // toast, fewer than 17 characters passes an empty date, and 17 or more passes a date
            // parsed from the same link.
            String last_str = CommonUtil.getLastStrFromFreeWalkerCollectionUrl(collectionInfo.getLink());

            if (!StringUtil.isNull(last_str)) {
                if (last_str.length() < 17) {
                    ActivitySkipUtil.skipToFreeWalkerDetail(this, collectionInfo.getProduct_id(), "", 0, true);
                } else {
                    ActivitySkipUtil.skipToFreeWalkerDetail(this, collectionInfo.getProduct_id(),
                            CommonUtil.getStartDateFromFreeWalkerCollectionUrl(collectionInfo.getLink()), 0, true);
                }
            } else {
                LogUtil.showShortToast(this, "收藏数据有误");
            }
        } else if ("ALX".equals(product_type)) {
            ITravelItemBean mITravelItemBean = new ITravelItemBean();
            mITravelItemBean.essayId = collectionInfo.getProduct_id();
            mITravelItemBean.title = collectionInfo.getProduct_name();
            ActivitySkipUtil.skipToITravelDetailFromFavor(this, mITravelItemBean);
        } else if ("OC".equals(product_type)) {
            CruiseRouteBean mCruiseRouteBean = new CruiseRouteBean();
            mCruiseRouteBean.routeId = collectionInfo.getProduct_id();
            // Takes the third element of the link split on "/": "/p/q/r" splits to ["", "p", "q",
            // "r"], giving "q"; a link with too few separators throws
            // ArrayIndexOutOfBoundsException.
            String routeType = collectionInfo.getLink().split("/")[2];
            mCruiseRouteBean.routeType = routeType;
            ActivitySkipUtil.skipToCruiseRouteDetail(this, mCruiseRouteBean, true);
        } else if ("QZ".equals(product_type)) {
            // Visa items start ActivityVisaDetail directly with their own extras instead of going
            // through ActivitySkipUtil.
            Intent intent = new Intent(this, ActivityVisaDetail.class);
            intent.putExtra("visaId", collectionInfo.getProduct_id());
            intent.putExtra("fromCollect", true);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.txt_no_data:
                // Only the retry text gets this listener (in createEmptyView); request shows the
                // spinner again before sending.
                requestMyCollectionList(CitsApplication.getInstance().getLoginID());
                break;
            default:
                break;
        }
    }

    /**
     * 请求成功
     */
    @Override
    public void onResult(long id, Bundle extras, HandledResult result) {

        // Hides the spinner for every successful outcome; a null or empty result then switches to
        // the empty-list message.
        showNodata();

        if (result.results == null) {
            showNodataDefault();
        } else if (result.results.size() == 0) {
            showNodataDefault();
        } else {
            // Unchecked cast: MyCollectionListResponseHandler must put an ArrayList of
            // MyCollectionInfo into results, or this throws ClassCastException.
            ArrayList<MyCollectionInfo> temp_list = (ArrayList<MyCollectionInfo>) result.results;

            myCollectionInfoList.addAll(temp_list);

            // Passes the same list instance back to the adapter after the append.
            myCollectionListAdapter.setList(myCollectionInfoList);
        }
    }

    public void initRequestData() {
        // Title and URL are added in the same order, so index 0 of each list refers to the same
        // request.
        requestTitleList.add("我的收藏列表");

        String query_memeber_favorites_url = getResources().getString(
                R.string.query_memeber_favorites_url);
        requestUrlList.add(query_memeber_favorites_url);
    }

    /**
     * 请求我的收藏信息
     * 
     * @param loginId
     */
    private void requestMyCollectionList(String loginId) {
        // The plain JSON built from the login id feeds both CommonUtil calls; request sends their
        // results as the "cits" and "token" form fields.
        String json = JsonStringWriter.getMyCollectionsJson(loginId);
        String json_cits_collections = CommonUtil.getDesJson(json);
        String token_collections = CommonUtil.getDesToken(json);
        request(REUQEST_MY_COLLECTIONS_ID, requestUrlList.get(REUQEST_MY_COLLECTIONS_ID),
                token_collections, json_cits_collections, MyCollectionListResponseHandler.class);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A touch-down that reaches the activity hides the soft keyboard, and the event
                // still goes on to the default handling.
                CommonUtil.hideSoftKeyboard(this);
                break;
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onError(long id, Bundle extras, Exception e) {
        // Casts the dispatcher id back to int to index requestTitleList; each failure callback
        // resets isRequesting and shows the retry text.
        LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
        isRequesting = false;
        showNodata();
    }

    @Override
    public void onError(long id, Bundle extras, IOException ioe) {
        LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
        isRequesting = false;
        showNodata();
    }

    @Override
    public void onNotOkay(long id, Bundle extras, int code, String content) {
        // Only the status code is logged; the response content is ignored.
        LogUtil.V(requestTitleList.get((int) id) + "请求码返回失败:" + code);
        isRequesting = false;
        showNodata();
    }

    /**
     * request network
     */
    public void request(int id, String url, String token, String json_cits,
            Class<? extends Handleable> handlerClass) {
        // when request from server . show loading

        showProgressbar();

        // Passing this activity as the listener makes the dispatcher call onResult, onError or
        // onNotOkay here.
        PostOperation operation = new PostOperation(
                id,
                url,
                handlerClass,
                this,
                OperationDispatcher.getInstance(getApplication()));

        operation.addBasicNameValuePairs("token", token);
        operation.addBasicNameValuePairs("cits", json_cits);

        OperationDispatcher.getInstance(getApplication()).request(operation);

        // Set after the operation is queued; the three failure callbacks reset it.
        isRequesting = true;
    }

    /**
     * Must run after xListView is assigned, because it sets the list's empty view.
     */
    public void createEmptyView() {
        mLoading = (FrameLayout) findViewById(R.id.loading);
        mProgressbar = (ProgressBar) findViewById(R.id.probar_loading);
        mProgressbar.setIndeterminateDrawable(new LoadingDrawable(getApplicationContext()));
        mNoData = (TextView) findViewById(R.id.txt_no_data);
        mNoData.setOnClickListener(this);

        // 列表无数据时的提示
        txt_no_data_list = (TextView) findViewById(R.id.txt_no_data_list);
        // The list shows mLoading while the adapter has no items.
        xListView.setEmptyView(mLoading);
    }

    /**
     * Retry state: the spinner is gone and the tappable retry text is visible.
     */
    public void showNodata(){
        mProgressbar.setVisibility(View.GONE);
        mNoData.setVisibility(View.VISIBLE);
        txt_no_data_list.setVisibility(View.GONE);
    }

    /**
     * Loading state: the spinner alone is visible.
     */
    public void showProgressbar(){
        mNoData.setVisibility(View.GONE);
        txt_no_data_list.setVisibility(View.GONE);
        mProgressbar.setVisibility(View.VISIBLE);
    }

    /**
     * Empty state: shows the list's default no-data message.
     */
    public void showNodataDefault(){
        mProgressbar.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        txt_no_data_list.setVisibility(View.VISIBLE);
    }

    /**
     * Same visibility as showNodataDefault, but it replaces the message text with promptcontent.
     */
    public void showNodata(String promptcontent){
        mProgressbar.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        txt_no_data_list.setVisibility(View.VISIBLE);
        txt_no_data_list.setText(promptcontent);
    }

    @Override
    public void onSlide(View view, int status) {
        //一次只有一个SlideView处在展开状态
        if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
            // A slide reported by a different view collapses the one that was open before.
            mLastSlideViewWithStatusOn.shrink();
        }

        // Only an ON status records the view; other statuses leave the field unchanged.
        if (status == SLIDE_STATUS_ON) {
            mLastSlideViewWithStatusOn = (SlideView) view;
        }
    }

}
