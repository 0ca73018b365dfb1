/*
 * Shows the tourist list of a group notice. The constructor inflates the layout into this view and
 * binds its ListView to a TouristInfoListAdapter. setData replaces the adapter's rows with the
 * tourists of a GroupNotifyDetailInfo.
 */
package com.dallalix.cits.membercenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.membercenter.adapter.TouristInfoListAdapter;
import com.dallalix.cits.membercenter.entity.GroupNotifyDetailInfo;
import com.dallalix.cits.widget.ViewGroupHook;

public class GroupNotifyTouristInfor extends ViewGroupHook {
	private ListView listview_tourists_infor;
	private TouristInfoListAdapter touristInfoListAdapter;

	public GroupNotifyTouristInfor(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With true the layout becomes a child of this view, which is what lets findViewById below
		// locate the list.
		mInflater.inflate(R.layout.cits_group_notify_detail_touristinfor, this,
				true);
		listview_tourists_infor = (ListView) findViewById(R.id.listview_tourists_infor);
		touristInfoListAdapter = new TouristInfoListAdapter(mContext);
		listview_tourists_infor.setAdapter(touristInfoListAdapter);
	}
	
	/**
	 * A null detailInfo throws NullPointerException before the adapter is reached.
	 */
	public void setData(GroupNotifyDetailInfo detailInfo){
		touristInfoListAdapter.setList(detailInfo.getTouristInfos());
	}

}
