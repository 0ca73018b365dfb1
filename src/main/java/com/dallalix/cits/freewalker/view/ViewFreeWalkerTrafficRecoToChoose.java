/*
 * Shows one selectable recommended traffic package in the order form. The constructor inflates the
 * layout and adds one ViewFreeWalkerRecoTrafficLineChoose row per traffic line at once, so
 * recoTrafficInfo must be non-null when the view is built. Later setData calls do not rebuild
 * those rows. They only switch the check-mark image to match the package's checked flag.
 */
package com.dallalix.cits.freewalker.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.entity.FreeWalkerDestInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficLineInfo;

import java.util.ArrayList;

/** 
* @ClassName: ViewFreeWalkerTrafficRecoToChoose
* @Description: 自由人订单填写页面选择交通推荐列表项
*/
public class ViewFreeWalkerTrafficRecoToChoose extends LinearLayout{
	private Activity mContext;
    private LayoutInflater mInflater;
   
    private ImageView img_checked;
    private LinearLayout listview_reco_traffic;
    private LinearLayout.LayoutParams trafficLineParams;
    /**
     * This keeps the destination list passed to the constructor.
     */
    private ArrayList<FreeWalkerDestInfo> mDestList;
	public ViewFreeWalkerTrafficRecoToChoose(Context context, FreeWalkerRecoTrafficInfo recoTrafficInfo,ArrayList<FreeWalkerDestInfo> destList, String start_date) {
		super(context);
		 this.mContext = (Activity)context;
	        this.mInflater = mContext.getLayoutInflater();
	        mDestList = destList;
	        this.mInflater.inflate(R.layout.cits_freewalker_choose_traffic_reco2, this, true);
	        img_checked = (ImageView)findViewById(R.id.img_checked);
	        listview_reco_traffic = (LinearLayout)findViewById(R.id.listview_reco_traffic);
	        // Unlike the order-form traffic view, these rows wrap their content in width as well
	        // as in height.
	        trafficLineParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
			// The rows are built only here, so a package with an empty line list shows no rows.
			ArrayList<FreeWalkerRecoTrafficLineInfo> trafficLineList = recoTrafficInfo.getTrafficLineList();
			for(int i = 0; i < trafficLineList.size(); i++) {
				FreeWalkerRecoTrafficLineInfo freeWalkerRecoTrafficLineInfo = trafficLineList.get(i);
				ViewFreeWalkerRecoTrafficLineChoose trafficLineChoose = new ViewFreeWalkerRecoTrafficLineChoose(mContext);
				listview_reco_traffic.addView(trafficLineChoose, trafficLineParams);
				trafficLineChoose.setData(freeWalkerRecoTrafficLineInfo);
			}
	}


	/**
	 * This only refreshes the check mark; call it again after the checked flag changes. A null
	 * package leaves the image as it was.
	 */
	public void setData(FreeWalkerRecoTrafficInfo recoTrafficInfo, String title) {
		
		if (recoTrafficInfo != null) {
			// The pressed and normal check-mark drawables mark the checked and unchecked states.
			if (recoTrafficInfo.isChecked()) {
				img_checked.setImageResource(R.drawable.btn_checkmark_pressed);
			}else{
				img_checked.setImageResource(R.drawable.btn_checkmark_normal);
			}

		}
	}
	
	
}
