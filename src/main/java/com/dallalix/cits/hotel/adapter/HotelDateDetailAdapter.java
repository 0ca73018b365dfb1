/*
 * Renders per-day price rows from HotelRoomPerDayInfo items, each showing the date, a weekday
 * cell, the sale price and the breakfast type. As in the other list adapters, getView inflates the
 * row layout only when no recycled view is passed and keeps the four TextViews in a ViewHolder
 * tag. Every field is then set again on each call, so recycled rows never show stale values.
 */
package com.dallalix.cits.hotel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.hotel.entity.HotelRoomPerDayInfo;
import com.dallalix.cits.util.StringUtil;

/**
 * 描述：每日价格详情adapter
 */
public class HotelDateDetailAdapter extends ArrayListAdapter<HotelRoomPerDayInfo> {
	private LayoutInflater mInflater = null;

	public HotelDateDetailAdapter(Activity context) {
		super(context);
		mInflater = mContext.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HotelRoomPerDayInfo entity = getItem(position);
		View view = convertView;
		ViewHolder holder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.cits_hotel_date_detail_item, null);
			holder = new ViewHolder();

			holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
			holder.tv_week = (TextView) view.findViewById(R.id.tv_week);
			holder.tv_breakfast_price = (TextView) view.findViewById(R.id.tv_breakfast_price);
			holder.tv_breakfast_type = (TextView) view.findViewById(R.id.tv_breakfast_type);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.tv_date.setText(entity.getDetail_date());
		// The weekday cell is always cleared here rather than derived from the date.
		holder.tv_week.setText("");
		// When StringUtil.isNull reports no price, the cell is blanked instead of showing a bare
		// currency sign; otherwise a sale price of 288 displays as ￥288.
		if(StringUtil.isNull(entity.getSale_price())){
			holder.tv_breakfast_price.setText("");
		}else{
			holder.tv_breakfast_price.setText("￥"+entity.getSale_price());
		}

		// The breakfast text is shown exactly as supplied, with no fallback for a missing value.
		holder.tv_breakfast_type.setText(entity.getTranbreakfast());
		return view;
	}

	static class ViewHolder {
		TextView tv_date;//日期
		TextView tv_week;//星期
		TextView tv_breakfast_price;//价格
		TextView tv_breakfast_type;//早餐种类
	}

}
