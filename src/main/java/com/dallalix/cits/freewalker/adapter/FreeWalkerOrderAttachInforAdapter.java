/*
 * Binds a list of attached products in a free-walker order, one row each, showing name, quantity,
 * use date, unit price and a computed line total. getView fills each row and makes the adapter the
 * click listener for the quantity and date cells. onClick then opens a WheeNewlUtil picker: a
 * quantity picker capped at mMaxNum that is handed this adapter as its callback, or a date picker
 * over dateList. onNumChanged redraws the rows and forwards to the outer callback. The date list,
 * other flag, maximum and outer callback are read while binding or clicking, so they should be set
 * before the list is used.
 */
package com.dallalix.cits.freewalker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailAttachInfo;
import com.dallalix.cits.hotel.callback.HotelPriceChangeCallBack;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.util.WheeNewlUtil;

import java.util.ArrayList;

public class FreeWalkerOrderAttachInforAdapter extends ArrayListAdapter<FreeWalkerOrderRequestDetailAttachInfo> implements
		View.OnClickListener,HotelPriceChangeCallBack {

	/**
	 * Field initialisers run after super(context), so mContext is already the Activity passed to
	 * the constructor.
	 */
	private LayoutInflater mInflater = mContext.getLayoutInflater();

	/**
	 * When true, every date cell shows a blank placeholder on a white background and cannot be
	 * clicked, whatever date the item holds.
	 */
	private boolean other = false;

	/**
	 * Dates offered by the date picker; its first entry also becomes the default for items that
	 * have no use date.
	 */
	private ArrayList<String> dateList;
	
	public void setOther(boolean other) {
		this.other = other;
	}

	private HotelPriceChangeCallBack mHotelHotelPriceChangeCallBack;
	/**
	 * Upper bound of the quantity picker; setMaxNum and setHotelHotelPriceChangeCallBack both
	 * overwrite it, and the last call wins.
	 */
	private int mMaxNum;
	public FreeWalkerOrderAttachInforAdapter(Activity context) {
		super(context);
	}
	public void setMaxNum(int adult_num, int child_num){
		mMaxNum = adult_num + child_num;
	}
	public void setDateList(ArrayList<String> dateList){
		this.dateList =dateList;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		FreeWalkerOrderRequestDetailAttachInfo info = getItem(position);
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.cits_freewalker_order_service_item, null);
			holder = new ViewHolder();
			holder.tv_fw_value_name = (TextView) convertView
					.findViewById(R.id.tv_fw_value_name);
			holder.tv_fw_value_num = (TextView) convertView
					.findViewById(R.id.tv_fw_value_num);
			holder.tv_fw_value_use_date = (TextView) convertView
					.findViewById(R.id.tv_fw_value_use_date);
			// The input-box background is applied only when a row is inflated, not on each bind.
			holder.tv_fw_value_use_date
					.setBackgroundResource(R.drawable.shurukuang);
			holder.tv_fw_value_sale_price = (TextView) convertView
					.findViewById(R.id.tv_fw_value_sale_price);
			holder.tv_fw_value_dingle_price = (TextView) convertView
					.findViewById(R.id.tv_fw_value_dingle_price);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_fw_value_name.setText(info.getAttach_product_name());

		holder.tv_fw_value_num.setText(info.getOrderNum());
		// The tag carries the item so onClick can hand it to the picker together with the cell it
		// edits.
		holder.tv_fw_value_num.setTag(info);
		holder.tv_fw_value_num.setOnClickListener(this);
		String use_date = info.getUse_date();
		if (!other) {

			if (!StringUtil.isNull(use_date)) {
				holder.tv_fw_value_use_date.setText(use_date);

				holder.tv_fw_value_use_date.setTag(info);
				holder.tv_fw_value_use_date.setOnClickListener(this);
			} else {
				// The item itself is given dateList's first entry, so the default date stays in
				// the data and is not only shown.
				if(!CommonUtil.isListEmpty(dateList)){
					info.setUse_date(dateList.get(0));
					holder.tv_fw_value_use_date.setText(info.getUse_date());
					holder.tv_fw_value_use_date.setTag(info);
					holder.tv_fw_value_use_date.setOnClickListener(this);
				}else{
					// With no item date and no date list there is nothing to choose from, so the
					// picker is disabled.
					holder.tv_fw_value_use_date.setText("- -");
					holder.tv_fw_value_use_date.setOnClickListener(null);
				}
			}
		} else {
			holder.tv_fw_value_use_date.setBackgroundResource(R.color.white);
			holder.tv_fw_value_use_date.setText("  - -");
			holder.tv_fw_value_use_date.setOnClickListener(null);
		}
		holder.tv_fw_value_sale_price.setText(info.getPrice()+ "元");

		// The line total is the unit price times the quantity, so price "120.5" and quantity "3"
		// show "361.5元"; both strings must parse, or parseDouble or parseInt throws.
		holder.tv_fw_value_dingle_price.setText(Double.parseDouble(info.getPrice()) * Integer.parseInt(info.getOrderNum()) + "元");
		return convertView;
	}

	static class ViewHolder {
		TextView tv_fw_value_name;

		TextView tv_fw_value_num;

		TextView tv_fw_value_use_date;

		TextView tv_fw_value_sale_price;

		TextView tv_fw_value_dingle_price;
	}
	@Override
	public void onClick(View v) {
		
		int vId = v.getId();
		switch (vId) {
		// The quantity picker ranges from 0 to mMaxNum and edits the tapped TextView and its
		// tagged item.
		case R.id.tv_fw_value_num:
			WheeNewlUtil.getPopupWindow(mContext, mContext
					.getWindow().getDecorView(), 0,mMaxNum,(TextView) v,this,(FreeWalkerOrderRequestDetailAttachInfo)v.getTag());
			break;
		case R.id.tv_fw_value_use_date:
			WheeNewlUtil.getPopupWindow(mContext, mContext
					.getWindow().getDecorView(),(TextView) v,dateList,(FreeWalkerOrderRequestDetailAttachInfo)v.getTag());
			break;
		default:
			break;
		}
	}
	/**
	 * The outer callback is used without a null check, so setHotelHotelPriceChangeCallBack must
	 * have been called before any quantity change.
	 */
	@Override
	public void onNumChanged() {
		notifyDataSetChanged();
		mHotelHotelPriceChangeCallBack.onNumChanged();
	}
	public void setHotelHotelPriceChangeCallBack(HotelPriceChangeCallBack hotelHotelPriceChangeCallBack, int maxNum){
		this.mHotelHotelPriceChangeCallBack = hotelHotelPriceChangeCallBack;
		mMaxNum = maxNum;
	}
}
