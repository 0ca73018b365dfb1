package com.dallalix.cits.membercenter.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.membercenter.entity.GroupNotifyDetailInfo;
import com.dallalix.cits.widget.ViewGroupHook;

public class GroupNotifyGroupSchedule extends ViewGroupHook{
	
	private TextView txt_group_schedule;

	public GroupNotifyGroupSchedule(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater.inflate(R.layout.cits_group_notify_detail_groupschedule, this, true);
		txt_group_schedule = (TextView) findViewById(R.id.txt_group_schedule);
	}
	
	public void setData(GroupNotifyDetailInfo detailInfo){
		// The itinerary is rendered as HTML, a missing value shown as empty, replacing any earlier text on
		// each call.
		String jnyInfo = detailInfo.getJnyInfo();
		txt_group_schedule.setText(Html.fromHtml(jnyInfo == null ? "" : jnyInfo));
	}

}
