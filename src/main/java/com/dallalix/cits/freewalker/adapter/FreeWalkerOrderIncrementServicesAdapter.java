/*
 * Lists a hotel's value-added services in a free-walker order on the same row layout as the
 * attached products. Each row shows name, quantity, an optional use date, a struck-through unit
 * price and a line total fixed at "0.0元". Tapping the quantity opens a picker from 0 to mMaxNum
 * that is handed this adapter as callback. Tapping a date opens a picker over that item's own date
 * list. onNumChanged is empty, so quantity changes do not redraw the rows.
 */
package com.dallalix.cits.freewalker.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailHotelAttachInfo;
import com.dallalix.cits.hotel.callback.HotelPriceChangeCallBack;
import com.dallalix.cits.util.WheeNewlUtil;

import java.util.ArrayList;

public class FreeWalkerOrderIncrementServicesAdapter extends
		ArrayListAdapter<FreeWalkerOrderRequestDetailHotelAttachInfo> implements View.OnClickListener,HotelPriceChangeCallBack {


	/**
	 * Set from each dated item while rows are bound. The date popup in onClick reads the tapped item's own list.
	 */
	private ArrayList<String> dateList;
	
	private LayoutInflater mInflater = mContext.getLayoutInflater();
	/**
	 * Stays 0 until setMaxNum is called, which makes the quantity picker's range 0 to 0.
	 */
	private int mMaxNum;
	public FreeWalkerOrderIncrementServicesAdapter(Activity context) {
		super(context);
	}

	public void setMaxNum(int adult_num, int child_num) {
		mMaxNum = adult_num + child_num;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		FreeWalkerOrderRequestDetailHotelAttachInfo info = getItem(position);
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
			holder.tv_fw_value_sale_price = (TextView) convertView
					.findViewById(R.id.tv_fw_value_sale_price);
			holder.tv_fw_value_dingle_price = (TextView) convertView
					.findViewById(R.id.tv_fw_value_dingle_price);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_fw_value_name.setText(info.getAttach_name());
		holder.tv_fw_value_num.setText(info.getOrderNum());
		holder.tv_fw_value_num.setTag(info);
		holder.tv_fw_value_num.setOnClickListener(this);
		// isIsvalue decides whether the row has a selectable use date.
		boolean isValue = info.isIsvalue();
		if(isValue){
			// On every bind the date cell shows the first entry of the item's list, so a dated
			// item needs a non-empty list or get(0) throws.
			dateList = info.getDateList();
			holder.tv_fw_value_use_date
			.setBackgroundResource(R.drawable.shurukuang);
			
			holder.tv_fw_value_use_date.setText(dateList.get(0));
			holder.tv_fw_value_use_date.setTag(info);
			holder.tv_fw_value_use_date.setOnClickListener(this);
		}else{
			holder.tv_fw_value_use_date.setBackgroundResource(R.color.white);
			holder.tv_fw_value_use_date.setText("- -");
			// The tag and listener are cleared so a recycled row cannot open a date picker for the
			// item it showed before.
			holder.tv_fw_value_use_date.setTag(null);
			holder.tv_fw_value_use_date.setOnClickListener(null);
		}
		holder.tv_fw_value_sale_price.setText(info.getPrice()+"元");
		// Strikethrough is added to the paint's flags.
		holder.tv_fw_value_sale_price.getPaint().setFlags(
				holder.tv_fw_value_sale_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// The line total is a fixed string, not computed from price and quantity.
		holder.tv_fw_value_dingle_price.setText("0.0"+"元");
		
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
		case R.id.tv_fw_value_num:
			WheeNewlUtil.getPopupWindow(mContext, mContext
					.getWindow().getDecorView(), 0,mMaxNum,(TextView) v,this,(FreeWalkerOrderRequestDetailHotelAttachInfo)v.getTag());
			break;
		case R.id.tv_fw_value_use_date:
			// The date choices come from the tapped item's tag, not from the dateList field, so
			// each row offers its own dates.
			WheeNewlUtil.getPopupWindow(mContext, mContext
					.getWindow().getDecorView(),(TextView) v,((FreeWalkerOrderRequestDetailHotelAttachInfo)v.getTag()).getDateList(),(FreeWalkerOrderRequestDetailHotelAttachInfo)v.getTag());
			break;
		default:
			break;
		}
	}
	/**
	 * Does nothing, so a quantity chosen in the picker triggers no redraw or outer notification.
	 */
	@Override
	public void onNumChanged() {
	}

}
