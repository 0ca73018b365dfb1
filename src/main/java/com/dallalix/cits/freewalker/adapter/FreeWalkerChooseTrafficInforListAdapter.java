/*
 * Feeds recommended traffic options into rows that are each a ViewFreeWalkerTrafficRecoToChoose.
 * The destination list and start date given at construction reach a row only when its view is
 * first built, while every bind pushes the current item and its numbered label.
 */
package com.dallalix.cits.freewalker.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerDestInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficInfo;
import com.dallalix.cits.freewalker.view.ViewFreeWalkerTrafficRecoToChoose;

import java.util.ArrayList;

/**
 * 自由行详情中交通选择列表的adapter
 */

public class FreeWalkerChooseTrafficInforListAdapter extends ArrayListAdapter<FreeWalkerRecoTrafficInfo> {

	private ArrayList<FreeWalkerDestInfo> mDestList;
	private String mStart_date;

	public FreeWalkerChooseTrafficInforListAdapter(Activity context, ArrayList<FreeWalkerDestInfo> destList, String start_date) {
		super(context);
		this.mDestList = destList;
		this.mStart_date = start_date;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FreeWalkerRecoTrafficInfo info = getItem(position);

		ViewFreeWalkerTrafficRecoToChoose v = (ViewFreeWalkerTrafficRecoToChoose) convertView;
		if (v == null) {
			v = new ViewFreeWalkerTrafficRecoToChoose(mContext, info, mDestList, mStart_date);
		}
		// Labels are 1-based, so position 0 shows "交通推荐1".
		String traffic_reco_position = "交通推荐" + (position + 1);
		v.setData(info, traffic_reco_position);
		return v;
	}
}
