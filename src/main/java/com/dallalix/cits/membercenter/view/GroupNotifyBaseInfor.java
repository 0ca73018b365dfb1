/*
 * Shows a group notice's basic fields as labelled lines: team id, gathering place and time, pickup
 * sign and documents to carry. The layout is inflated through the inherited mInflater.
 * showProgress swaps the field container for a loading view and back.
 */
package com.dallalix.cits.membercenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.membercenter.entity.GroupNotifyDetailInfo;
import com.dallalix.cits.widget.ViewGroupHook;

public class GroupNotifyBaseInfor extends ViewGroupHook {

	private TextView txt_notify_detail_teamid,txt_notify_detail_collectplace,txt_notify_detail_collecttime,txt_notify_detail_acceptsign,txt_notify_detail_takedcard;
	
	public GroupNotifyBaseInfor(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater.inflate(R.layout.cits_group_notify_detail_baseinfor, this, true);
		
		txt_notify_detail_teamid = (TextView) findViewById(R.id.txt_notify_detail_teamid);
		txt_notify_detail_collectplace =(TextView)findViewById(R.id.txt_notify_detail_collectplace);
		txt_notify_detail_collecttime =(TextView)findViewById(R.id.txt_notify_detail_collecttime);
		txt_notify_detail_acceptsign =(TextView)findViewById(R.id.txt_notify_detail_acceptsign);
		txt_notify_detail_takedcard =(TextView)findViewById(R.id.txt_notify_detail_takedcard);
	}
	
	/**
	 * Each line is a fixed label plus the getter's value; Java string concatenation turns a null
	 * value into the text null, for example 团ID:  null.
	 */
	public void setData(GroupNotifyDetailInfo detailInfo){
		String teamId = "团ID:  " + detailInfo.getTeamId();
		txt_notify_detail_teamid.setText(teamId);
		
		String collect_place = "集合地点:  " + detailInfo.getCollectPlace();
		txt_notify_detail_collectplace.setText(collect_place);
		
		String collect_time = "集合时间:  " + detailInfo.getCollectTime();
		txt_notify_detail_collecttime.setText(collect_time);
		
		String accept_sign = "接机/站标识:  " +detailInfo.getAcceptSign();
		txt_notify_detail_acceptsign.setText(accept_sign);
		
		String taked_card = "携带证件:  "+detailInfo.getTakedCard();
		txt_notify_detail_takedcard.setText(taked_card);
	}
	
	/**
	 * Exactly one of the field container and the loading view is visible afterwards: true shows
	 * loading and hides the fields, and false does the reverse.
	 */
	public void showProgress(boolean showpro){
		if (showpro) {
			findViewById(R.id.detail_infor_container).setVisibility(View.GONE);
			findViewById(R.id.loading).setVisibility(View.VISIBLE);
		}else {
			findViewById(R.id.detail_infor_container).setVisibility(View.VISIBLE);
			findViewById(R.id.loading).setVisibility(View.GONE);
		}
	}
}
