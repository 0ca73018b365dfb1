/*
 * Lists groups of travellers under one cabin name, one row per map entry. setDateList supplies a
 * map from integer keys to contact lists, plus the cabin name. getCount uses the map's size, and
 * getView looks up each row position as a map key, so rows find their data only when keys run from
 * 0 to size minus one. Each row shows the cabin name and up to four traveller names.
 */
package com.dallalix.cits.youlun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.entity.CommonContactInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class CruiseOrderContactSelectAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Keyed by row position; each value holds the travellers shown in that row.
	 */
	private HashMap<Integer, ArrayList<CommonContactInfo>> contactsMap;
	private String cangweiName;

	public CruiseOrderContactSelectAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Stores both references without copying them and without notifying observers, so later
	 * changes to the caller's map appear on the next redraw.
	 */
	public void setDateList(
			HashMap<Integer, ArrayList<CommonContactInfo>> contactsMap,
			String cangweiName) {
		this.contactsMap = contactsMap;
		this.cangweiName = cangweiName;
	}

	@Override
	public int getCount() {
		return contactsMap == null ? 0 : contactsMap.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Uses the position as a map key and returns that row's contact list, or null when the key
		// is absent.
		return contactsMap.get(arg0);
	}

	public String getCangweiName() {
		return cangweiName;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder mViewHolder;
		if (arg1 == null) {
			arg1 = mInflater.inflate(R.layout.l_item_cruise_order_contact,
					arg2, false);
			mViewHolder = new ViewHolder();
			mViewHolder.tv_name01 = (TextView) arg1.findViewById(R.id.tv_name01);
			mViewHolder.tv_name02 = (TextView) arg1.findViewById(R.id.tv_name02);
			mViewHolder.tv_name03 = (TextView) arg1.findViewById(R.id.tv_name03);
			mViewHolder.tv_name04 = (TextView) arg1.findViewById(R.id.tv_name04);
			mViewHolder.tv_cangwei_name = (TextView) arg1
					.findViewById(R.id.tv_cangwei_name);
			arg1.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) arg1.getTag();
		}

		// Every row shows the same cabin name, the one given to setDateList.
		mViewHolder.tv_cangwei_name.setText(cangweiName);

		ArrayList<CommonContactInfo> mContactInfos = contactsMap.get(arg0);

		// All four name views are hidden first because a recycled row may still show names from
		// its earlier position. Only the slots filled below become visible again.
		mViewHolder.tv_name01.setVisibility(View.GONE);
		mViewHolder.tv_name02.setVisibility(View.GONE);
		mViewHolder.tv_name03.setVisibility(View.GONE);
		mViewHolder.tv_name04.setVisibility(View.GONE);
		// A missing list leaves the row showing the cabin name and no traveller names.
		if (mContactInfos != null) {

			// 设置游客名字
			for (int i = 0; i < mContactInfos.size(); i++) {
				CommonContactInfo mContactInfo = mContactInfos.get(i);
				// Slots are filled by list index, so a list of two travellers shows tv_name01 and
				// tv_name02. Entries past the fourth match no case and are not displayed.
				switch (i) {
				case 0:
					mViewHolder.tv_name01.setText(mContactInfo.traveler_name);
					mViewHolder.tv_name01.setVisibility(View.VISIBLE);
					break;
				case 1:
					mViewHolder.tv_name02.setText(mContactInfo.traveler_name);
					mViewHolder.tv_name02.setVisibility(View.VISIBLE);
					break;
				case 2:
					mViewHolder.tv_name03.setText(mContactInfo.traveler_name);
					mViewHolder.tv_name03.setVisibility(View.VISIBLE);
					break;
				case 3:
					mViewHolder.tv_name04.setText(mContactInfo.traveler_name);
					mViewHolder.tv_name04.setVisibility(View.VISIBLE);
					break;
				}
			}

			return arg1;
		} else {
			return arg1;
		}
	}

	private class ViewHolder {
		TextView tv_name01, tv_name02, tv_name03, tv_name04;
		TextView tv_cangwei_name;
	}
}
