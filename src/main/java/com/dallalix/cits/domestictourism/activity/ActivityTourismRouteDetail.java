/*
 * Shows the detail page for one tourism route. The route id and product type come from the intent
 * extras. onCreate sets up the views and starts two network requests that run independently: a
 * signed POST for the route detail, which ends in onResult, and a multi-price request, whose
 * callback fills teamDetail. The flags isRequest1 and isRequest2 mark which of the two requests
 * are still pending, and the reserve button does nothing while either is set. onResult hands the
 * detail to the header widget, to the operation bar and to setData. setData loads the cost HTML
 * into web views and lays out each day's cities and transport icons in rows that wrap by measured
 * width. A static instance reference lets other code reach or close the current page.
 */
package com.dallalix.cits.domestictourism.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.domestictourism.entity.RouteInfoDetail;
import com.dallalix.cits.domestictourism.entity.Team;
import com.dallalix.cits.domestictourism.entity.TeamDetail;
import com.dallalix.cits.domestictourism.entity.TeamDetailInfo;
import com.dallalix.cits.domestictourism.entity.TravelInfo;
import com.dallalix.cits.domestictourism.operationhandler.TourismRouteInfoDetailResponseHandler;
import com.dallalix.cits.domestictourism.view.RouteInfoBaseInfor;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.net.network.HttpRequestAsyncTask.OnCompleteListener;
import com.dallalix.cits.net.network.Request;
import com.dallalix.cits.net.network.RequestMaker;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.operationhandler.ShareHandler;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.BaseDetailOperBar.OnCollectRequestCallBack;
import com.dallalix.cits.widget.LoadingDrawable;
import com.dallalix.cits.widget.WidgetRouteDetailOperBar;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 国内游的本地活动以及国际游的周边活动-根据 产品 ID，获取 产品/线路 详细信息 。
 * 
 */
public class ActivityTourismRouteDetail extends Activity implements
		OnCollectRequestCallBack, OnClickListener, OperationListener {
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this page; read by
	 * getInstance and finishSelf.
	 */
	private static Activity instance;
	private RouteInfoBaseInfor baseInfor;
	private WidgetRouteDetailOperBar widget_route_detail_operbar;
	private Button btn_reserve;
	private TextView txt_cost_include_tip, txt_cost_no_include_tip;
	private LinearLayout ll_leave_cost_info;
	private WebView txt_cost_include, txt_cost_no_include;

	private LinearLayout ll_inland_cost_info;
	private LinearLayout ll_journey_list;
	private LinearLayout ll_phone_consult;

	private LinearLayout ll_visa_info;
	private LinearLayout ll_reserve_info;
	private LinearLayout ll_hint_info;
	private RelativeLayout rl_route_details;
	private ImageView iv_temp;
	// 请求的标题与地址
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	/**
	 * Kept parallel to requestTitleList, so a request id is an index into both lists: id 0 gives
	 * the detail URL here and its title in the error logs.
	 */
	public ArrayList<String> requestUrlList = new ArrayList<String>();
	/**
	 * Serves as the request id and list index of the detail call, and as the request code when the
	 * user is sent to log in.
	 */
	private final int REQUEST_TOURISM_DETAIL_ID = 0;
	private String mRoute_id;

	public ProgressBar mProgressbar;
	public TextView mNoData;
	public FrameLayout mLoading;
	public ScrollView route_detail_container;
	private int mProduct_type; // 产品类型
	private boolean mFromCollect = false;// 是否从收藏进入
	/**
	 * Set by setData, and read by the info row click handlers; it stays null until a non-null
	 * detail has arrived.
	 */
	private RouteInfoDetail routeInfoDetail;
	/**
	 * Holds the latest result of the detail request, which is null if the server returned nothing;
	 * the reserve handler prunes and reads its team date list.
	 */
	private RouteInfoDetail infoDetail;
	protected ShareHandler handler;
	/**
	 * Holds the multi-price response; it stays null until the getMultiPrice callback delivers a
	 * non-null result.
	 */
	private TeamDetail teamDetail;
	/**
	 * True from requestRouteInfoDetail until onResult runs.
	 */
	private boolean isRequest1;
	/**
	 * True from getMultiPrice until its completion callback runs.
	 */
	private boolean isRequest2;


	@Override
	public void onCreate(Bundle saveInstances) {
		super.onCreate(saveInstances);
		// Must come before requestRouteInfoDetail, which reads index 0 of requestUrlList.
		initRequestData();
		// Android requires requestWindowFeature to be called before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cits_tourism_route_detail);
		instance = this;
		// Reading route_id here assumes the starting intent carried extras.
		Bundle extras = getIntent().getExtras();
		mRoute_id = extras.getString("route_id");
		mProduct_type = extras.getInt("product_type");
		mFromCollect = extras.getBoolean("fromCollect");
		handler = new ShareHandler(this);
		// 初始化控件
		widget_route_detail_operbar = (WidgetRouteDetailOperBar) findViewById(R.id.widget_route_detail_operbar);
		// The operation bar stays hidden until onResult receives a non-null detail.
		widget_route_detail_operbar.setVisibility(View.GONE);
		widget_route_detail_operbar.setActivity(this);
		widget_route_detail_operbar.setOnCollectRequestCallBack(this);
		widget_route_detail_operbar.setTourismType(mProduct_type);
		widget_route_detail_operbar.sethandler(handler) ;
		route_detail_container = (ScrollView) findViewById(R.id.route_detail_container);
		baseInfor = (RouteInfoBaseInfor) findViewById(R.id.route_info_base_infor);
		baseInfor.setActivity(this);
		baseInfor.setTourismType(mProduct_type);
		// 将产品类型保存到全局对象
		CitsApplication.getInstance().setType(mProduct_type);

		btn_reserve = (Button) findViewById(R.id.btn_reserve);
		btn_reserve.setOnClickListener(this);
		ll_phone_consult = (LinearLayout) findViewById(R.id.ll_phone_consult);
		ll_phone_consult.setOnClickListener(this);
		txt_cost_include_tip = (TextView) findViewById(R.id.txt_cost_include_tip);
		txt_cost_no_include_tip = (TextView) findViewById(R.id.txt_cost_no_include_tip);
		iv_temp = (ImageView) findViewById(R.id.iv_temp);
		txt_cost_include = (WebView) findViewById(R.id.txt_cost_include);
		txt_cost_no_include = (WebView) findViewById(R.id.txt_cost_no_include);
		// 设置支持自动缩放
		txt_cost_include.getSettings().setLoadWithOverviewMode(true);
		txt_cost_include.getSettings().setLayoutAlgorithm(
				LayoutAlgorithm.SINGLE_COLUMN);
		// 设置支持自动缩放
		txt_cost_no_include.getSettings().setLoadWithOverviewMode(true);
		txt_cost_no_include.getSettings().setLayoutAlgorithm(
				LayoutAlgorithm.SINGLE_COLUMN);
		ll_leave_cost_info = (LinearLayout) findViewById(R.id.ll_leave_cost_info);
		ll_inland_cost_info = (LinearLayout) findViewById(R.id.ll_inland_cost_info);
		ll_visa_info = (LinearLayout) findViewById(R.id.ll_visa_info);
		ll_reserve_info = (LinearLayout) findViewById(R.id.ll_reserve_info);
		ll_hint_info = (LinearLayout) findViewById(R.id.ll_hint_info);
		rl_route_details = (RelativeLayout) findViewById(R.id.rl_route_details);
		ll_journey_list = (LinearLayout) findViewById(R.id.ll_journey_list);
		// 设置监听
		ll_visa_info.setOnClickListener(this);
		ll_reserve_info.setOnClickListener(this);
		ll_hint_info.setOnClickListener(this);
		ll_inland_cost_info.setOnClickListener(this);
		rl_route_details.setOnClickListener(this);
		findViewById(R.id.rl_temp123).setOnClickListener(this);
		findViewById(R.id.ll_contract_info).setOnClickListener(this);
		widget_route_detail_operbar.setIsCollected(mFromCollect);

		// createProgress must run first, because showProgress and showProgressbar use the loading
		// views it looks up.
		createProgress();
		showProgress(true);
		showProgressbar();
		// Both requests start together and may finish in either order, so infoDetail and
		// teamDetail are filled independently.
		requestRouteInfoDetail(mRoute_id, mProduct_type);
		/** 获取多维价格 */
		getMultiPrice(mRoute_id);
	}

	@Override
	public void onClick(View v) {
		final int vId = v.getId();
		switch (vId) {
		case R.id.ll_phone_consult:
			CommonUtil.callThePhone(this, getString(R.string.hot_line));
			break;
		case R.id.txt_no_data:
			// Tapping the no-data text repeats only the detail request; the multi-price request is
			// not sent again.
			requestRouteInfoDetail(mRoute_id, mProduct_type);
			break;
		case R.id.rl_temp123:
		case R.id.rl_route_details:
			ActivitySkipUtil.skipTourismRouteInfo(this, routeInfoDetail);
			break;
		case R.id.ll_inland_cost_info:
			// Both cost texts must be present to be forwarded; if either is missing, both pages
			// show the placeholder text.
			if (routeInfoDetail != null
					&& routeInfoDetail.getQuote_content() != null
					&& routeInfoDetail.getQuote_no_content() != null) {
				String include = routeInfoDetail.getQuote_content();
				String no_include = routeInfoDetail.getQuote_no_content();
				ActivitySkipUtil.skipCostInfo(this, include, no_include);
			} else {
				ActivitySkipUtil.skipCostInfo(this, "暂无说明", "暂无说明");
			}
			break;
		case R.id.ll_visa_info:
			ActivitySkipUtil.skipTourismVisaInfo(this,
					routeInfoDetail.getVisa_req(), "签证信息");
			break;
		case R.id.ll_reserve_info:
			if (routeInfoDetail.getNote() == null) {
				ActivitySkipUtil.skipTourismVisaInfo(this, "暂无说明", "预订须知");
			} else {
				ActivitySkipUtil.skipTourismVisaInfo(this,
						routeInfoDetail.getNote(), "预订须知");
			}
			break;
		case R.id.ll_hint_info:
			if (routeInfoDetail.getMemo() != null) {
				ActivitySkipUtil.skipTourismVisaInfo(this,
						routeInfoDetail.getMemo(), "温馨提示");
			} else {
				ActivitySkipUtil.skipTourismVisaInfo(this, "暂无说明", "温馨提示");
			}
			break;
		case R.id.ll_contract_info:
			ActivitySkipUtil.skipQYFKInfo(this);
			break;
		case R.id.btn_reserve:
			// Prunes sold-out and expired team dates first, so the first remaining entry picked
			// below is still bookable.
			clear() ;
			// 判断是否正在进行数据请求
            if (isRequest1 || isRequest2) {
                return;
            }
			if (CitsApplication.getInstance().isLogin()) {
				// The first remaining team date is the one booked, and its online price is copied
				// onto the route detail that goes to the order page.
				if(infoDetail.getTeamDetailInfos() != null && infoDetail.getTeamDetailInfos().size() != 0){
					infoDetail.setOnline_price(infoDetail.getTeamDetailInfos().get(0).getOnline_price()+"");
					if (teamDetail != null && teamDetail.teams != null
							&& !teamDetail.teams.isEmpty()) {
						for (Team team : teamDetail.teams) {
							TeamDetailInfo teamInfo = infoDetail.getTeamDetailInfos()
									.get(0);
							// 判断线路是否存在多维价格
							if (team.team_id.equals(teamInfo.getTeam_id())
									&& "1".equals(team.multi_price_type)) {
								LogUtil .showShortToast( this,
										"请进入日期选择界面，选择多维价格");
								return;
							}
						}
					}

					// Booking needs at least one team in the multi-price response; the first team
					// is sent on with one adult, no children, skType 0 and isDuoWei false.
					if(teamDetail == null || teamDetail.teams == null || teamDetail.teams.size() == 0){
						Toast.makeText(ActivityTourismRouteDetail.this, "团队成员必须大于0",Toast.LENGTH_SHORT).show() ;
						return ;
					}
					skipToTourismOrderWithTeam(ActivityTourismRouteDetail.this,teamDetail,mProduct_type,
							teamDetail.teams.get(0),infoDetail,1,0,0,false) ;
				} else {
					LogUtil .showShortToast(this, "抱歉，该线路产品暂无出团计划 ");
					return ;
				}
			}else{
				// When the user is not logged in, the login page is opened with
				// REQUEST_TOURISM_DETAIL_ID as its request code.
				ActivitySkipUtil.skipToLoginForResult(this,
						REQUEST_TOURISM_DETAIL_ID);
			}
			break;
		default:
			break;
		}
	}

	public void skipToTourismOrderWithTeam(Activity context,
			TeamDetail teamDetail, int tourismtype, Team teaminfo,
			RouteInfoDetail indodetail, int adult_Number, int child_Number,
			int skType, boolean isDuoWei) {
		
		// Packs the chosen team, the route detail, the traveller counts and two flags into extras
		// under fixed keys, then starts ActivityTourismOrder from the given context.
		Intent intent_tourism_order = new Intent(context,
				ActivityTourismOrder.class);
		Bundle extras_order = new Bundle();
		extras_order.putInt("tourismtype", tourismtype);
		extras_order.putSerializable("teaminfo", teaminfo);
		extras_order.putSerializable("indodetail", indodetail);
		// 标志位表示从详情页面转到预订页面后可以直接跳到订单填写界面
		extras_order.putBoolean("isDirect", true);
		extras_order.putInt("adult_Number", adult_Number);
		extras_order.putInt("child_Number", child_Number);
		extras_order.putSerializable("teamDetail", teamDetail);
		extras_order.putInt("skType", skType);
		// 标志位表示选择的是不是多维价格
		extras_order.putBoolean("isDuoWei", isDuoWei);
		intent_tourism_order.putExtras(extras_order);
		context.startActivity(intent_tourism_order);
	}
	
	
	  // 移除已无余位或已过截止日期的团期
	  public void clear() { 
		  // Does nothing until a detail has arrived; the team date list is pruned in place, so the
		  // change is visible to anything holding infoDetail.
		  if(infoDetail != null){ 
		  ArrayList<TeamDetailInfo> teamDetailInfos =
				  infoDetail.getTeamDetailInfos() ;
		  ArrayList<TeamDetailInfo> teamDetailInfosToDelete = new
		  ArrayList<TeamDetailInfo>() ;
		  if(teamDetailInfos != null && teamDetailInfos.size() != 0){
		  for(TeamDetailInfo teamDetailInfo : teamDetailInfos){ 
			  // A date is dropped when no places are left or when compareDates returns 1 for the
			  // current date against its deadline.
			  int compareResult =
		  CommonUtil.compareDates(CommonUtil.getCurrentDate(),
		  teamDetailInfo.getDeadline_date()); 
			  if
				  (teamDetailInfo.getLeftNum() ==0 || 1 == compareResult) {
					  teamDetailInfosToDelete.add(teamDetailInfo) ; 
		  }
		  
		  }
		  // Removal happens in a second pass because removing inside the first for-each loop would
		  // throw ConcurrentModificationException.
		  for(TeamDetailInfo teamDetailInfo :teamDetailInfosToDelete){ 
			  teamDetailInfos.remove(teamDetailInfo) ; 
		  } 
		  }
		  
		
		  }
		  
	  }
	 
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// These two calls leave the loading frame showing the retry text; only a non-null result
		// switches to the content below.
		showProgress(true);
		showNodata(); 
		// The flag is cleared whatever the result, so a null detail still ends the wait for this
		// request.
		isRequest1 = false;
		// 说明详细是否获取到
		infoDetail = (RouteInfoDetail) result.obj;
		if (infoDetail != null) {
			// 显示下面的操作面板
			widget_route_detail_operbar.setVisibility(View.VISIBLE);
			// 设置数据
			baseInfor.setData(infoDetail); // 设置头部信息
			// Stores the detail in the application object, where other screens can read it.
			CitsApplication.getInstance().setInfoDetail(infoDetail);
			// 启动滚动
			baseInfor.startScroll();
			widget_route_detail_operbar.setData(infoDetail);
			widget_route_detail_operbar.setTourismType(mProduct_type); 
			btn_reserve.setEnabled(true);
			// setData fills the cost and itinerary views before showProgress(false) makes the
			// container visible.
			setData(infoDetail);
			showProgress(false);
		} else {// 没有信息的情况
			LogUtil.showShortToast(this, "该线路不存在");
		}
	}
   
	@Override
	public void onCollectRequestOver(boolean isCollected) {
		// Updates the collect state on the operation bar from the result of its own collect
		// request.
		widget_route_detail_operbar.setIsCollected(isCollected);
	}

	// 关闭当前页面
	public static void finishSelf() {
		// Static, so other pages can close this one; it does nothing when there is no page or the
		// page is already finishing.
		if (instance != null && !instance.isFinishing()) {
			instance.finish();
		}
	}

	/**
	 * @Title: initRequestData @Description: 初始化请求数据 @param @return void
	 * @throws
	 */
	public void initRequestData() {
		// 获取线路详情数据
		requestTitleList.add("旅游线路详情");
		// Adds the entry at index 0, matching REQUEST_TOURISM_DETAIL_ID.
		String tourism_route_detail_url = this
				.getString(R.string.tourism_route_detail_url);
		requestUrlList.add(tourism_route_detail_url);
	}

	/**
	 * @Title: requestRouteInfoDetail @Description:获取详细数据 @param @param
	 * route_id @param @param product_type @return void @throws
	 */
	private void requestRouteInfoDetail(String route_id, int product_type) {
		// The flag is set before sending; onResult clears it.
		isRequest1 = true;
		String json_cits_tourism_route_detail = JsonStringWriter
				.getTourismRouteDetailJson(route_id, product_type);
		// The token is the MD5 of the exact JSON string that is sent as the cits parameter, so
		// both must come from the same string.
		String token_tourism_route_detail = MD5.getInstance().encryption(
				json_cits_tourism_route_detail);
		request(REQUEST_TOURISM_DETAIL_ID,
				requestUrlList.get(REQUEST_TOURISM_DETAIL_ID),
				token_tourism_route_detail, json_cits_tourism_route_detail,
				TourismRouteInfoDetailResponseHandler.class);
	}

	/**
	 * @Title: getInstance @Description: 获得单例对象 @param @return @return Activity @throws
	 */
	public static Activity getInstance() {
		return instance;
	}

	/**
	 * 
	* @Title: request 
	* @Description: 统一请求方法 
	* @param @param id
	* @param @param url
	* @param @param token
	* @param @param json_cits
	* @param @param handlerClass
	 */
	public void request(int id, String url, String token, String json_cits,
			Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求token:" + token);
		LogUtil.V("请求json:" + json_cits);
		// Shows the loading frame with the spinner; the outcome comes back to this listener
		// through onResult, onError or onNotOkay, carrying the same id.
		showProgress(true);
		showProgressbar();
		PostOperation operation = new PostOperation(id, url, handlerClass,
				this, OperationDispatcher.getInstance(getApplication()));
		// The body has two form fields: the token and the JSON payload.
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		// Queues the operation on the same dispatcher instance that was passed into the operation.
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}

	/**
	 * @Title: createProgress @Description: 创建进度条 @param @return
	 * void @throws
	 */
	public void createProgress() {
		mLoading = (FrameLayout) findViewById(R.id.loading);
		mProgressbar = (ProgressBar) findViewById(R.id.probar_loading);
		// The spinner uses the custom LoadingDrawable instead of the default indeterminate
		// animation.
		mProgressbar.setIndeterminateDrawable(new LoadingDrawable(this));
		mNoData = (TextView) findViewById(R.id.txt_no_data);
		// Clicks on the no-data text reach the txt_no_data case in onClick, which retries the
		// detail request.
		mNoData.setOnClickListener(this);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @Title: onError
	 * 
	 * @Description: 请求错误操作
	 * 
	 * @param id
	 * 
	 * @param extras
	 * 
	 * @param e
	 * 
	 * @see
	 * com.dallalix.cits.operation.OperationListener#onError(long,
	 * android.os.Bundle, java.lang.Exception)
	 */
	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// The id is cast to int and picks the request's title from requestTitleList for the log.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		showNodata();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @Title: onError
	 * 
	 * @Description: 请求错误操作
	 * 
	 * @param id
	 * 
	 * @param extras
	 * 
	 * @param ioe
	 * 
	 * @see
	 * com.dallalix.cits.operation.OperationListener#onError(long,
	 * android.os.Bundle, java.io.IOException)
	 */
	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		// Same handling as the general exception variant: log the error, hide the spinner and show
		// the retry text, leaving the loading frame in place.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
		showNodata();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @Title: onNotOkay
	 * 
	 * @Description: 请求失败操作
	 * 
	 * @param id
	 * 
	 * @param extras
	 * 
	 * @param code
	 * 
	 * @param content
	 * 
	 * @see
	 * com.dallalix.cits.operation.OperationListener#onNotOkay(long,
	 * android.os.Bundle, int, java.lang.String)
	 */
	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		// Covers replies with a non-OK status code; the code is logged and the retry text is
		// shown.
		LogUtil.V(requestTitleList.get((int) id) + "请求码返回失败:" + code);
		showNodata();
	}

	/**
	 * @Title: showProgress @Description: 设置加载进度条显示 @param @param
	 * showpro @return void @throws
	 */
	public void showProgress(boolean showpro) {
		// Loading frame and content container are toggled as a pair, so exactly one of the two is
		// visible.
		if (showpro) {
			mLoading.setVisibility(View.VISIBLE);
			route_detail_container.setVisibility(View.GONE);
		} else {
			route_detail_container.setVisibility(View.VISIBLE);
			mLoading.setVisibility(View.GONE);
		}
	}

	/**
	 * 
	 * @Title: showNodata 
	 * @Description: 提示获取数据出错 
	 */
	public void showNodata() {
		// Swaps the spinner for the retry text inside the loading frame; it leaves the frame's own
		// visibility as it was.
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.VISIBLE);

	}

	/**
	 * 
	 * @Title: showProgressbar 
	 * @Description: 显示进度条
	 */
	public void showProgressbar() {
		// The reverse of showNodata: it hides the retry text and shows the spinner.
		mNoData.setVisibility(View.GONE);
		mProgressbar.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取多维价格
	 * 
	 * @param routeId
	 */
	private void getMultiPrice(String routeId) {
		// Marks the multi-price request as pending, which blocks reserve until the callback runs.
		isRequest2 = true;
		Request request = RequestMaker.getInstance().getMultiPriceRequest(
				routeId);
		CitsApplication.getInstance().requestNetWork(request,
				getString(R.string.duowei_url),
				new OnCompleteListener<TeamDetail>() {
					@Override
					public void onComplete(TeamDetail result, String resultString) {
						// Cleared before the null check, so a missing reply also unblocks reserve,
						// which then stops at the team count check.
						isRequest2 = false;
						if (result != null){
							teamDetail = result;
							// The header widget and the application object both receive the team
							// detail.
							baseInfor.setTeamDetail(teamDetail);
							CitsApplication.getInstance().setTeamDetail(teamDetail);
						}else {
							LogUtil.I("多维数据没有返回");
						}
					}
				});
	}

	@Override
	protected void onResume() {
		// Resets the application's from tag to 0 each time this page comes to the front.
		CitsApplication.getInstance().setFromTage(0);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Clears the reference only while it points at this page, so a newer page that was created
		// before this one is destroyed keeps its reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	public void setData(RouteInfoDetail routeInfoDetail) {
		if (routeInfoDetail != null) {
			// Keeps the detail for the click handlers in onClick.
			this.routeInfoDetail = routeInfoDetail;
			String quote_content = routeInfoDetail.getQuote_content();
			if (quote_content != null) {
				// HTML is loaded with a null base URL and UTF-8 encoding; when there is no text, a
				// plain placeholder is loaded instead.
				txt_cost_include.loadDataWithBaseURL(null, quote_content, "text/html", "UTF-8", null);
			} else {
				txt_cost_include.loadData("暂无消息","text/html; charset=UTF-8", null);
			}
			// 线路产品的时候
			if (routeInfoDetail.getProduct_type() == 1) {
				txt_cost_include_tip.setVisibility(View.GONE);
				txt_cost_no_include_tip.setVisibility(View.GONE);
				ll_visa_info.setVisibility(View.GONE);
				ll_inland_cost_info.setVisibility(View.VISIBLE);
			} else if (routeInfoDetail.getProduct_type() == 0) {
				ll_leave_cost_info.setVisibility(View.VISIBLE);
			}
			String quote_no_content = routeInfoDetail.getQuote_no_content();
			if (quote_no_content != null) {
				txt_cost_no_include.loadDataWithBaseURL(null, quote_no_content, "text/html", "UTF-8", null);
			} else {
				txt_cost_no_include.loadData("暂无消息","text/html; charset=UTF-8", null);
			}
			if (routeInfoDetail.getTravelInfos() != null) {
				// 行程安排 添加
				for (TravelInfo travelInfo : routeInfoDetail.getTravelInfos()) {
					ViewGroup view = (ViewGroup) View.inflate(this,
							R.layout.journey_detail_item, null);
					LinearLayout ll_list = (LinearLayout) view
							.findViewById(R.id.ll_list);
					// cities_container is the current horizontal row; a full row is added to
					// ll_list and a fresh row is inflated.
					LinearLayout cities_container=(LinearLayout)View.inflate(this, R.layout.journey_detail_item_sub, null);
					// 加入title
					TextView txt_travel_title = (TextView) view
							.findViewById(R.id.txt_travel_title);
					txt_travel_title.setText(travelInfo.getTravel_title());
					// 加入城市列表
					String city_names = travelInfo.getCity_names();
					cities_container.removeAllViews();  
					int title_width=getViewWidth(txt_travel_title);
					LogUtil.Log("title_width : "+title_width);
					if(city_names!=null){
						// The list alternates cities and transport codes: even indexes are cities
						// and odd indexes are codes, so "A,FJ,B" gives city A, a plane icon, then
						// city B.
						String[] cities = city_names.split(",");
					for (int i = 0; i < cities.length; i++) {
						if(i%2==0){//城市  city
							TextView textview_city= (TextView) View.inflate(this, R.layout.cits_textview_schedule_city, null);
							textview_city.setText(cities[i]);
							int textWidth=getViewWidth(textview_city);
							int containerWidth=getViewWidth(cities_container);
							LogUtil.Log("containerWidth : "+containerWidth+"  screenWidht : "+getScreenWidth()+"textWidth : "+textWidth);
							// A city wraps when row width plus title width plus its own width
							// reaches the usable width. For example, with a usable width of 610, a
							// title of 100, a row of 450 and a city of 70, the total is 620, which
							// is at least 610, so the row is committed and the city starts a new
							// row.
							if((containerWidth+title_width+textWidth)>=getScreenWidth()){//需要折行   
								LogUtil.Log("containerWidth : "+containerWidth+"  screenWidht : "+getScreenWidth());
								LogUtil.Log("需要折行");
								ll_list.addView(cities_container);//将当前水平LinearLayout添加到列表
								cities_container= (LinearLayout) View.inflate(this, R.layout.journey_detail_item_sub, null);
								cities_container.addView(textview_city);
							}else{
								cities_container.addView(textview_city);
							}
						}else{//交通图片
							ImageView img_traffic=(ImageView)View.inflate(this,R.layout.cits_imageview_schedule_city, null);
							String traffic_type=cities[i];
							// An unrecognised code keeps whatever image the icon layout sets.
							if("LC".equals(traffic_type)){
								img_traffic.setImageResource(R.drawable.ship);
							}else if("QC".equals(traffic_type)){
								img_traffic.setImageResource(R.drawable.bus);
							}else if("FJ".equals(traffic_type)){
								img_traffic.setImageResource(R.drawable.plane);
							}else if("HC".equals(traffic_type)){
								img_traffic.setImageResource(R.drawable.train);
							} 
							cities_container.addView(img_traffic);
							// Unlike a city, the icon is added first and measured with the row; on
							// overflow the full row is committed, and the icon is taken off the
							// end of it and starts the next row.
							int containerWidth=getViewWidth(cities_container);
							if((containerWidth+title_width)>=getScreenWidth()){//需要折行   
								LogUtil.Log("containerWidth : "+containerWidth+"  screenWidht : "+getScreenWidth());
								LogUtil.Log("需要折行");
								ll_list.addView(cities_container);//将当前水平LinearLayout添加到列表
								View viewLast=cities_container.getChildAt(cities_container.getChildCount()-1);
								cities_container.removeView(viewLast);
								cities_container= (LinearLayout) View.inflate(this, R.layout.journey_detail_item_sub, null);
								cities_container.addView(viewLast);
							} 
						}
						
					}
					// Adds the last, partly filled row, which the loop leaves uncommitted.
					ll_list.addView(cities_container);
					} 
					ll_journey_list.addView(view);
					// Shown once any itinerary item has been added; the placeholder image is
					// hidden.
					findViewById(R.id.rl_temp123).setVisibility(View.VISIBLE);
					iv_temp.setVisibility(View.GONE);
				}
			}
		}
	}
	//获取View的宽度
	private int getViewWidth(View view) {
		// Measuring with UNSPECIFIED specs gives the natural width the view wants, without limits
		// from a parent; for a row, this reflects the children already added to it.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		int width = view.getMeasuredWidth();
		return width;
	}
	//获得屏幕的宽度
	private int getScreenWidth(){
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth=dm.widthPixels;
		// With a 1080-pixel-wide display, this returns 1080 - 30 - 80 = 970.
		return screenWidth-30-80;//这里由于在  在布局文件中画图的LinnerLayout有Margin_left ，还有就是里面LinnerLayout有Padding
	}
}
