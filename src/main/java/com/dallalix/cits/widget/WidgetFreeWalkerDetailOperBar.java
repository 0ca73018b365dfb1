/*
 * The action bar of a free-walker product detail screen, built on BaseDetailOperBar, with return,
 * collect and share buttons. The host must call setData, setTourismType, setActivity and
 * sethandler before the buttons are used. onClick reads the product info and start date from
 * setData, uses the tourism type to pick the share URL, and uses the activity for finishing and
 * for resolving the image base URL.
 */
package com.dallalix.cits.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.weibo.ShareSharing;

public class WidgetFreeWalkerDetailOperBar extends BaseDetailOperBar{
	private FreeWalkerDetailInfo mFreeWalkerDetailInfo;
	private String mStart_date;
	/**
	 * 1 means domestic and 0 means outbound in the share branch. Any other value leaves the share
	 * URL null.
	 */
	private int mTourismType;
	private Handler handler;
	private Activity activity;
	public WidgetFreeWalkerDetailOperBar(Context context, AttributeSet attrs) {
		super(context, attrs,mHandler);
		// Inflates the bar's layout into this view before initData runs.
		mInflater.inflate(R.layout.cits_route_detail_oper_bar, this,true);
		initData();
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_return:

			if(null!=activity){
				activity.finish();
			}
			break;
		// 收藏
		case R.id.btn_collections:
			if(!isCollected){
				// For product id "P1", type 0 and start date d, the link is
				// "/cits/selftravel/selftraveldetail/P1/0_d.html". The request is sent with the
				// type code "ST".
				String link_freewalker = "" + "/cits/selftravel/selftraveldetail/"+mFreeWalkerDetailInfo.getProduct_id()+"/"+mTourismType+"_"+mStart_date+".html";
				requestCollect("ST",CitsApplication.getInstance().getLoginID(), mFreeWalkerDetailInfo.getProduct_id(), mFreeWalkerDetailInfo.getProduct_name(),link_freewalker);
			}else{
				LogUtil.showShortToast(mContext, "已经收藏，不可重复收藏");
			}
			break;
		// 分享
		case R.id.btn_share:

			String url = null;
			String pro_name ="";
			
			
			if(!StringUtil.isNull(mFreeWalkerDetailInfo.getProduct_name())){
				pro_name = mFreeWalkerDetailInfo.getProduct_name();
			}
			
			switch (mTourismType) {
			//国内自由行
			case 1:
				// The share text is the product name, or an empty string, followed directly by the
				// page URL with the trimmed product id.
				url = pro_name+
				"http://www.tour-agency.example/domesticfree/free/"+mFreeWalkerDetailInfo.getProduct_id().trim()+".html";
				break;
			//出境自由行
			case 0:
				url = pro_name+
				"http://www.tour-agency.example/outboundfree/free/"+mFreeWalkerDetailInfo.getProduct_id().trim()+".html";
				break;
			default:
				break;
			}
			
			 // Replaces the imagePath set in setData with a URL built from the first path in pic_path.
			 // getURl needs setActivity to have been called.
			 if (!StringUtil.isNull(mFreeWalkerDetailInfo.getPic_path())) {
				 imagePath = getURl(mFreeWalkerDetailInfo.getPic_path().split("@")[0]);
			 }
			
			ShareSharing.getPopupWindow(mContext, mContext.getWindow().getDecorView(),handler,url,imagePath);
			break;
		}
	}
	
	
	public void setTourismType(int tourismType){
		mTourismType = tourismType;
	}
	
	/**
	 * Only the first entry of the "@"-separated pic_path becomes the share image; a blank pic_path
	 * leaves imagePath unchanged.
	 */
	public void setData(FreeWalkerDetailInfo freeWalkerDetailInfo,String start_date){
		mFreeWalkerDetailInfo = freeWalkerDetailInfo;
		mStart_date = start_date;
		
		String pic_path = freeWalkerDetailInfo.getPic_path();
		if (!StringUtil.isNull(pic_path)) {
			imagePath = StringUtil.getImgUrl(pic_path.split("@")[0]);
		}
		
	}
	
	
	public void sethandler(Handler hand){
		this.handler = hand;
	};
	
	public void setActivity(Activity activity){
		this.activity = activity;
	}
	
	/**
	 * Prefixes the cits_url string resource after removing every "/citsonlineWeb", logs the result
	 * and returns it. For example, "/citsonlineWeb/img/a.jpg" becomes cits_url + "/img/a.jpg".
	 */
	private String getURl(String subPath) {
		LogUtil.Log(activity.getResources().getString(R.string.cits_url)+subPath.replace("/citsonlineWeb", ""));
	 return activity.getResources().getString(R.string.cits_url)+subPath.replace("/citsonlineWeb", "");
	
	}
}
