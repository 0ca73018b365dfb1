/*
 * Binds FlightTicketInfo entries to flight rows showing several fields: the route given at
 * construction, departure and arrival times, seats left, flight number, airline icon, price,
 * aircraft type, and cabin name split into cabin and discount. Each row inflates
 * cits_flight_ticket_listitem once and keeps its nine views in a ViewHolder tag. Every later bind
 * overwrites those views. The icon comes from assets as air_id plus ".png", so an air_id of CA
 * loads CA.png. The route text is the same for every row.
 */
package com.dallalix.cits.flight.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.flight.entity.FlightTicketInfo;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;

/**
 * 机票列表的适配器
 */
public class FlightTicketListAdapter extends
		ArrayListAdapter<FlightTicketInfo> {

	private LayoutInflater mInflater = null;
	/**
	 * Departure and destination city text, set once in the constructor and shown on every row as
	 * "departure—destination".
	 */
	private String mDepacity;
	private String mDescity;

	public FlightTicketListAdapter(Activity context, String depacity,
			String descity) {
		super(context);

		mInflater = mContext.getLayoutInflater();

		mDepacity = depacity;
		mDescity = descity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		FlightTicketInfo item = this.getItem(position);

		if (convertView == null) {

			convertView = mInflater.inflate(
					R.layout.cits_flight_ticket_listitem, null);

			holder = new ViewHolder();

			holder.txt_depatimecity = (TextView) convertView
					.findViewById(R.id.txt_flight_ticket_depatimecity);

			holder.txt_depaplaneinfo = (TextView) convertView
					.findViewById(R.id.txt_flight_ticket_depaplaneinfo);

			holder.txt_ticketnum_left = (TextView) convertView
					.findViewById(R.id.txt_ticketnum_left);

			holder.txt_price = (TextView) convertView
					.findViewById(R.id.txt_flight_ticket_price);

			holder.txt_flight_ticket_models = (TextView) convertView
					.findViewById(R.id.txt_flight_ticket_models);

			holder.txt_coachdiscount = (TextView) convertView
					.findViewById(R.id.txt_flight_ticket_coachdiscount);

			holder.img_flight_ticket_icon = (ImageView) convertView
					.findViewById(R.id.img_flight_ticket_icon);

			holder.txt_flight_ticket_address = (TextView) convertView
					.findViewById(R.id.txt_flight_ticket_address);

			holder.txt_flight_ticket_zhekou = (TextView) convertView
					.findViewById(R.id.txt_flight_ticket_zhekou);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		// 出发地点
		holder.txt_flight_ticket_address.setText(new StringBuilder(String
				.valueOf(mDepacity)).append("—").append(mDescity).toString());

		// 起降时间
		holder.txt_depatimecity.setText(CommonUtil.formatTime(item.getDepTime()) + "—"
				+ CommonUtil.formatTime(item.getArriTime()));

		// 剩余票数
		LogUtil.V("bunk_name:" + item.getBunk_num());
		// The seats-left colour is red when CommonUtil.getBunkNum gives five or fewer and grey
		// otherwise, so 5 is red and 6 grey. Both branches set a colour, so a recycled red row
		// turns grey again.
		if (CommonUtil.getBunkNum(item.getBunk_num()) <= 5) {
			// 票数不超过5张，变红色
			holder.txt_ticketnum_left.setTextColor(mContext.getResources()
					.getColor(R.color.red_ff2a00));
		} else {
			// 超过5张灰色
			holder.txt_ticketnum_left.setTextColor(mContext.getResources()
					.getColor(R.color.gray_999999));
		}

		// An empty seat count shows "0张". Otherwise the raw string gets two leading spaces, so "9"
		// shows as "  9张".
		if (StringUtil.isNull(item.getBunk_num())) {
			holder.txt_ticketnum_left.setText("0张");
		} else {
			holder.txt_ticketnum_left.setText("  " + item.getBunk_num() + "张");
		}

		// 航班号
		holder.txt_depaplaneinfo.setText(new StringBuilder(
				item.getAirname() + item.getAirLine()).toString());

		// 航空公司图标
		holder.img_flight_ticket_icon
				.setImageDrawable(BitmapUtil.getBitmapDrawableFromAssets(
						mContext, new StringBuilder(item.getAir_id() + ".png")
								.toString()));
		// 价格
		holder.txt_price.setText("￥" + item.getBunk_price());

		// 机型种类
		holder.txt_flight_ticket_models.setText(new StringBuilder(item
				.getPlaneStyle() + item.getPlaneType()).append("型机")
				.toString());

		// 仓位类型和折扣
		String bunk = item.getBunk_name();
		LogUtil.V(item.getBunk_name());
		String zhekou = "";
		// A cabin name containing 折 is split: everything up to and including 折 becomes the discount
		// and the rest the cabin, e.g. "5折经济舱" gives "5折" and "经济舱".
		if (bunk.contains("折")) {
			// indexOf finds the first 折, so any later 折 stays in the cabin part.
			int split = bunk.indexOf("折") + 1;
			zhekou = bunk.substring(0, split);
			bunk = bunk.substring(split);
		}
		holder.txt_coachdiscount.setText(bunk);
		if (!"".equals(zhekou)) {
			holder.txt_flight_ticket_zhekou.setText(zhekou);
		} else {
			// Clearing is needed because a recycled row may still show the discount of the item it
			// held before.
			holder.txt_flight_ticket_zhekou.setText("");

		}

		return convertView;
	}

	/**
	 * Holds the row's views so findViewById runs only when the row is first inflated.
	 */
	static class ViewHolder {
		TextView txt_depatimecity; // 起降时间
		TextView txt_depaplaneinfo; // 航班号
		TextView txt_ticketnum_left; // 余票
		TextView txt_price; // 价格
		TextView txt_flight_ticket_models; // 机型种类
		TextView txt_coachdiscount; // 机仓类型
		ImageView img_flight_ticket_icon;
		TextView txt_flight_ticket_address;
		TextView txt_flight_ticket_zhekou;
	}

}
