/*
 * Shows the traffic package chosen on the order form and prices it. setData stores the adult and
 * child counts, rebuilds one ViewFreeWalkerRecoTrafficLineChoose row per traffic line, and, when
 * asked, calls the price-change callback so the host can total the order again. calculatePrice and
 * calculateLowestPrice multiply parsed unit prices by those stored counts. The callback must be
 * set before setData runs with needToCalPrice true. setLowestTrafficInfo must be called before
 * calculateLowestPrice, and setData must have received non-null info before calculatePrice.
 */
package com.dallalix.cits.freewalker.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.entity.FreeWalkerDestInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficLineInfo;
import com.dallalix.cits.hotel.callback.HotelPriceChangeCallBack;
import com.dallalix.cits.util.LogUtil;

import java.util.ArrayList;

/** 
* @ClassName: ViewFreeWalkerOrderTrafficInfor
* @Description: 自由人填写订单添加交通
*/
public class ViewFreeWalkerOrderTrafficInfor extends LinearLayout{
	/**
	 * The context is cast to Activity, so this view can only be inflated inside an Activity; the
	 * inflater and every row view come from it.
	 */
	private Activity mContext;
    private LayoutInflater mInflater;
    /**
     * Both counts are written only by setData, so before the first call each price method
     * multiplies by zero.
     */
    private int mAdult_num;
    private int mChild_num;
   
    private ImageView img_checked;
    private LinearLayout listview_reco_traffic;
    /**
     * One shared params object is used for all rows: each row is full width and as tall as its
     * content.
     */
    private LinearLayout.LayoutParams trafficLineParams;
	/**
	 * This holds the last non-null info given to setData; a call with null leaves the previous
	 * info in place while the rows are still cleared.
	 */
	private FreeWalkerRecoTrafficInfo mTrafficInfo;
	
	private HotelPriceChangeCallBack mHotelHotelPriceChangeCallBack;
	
    private FreeWalkerRecoTrafficInfo mLowestTrafficInfo;//用于计算基准价的交通信息
    
	public ViewFreeWalkerOrderTrafficInfor(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.mContext = (Activity)context;
 
        this.mInflater = mContext.getLayoutInflater();
        // Passing true attaches the inflated children to this view, which is what lets the
        // findViewById calls below find them.
        this.mInflater.inflate(R.layout.cits_freewalker_choose_traffic_reco, this, true);
        img_checked = (ImageView)findViewById(R.id.img_checked);
        img_checked.setVisibility(View.GONE);
        listview_reco_traffic = (LinearLayout)findViewById(R.id.listview_reco_traffic);
     
        trafficLineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

	}

	/**
	 * This supplies the info read by calculateLowestPrice; it is kept separate from the displayed
	 * info in mTrafficInfo.
	 */
	public void setLowestTrafficInfo(FreeWalkerRecoTrafficInfo trafficInfo) {
		mLowestTrafficInfo = trafficInfo;
	}
	
	public void setHotelHotelPriceChangeCallBack(HotelPriceChangeCallBack callBack) {
		mHotelHotelPriceChangeCallBack = callBack;
	}

	public void setData(FreeWalkerRecoTrafficInfo recoTrafficInfo,int adult_num, int child_num, ArrayList<FreeWalkerDestInfo> destList, String start_date, boolean needToCalPrice) {
		// Old rows are removed first so repeated calls replace the list rather than append to it.
		listview_reco_traffic.removeAllViews();
		mAdult_num = adult_num;
		mChild_num = child_num;
		if (recoTrafficInfo != null) {
			mTrafficInfo = recoTrafficInfo;
			ArrayList<FreeWalkerRecoTrafficLineInfo> trafficLineList = recoTrafficInfo.getTrafficLineList();
			for(int i = 0; i < trafficLineList.size(); i++) {
				FreeWalkerRecoTrafficLineInfo freeWalkerRecoTrafficLineInfo = trafficLineList.get(i);
				ViewFreeWalkerRecoTrafficLineChoose trafficLineChoose = new ViewFreeWalkerRecoTrafficLineChoose(mContext);
				listview_reco_traffic.addView(trafficLineChoose, trafficLineParams);
				trafficLineChoose.setData(freeWalkerRecoTrafficLineInfo);
			}
			
			// This runs after the counts and mTrafficInfo are updated, so any total the host
			// recomputes with calculatePrice sees the new values.
			if (needToCalPrice) {
				//需要重新计算一下全部价格
				mHotelHotelPriceChangeCallBack.onNumChanged();
			}

		}
	}
	
	public FreeWalkerRecoTrafficInfo getData() {
		return mTrafficInfo;
	}
	
	/**
	 * 计算交通费
	 * @return
	 */
	public double calculatePrice() {
		//交通费按成人和儿童人数分别计算
		double totalPrice = 0.0;
		// Prices arrive as strings and are parsed here; a null or non-numeric price throws.
		// Example: adult "1200.5" with 2 adults and child "600" with 1 child gives 2401.0 + 600.0
		// = 3001.0.
		totalPrice += (Double.parseDouble(mTrafficInfo.getAdult_price()) * mAdult_num + Double.parseDouble(mTrafficInfo.getChild_price()) * mChild_num);
		LogUtil.V("计算价格-交通费:" + totalPrice);
		
		return totalPrice;
	}
	
	/**
	 * 获取基准价计算
	 * @return
	 */
	public double calculateLowestPrice() {
		//交通费按成人和儿童人数分别计算
		double totalPrice = 0.0;
		// This uses the same formula and the same stored counts as calculatePrice, applied to the
		// baseline info, so the two results can be compared.
		totalPrice += (Double.parseDouble(mLowestTrafficInfo.getAdult_price()) * mAdult_num + Double.parseDouble(mLowestTrafficInfo.getChild_price()) * mChild_num);
		LogUtil.V("计算价格-交通费:" + totalPrice);
		
		return totalPrice;
	}

}
