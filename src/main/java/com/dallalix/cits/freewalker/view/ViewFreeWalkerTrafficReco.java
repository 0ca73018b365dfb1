/*
 * Displays one recommended traffic package as a titled card with a list of its lines. setData sets
 * the title, and shows the badge icon to the right of it only when is_recommend parses to 1. It
 * then binds a new FreeWalkerRecoTrafficLineListAdapter holding the package's line list to the
 * ListView. A null package leaves the view as it was.
 */
package com.dallalix.cits.freewalker.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.adapter.FreeWalkerRecoTrafficLineListAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficInfo;

/** 
* @ClassName: ViewFreeWalkerTrafficReco
* 自由人交通推荐的界面
*/
public class ViewFreeWalkerTrafficReco extends LinearLayout{
	private Activity mContext;
    private LayoutInflater mInflater;
    private TextView txt_traffic_reco;
    private ListView listview_reco_traffic;
  
	public ViewFreeWalkerTrafficReco(Context context) {
		super(context);
		 this.mContext = (Activity)context;
	     this.mInflater = mContext.getLayoutInflater();
	     this.mInflater.inflate(R.layout.cits_freewalker_traffic_reco, this, true);
	     txt_traffic_reco = (TextView)findViewById(R.id.txt_traffic_reco);
	     listview_reco_traffic = (ListView)findViewById(R.id.listview_reco_traffic);
	}
	public void setData(FreeWalkerRecoTrafficInfo recoTrafficInfo, String title) {
			
		if (recoTrafficInfo != null) {
			txt_traffic_reco.setText(title);
			// A null or non-numeric is_recommend throws NumberFormatException here.
			int is_recommend = Integer.parseInt(recoTrafficInfo.getIs_recommend());
			if (1 == is_recommend) {
				
				txt_traffic_reco.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_lijian, 0);
				
			}else{
				// The drawable is cleared explicitly, so reusing this view for a package that is
				// not recommended removes an earlier badge.
				txt_traffic_reco.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			// A new adapter is created on each call and replaces the previous one; the adapter is
			// set on the list before the data is given to it.
			FreeWalkerRecoTrafficLineListAdapter freeWalkerRecoTrafficListAdapter = new FreeWalkerRecoTrafficLineListAdapter(mContext);
			listview_reco_traffic.setAdapter(freeWalkerRecoTrafficListAdapter);
			freeWalkerRecoTrafficListAdapter.setList(recoTrafficInfo.getTrafficLineList());

		}
	}
	
}
