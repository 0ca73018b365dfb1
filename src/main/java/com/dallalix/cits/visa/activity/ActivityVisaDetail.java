/*
 * Loads a visa product by the id passed in the starting intent and fills a detail screen with it.
 * onCreate registers two request URLs whose list positions match the request ids, builds the views
 * and the loading overlay, then sends the detail request. Replies come back through the
 * OperationListener callbacks, keyed by id. Id 0 fills the text views and reveals the content, or
 * shows a retry text; id 1 reports the outcome of adding to favorites and updates isCollected,
 * which blocks repeat favorite requests.
 */
package com.dallalix.cits.visa.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.domestictourism.operationhandler.TourismCollectResponseHandler;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.operationhandler.ShareHandler;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.visa.domain.VisaDetail;
import com.dallalix.cits.visa.handleable.VisaDetailResponseHandler;
import com.dallalix.cits.weibo.ShareSharing;
import com.dallalix.cits.widget.LoadingDrawable;
import com.dallalix.cits.widget.NetWorkImageView;

import java.io.IOException;
import java.util.ArrayList;

public class ActivityVisaDetail extends Activity implements View.OnClickListener,OperationListener {
	/**
	 * Created only by showProgressDialog, which only the token-carrying request overload calls, so
	 * it stays null until the first favorite request.
	 */
	private ProgressDialog progressDialog;

	private RelativeLayout rl_container;
	private Button btn_yuding;
	private NetWorkImageView iv_visa_pic;
	private TextView tv_visa_type_name;
	private TextView tv_visa_price;
	private TextView tv_youxiaodate;
	private TextView tv_area_name;
	private TextView tv_fanwei;
	private TextView tv_visa_note;
	private TextView tv_shiguan;
	private TextView tv_zuiduodate;
	private TextView tv_qi;

	private FrameLayout mLoading;
	private ProgressBar mProgressbar;
	private TextView mNoData;

	private String visaId;
	private VisaDetail visaDetail;

	/**
	 * Both ids double as indexes into requestTitleList and requestUrlList, so they must match the
	 * order of the adds in initRequestData.
	 */
	private final int VISA_DETAIL_LIST_REUQEST_ID=0;
	public final int REQUEST_COLLECT=1;
	
	/**
	 * Parallel lists: entry i holds the log title and URL for request id i.
	 */
	public ArrayList<String> requestTitleList=new ArrayList<String>();
	public ArrayList<String> requestUrlList=new ArrayList<String>();
	/**
	 * Starts true when the screen is opened from the favorites list, so the favorite button
	 * refuses to add the item again.
	 */
	private boolean isCollected=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getStringExtra returns null when the extra is absent, and that null would then go into
		// the request JSON.
		visaId=getIntent().getStringExtra("visaId");
		
		isCollected=getIntent().getBooleanExtra("fromCollect", false);

		// Must run before requestVisaDetail, which reads requestUrlList at index 0.
		initRequestData();
		setContentView(R.layout.activity_visa_detail);
		initView();
		// Must come after setContentView and before requestVisaDetail, because showProgressbar
		// uses the views found here.
		createProgress();
		requestVisaDetail();
	}

	/**
	 * Also called from the retry text, so it first swaps the overlay back from the no-data message
	 * to the spinner.
	 */
	private void requestVisaDetail() {
		/* 请求参数 */
		String json=JsonStringWriter.getVisaDetail(visaId);
		showProgressbar();
		// Uses the overload without a token, which sends the JSON as a raw string and shows no
		// dialog; the overlay spinner is the only feedback.
		request(VISA_DETAIL_LIST_REUQEST_ID, requestUrlList.get(VISA_DETAIL_LIST_REUQEST_ID), json, VisaDetailResponseHandler.class);
		
	}
	
	public void initRequestData(){
		requestTitleList.add("按签证id请求签证详细信息");
		String visa_detail_url=getString(R.string.visa_detail_url);
		requestUrlList.add(visa_detail_url);
		
		requestTitleList.add("按签证id添加签证收藏信息");
		String visa_favorites=getString(R.string.tourism_member_favorites);
		requestUrlList.add(visa_favorites);
	}

	private void initView() {
		rl_container=(RelativeLayout) findViewById(R.id.rl_container);
		// Stays hidden until a detail reply fills it, so half-empty content is never seen.
		rl_container.setVisibility(View.GONE);
		
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_collections).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.ll_phone_consult).setOnClickListener(this);
		findViewById(R.id.cost_hint0).setOnClickListener(this);
		// No click listener is set here; onResult adds one only when the product can be ordered.
		btn_yuding=(Button) findViewById(R.id.btn_yuding);

		iv_visa_pic=(NetWorkImageView) findViewById(R.id.iv_visa_pic);

		tv_visa_type_name=(TextView) findViewById(R.id.tv_visa_type_name);

		tv_visa_price=(TextView) findViewById(R.id.tv_visa_price);

		tv_youxiaodate=(TextView) findViewById(R.id.tv_youxiaodate);

		tv_area_name=(TextView) findViewById(R.id.tv_area_name);

		tv_fanwei=(TextView) findViewById(R.id.tv_fanwei);


		tv_visa_note=(TextView) findViewById(R.id.tv_visa_note);

		tv_shiguan=(TextView) findViewById(R.id.tv_shiguan);

		tv_qi=(TextView) findViewById(R.id.tv_qi);

		tv_zuiduodate=(TextView) findViewById(R.id.tv_zuiduodate);

	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		// The long id is cast to index the title list, so it relies on ids 0 and 1 only.
		LogUtil.V(requestTitleList.get((int)id)+"请求出错", e);
		// Only a failed detail request swaps the spinner for the retry text; a failed favorite
		// request just closes its dialog.
		if(id==VISA_DETAIL_LIST_REUQEST_ID) showNodata();
	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		LogUtil.V(requestTitleList.get((int)id)+"请求出错", ioe);
		if(id==VISA_DETAIL_LIST_REUQEST_ID) showNodata();
	}


	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		LogUtil.V(requestTitleList.get((int)id)+"请求码返回失败:"+code);
		if(id==VISA_DETAIL_LIST_REUQEST_ID) showNodata();
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		if(id==VISA_DETAIL_LIST_REUQEST_ID){
			visaDetail=(VisaDetail) result.obj;
			if(visaDetail!=null){
				btn_yuding.setClickable(true);
				// The stored picPath is relative, so the site base URL from resources is put in
				// front of it.
				iv_visa_pic.loadBitmap(getString(R.string.cits_url)+visaDetail.picPath, BitmapUtil.getDetailPicRandom());
				
				// Each field below follows one pattern: an empty value or the literal text "null"
				// from the server is shown as blank, and anything else is shown as is.
				if(TextUtils.isEmpty(visaDetail.visa_type_name) //visa_type_name为空
						||visaDetail.visa_type_name==null){
					tv_visa_type_name.setText("");
				}else if ("null".equals(visaDetail.visa_type_name)//数据为null
						){
					tv_visa_type_name.setText("");
				} else {
					tv_visa_type_name.setText(visaDetail.visa_type_name+"");
				}

				// canOrder "1" puts the not-accepted-separately text in place of the price and
				// clears tv_qi. For example, sell_price "350" with canOrder "0" shows "￥350".
				if("1".equals(visaDetail.canOrder)){
					tv_qi.setText("");
					tv_visa_price.setText("不单独受理");
				}else{
					if(TextUtils.isEmpty(visaDetail.sell_price) //sell_price为空
							||visaDetail.sell_price==null){
						tv_visa_price.setText("");
					}else if ("null".equals(visaDetail.sell_price)//数据为null
							){
						tv_visa_price.setText("");
					} else {
						tv_visa_price.setText("￥"+visaDetail.sell_price);
					}
				}

				if(TextUtils.isEmpty(visaDetail.youxiaodate) //youxiaodate为空
						||visaDetail.youxiaodate==null){
					tv_youxiaodate.setText("");
				}else if ("null".equals(visaDetail.youxiaodate)//数据为null
						){
					tv_youxiaodate.setText("");
				} else {
					tv_youxiaodate.setText(visaDetail.youxiaodate+"");
				}

				if(TextUtils.isEmpty(visaDetail.area_name) //area_name为空
						||visaDetail.area_name==null){
					tv_area_name.setText("");
				}else if ("null".equals(visaDetail.area_name)//数据为null
						){
					tv_area_name.setText("");
				} else {
					tv_area_name.setText(visaDetail.area_name+"");
				}

				if(TextUtils.isEmpty(visaDetail.fanwei) //fanwei为空
						||visaDetail.fanwei==null){
					// The receiving-range label is kept even when the value is missing, so the row
					// never appears empty.
					tv_fanwei.setText("收客范围：");
				}else if ("null".equals(visaDetail.fanwei)//数据为null
						){
					tv_fanwei.setText("收客范围：");
				} else {
					tv_fanwei.setText("收客范围："+visaDetail.fanwei);
				}

				if(TextUtils.isEmpty(visaDetail.note) //note为空
						||visaDetail.note==null){
					tv_visa_note.setText("");
				}else if ("null".equals(visaDetail.note)//数据为null
						){
					tv_visa_note.setText("");
				} else {
					tv_visa_note.setText(visaDetail.note+"");
				}

				if(TextUtils.isEmpty(visaDetail.days) //days为空
						){
					tv_shiguan.setText("");
				}else if ("null".equals(visaDetail.days)//数据为null
						){
					tv_shiguan.setText("");
				} else {
					tv_shiguan.setText(visaDetail.days+"");
				}

				if(TextUtils.isEmpty(visaDetail.zuiduodate) //zuiduodate为空
						||visaDetail.zuiduodate==null){
					tv_zuiduodate.setText("");
				}else if ("null".equals(visaDetail.zuiduodate)//数据为null
						){
					tv_zuiduodate.setText("");
				} else {
					tv_zuiduodate.setText(visaDetail.zuiduodate);
				}
				
				// Only "0" makes the button open the order screen. "1" only changes the text, and
				// any other value keeps the layout's text with no listener.
				if("0".equals(visaDetail.canOrder)){
					btn_yuding.setText("立即预订");
					btn_yuding.setOnClickListener(this);
				}else if("1".equals(visaDetail.canOrder)){
					btn_yuding.setText("不单独受理");
				}
				
				// Hides the whole loading overlay and then shows the content.
				showNoting();
				rl_container.setVisibility(View.VISIBLE);
			}else{
				showNodata();
			}
		}
		
		if(id==REQUEST_COLLECT){
			progressDialog.dismiss();
			// The favorite handler reports its outcome as a string in the result extras, not in
			// result.obj.
			String isStatusSuccess=result.extras.getString("isStatusSuccess");
			LogUtil.V("isStatusSuccess:"+isStatusSuccess);
			if("true".equals(isStatusSuccess)){
				LogUtil.showShortToast(this, "收藏添加成功");
				isCollected=true;
			}else if("repeat".equals(isStatusSuccess)){
				LogUtil.showShortToast(this, "已经收藏");
				// "repeat" means the server already holds this favorite, so it counts as collected
				// just like "true". Any other value resets the flag so the user can try again.
				isCollected=true;
			}else{
				LogUtil.showShortToast(this, "收藏添加失败");
				isCollected=false;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_collections:{
			// The favorite request needs the product name, so it is ignored until the details have
			// loaded.
			if(visaDetail==null) break;
			if(!isCollected){
				String link_freewalker="";
				// For visaId "123", this builds "/cits/products/detail/123/.html".
				link_freewalker+="/cits/products/detail/"+visaId+"/"+".html";	
				requestCollect("QZ", CitsApplication.getInstance().getLoginID(), visaId, visaDetail.visa_type_name, link_freewalker);
			}else{
				LogUtil.showShortToast(this, "已经收藏，不可重复收藏");
			}
		}
		break;
		case R.id.btn_share:{
			if(visaDetail==null) break;
			ShareHandler shareHandler =new ShareHandler(this);
			// The message joins the product name with the product's page URL for this id. Unlike
			// the image load, picPath is passed here without the base URL in front.
			String msg=visaDetail.visa_type_name+"http://visa.agency.example/visa/"+visaId+".html";
			String imagePath=visaDetail.picPath;
			ShareSharing.getPopupWindow(this,getWindow().getDecorView(),shareHandler,msg,imagePath);
		}
		break;
		case R.id.ll_phone_consult:
			CommonUtil.callThePhone(ActivityVisaDetail.this,getString(R.string.hot_line));
			break;
		case R.id.btn_yuding:
			// Login is checked here as well as in requestCollect; an ordering user who is not
			// logged in is sent to the login screen with request code 0.
			if(!CitsApplication.getInstance().isLogin()){
				ActivitySkipUtil.skipToLoginForResult(ActivityVisaDetail.this, 0);
			}else{
				Intent intent = new Intent(ActivityVisaDetail.this,ActivitySetVisaOrder.class);
				Bundle bundle=new Bundle();
				// The whole loaded VisaDetail is handed to the order screen as a Serializable
				// extra, so it does not fetch the data again.
				bundle.putSerializable("visaDetail", visaDetail);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.cost_hint0:
			Intent intent=new Intent(ActivityVisaDetail.this, ActivityVisaDescription.class);
			// Passes the description text loaded with the details to the description screen.
			intent.putExtra("description", visaDetail.description);
			startActivity(intent);
		    break;
		// The no-data text registered in createProgress acts as a retry button for the detail
		// request.
		case R.id.txt_no_data_he:
			requestVisaDetail();
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch-down that reaches the activity closes the soft keyboard, and the event still
		// goes on to the default handling.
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


	/**
	 * Used for the favorite request: it opens the modal dialog and posts the token and the payload
	 * as the form fields "token" and "cits".
	 */
	public void request(int requestId,String requesturl,String zoneToken_visaDetail,String json_visaDetail,Class<? extends Handleable> responseHandler){
		LogUtil.V("请求id:"+requestId);
		LogUtil.V("请求URL:"+requesturl);
		LogUtil.V("请求token:"+zoneToken_visaDetail);
		LogUtil.V("请求json:"+json_visaDetail);
		showProgressDialog();
		PostOperation postOperation = new PostOperation(requestId,requesturl,responseHandler,this, OperationDispatcher.getInstance(getApplication()));
		postOperation.addBasicNameValuePairs("token",zoneToken_visaDetail);
		postOperation.addBasicNameValuePairs("cits",json_visaDetail);
		OperationDispatcher.getInstance(getApplication()).request(postOperation);

	}

	/**
	 * Used for the detail request: the JSON becomes the whole request body instead of form fields.
	 */
	public void request(int requestId,String requesturl,String json_visaDetail,Class<? extends Handleable> responseHandler){
		LogUtil.V("请求id:"+requestId);
		LogUtil.V("请求URL:"+requesturl);
		LogUtil.V("请求json:"+json_visaDetail);
		PostOperation postOperation = new PostOperation(requestId,requesturl,responseHandler,this, OperationDispatcher.getInstance(getApplication()));
		postOperation.setStrParams(json_visaDetail);
		OperationDispatcher.getInstance(getApplication()).request(postOperation);
	}


	/**
	 * 1、按会员id收藏一个产品
	 */
	public void requestCollect(String product_type,String tourist_id,String product_id,String product_name,String link_freewalker) {
		// A user who is not logged in goes to login instead, and no request is sent.
		if(!CitsApplication.getInstance().isLogin()){
			ActivitySkipUtil.skipToLoginForResult(this, 0);
		}else{
			String json_collect=JsonStringWriter.getCollectionsJson(product_type, tourist_id,product_id,product_name,link_freewalker);
			LogUtil.V("收藏请求加密前的Json:"+json_collect);
			// The encoded body and the token are both built from the same plaintext JSON, which is
			// logged before encoding.
			String json_cits_collect=CommonUtil.getDesJson(json_collect);
			String token_collect=CommonUtil.getDesToken(json_collect);
			request(REQUEST_COLLECT, requestUrlList.get(REQUEST_COLLECT), token_collect, json_cits_collect,  TourismCollectResponseHandler.class);
		}
	}
	
	/**
	 * 创建等待进度对话框
	 */
	public void showProgressDialog(){
		// Indeterminate and not cancelable by the back key, so it stays up until a callback
		// dismisses it.
		progressDialog = ProgressDialog.show(this, getString(R.string.request_tip),"请等待...", true, false);
	}

	/**
	 * Finds the overlay views in the inflated layout and starts with the overlay visible, covering
	 * the hidden content.
	 */
	public void createProgress() {
		mLoading=(FrameLayout) findViewById(R.id.loading_he);
		mProgressbar=(ProgressBar) findViewById(R.id.probar_loading_he);
		// Replaces the progress bar's default animation with the app's own drawable.
		mProgressbar.setIndeterminateDrawable(new LoadingDrawable(this));
		mNoData=(TextView) findViewById(R.id.txt_no_data_he);
		mNoData.setOnClickListener(this);
		mLoading.setVisibility(View.VISIBLE);
	}

	/**
	 * Keeps the overlay but swaps the spinner for the tappable retry text.
	 */
	public void showNodata(){
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.VISIBLE);
	}

	/**
	 * The reverse of showNodata, used before each detail request.
	 */
	public void showProgressbar(){
		mNoData.setVisibility(View.GONE);
		mProgressbar.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the overlay as a whole, spinner and retry text included.
	 */
	public void showNoting(){
		mLoading.setVisibility(View.GONE);
	}
}
