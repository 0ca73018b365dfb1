/*
 * Shows one order's travellers as a read-only list of flight passenger rows, with one row per
 * TouristInfoVo taken from the OrderDetailInfoVo at construction. getCount, getItem and getItemId
 * all index the same list held in touristInfoVos. getView binds each entry's identity and fare
 * fields onto a recycled row through a ViewHolder. Empty fields are shown as the placeholder "无"
 * instead of being left blank.
 */
package com.dallalix.cits.membercenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.membercenter.entity.OrderDetailInfoVo;
import com.dallalix.cits.membercenter.entity.TouristInfoVo;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;

import java.util.ArrayList;

public class FlightMessageAdapter extends BaseAdapter {

	private Activity context;
	private ArrayList<TouristInfoVo> touristInfoVos;

	/**
	 * The context must be an Activity, because it is cast directly. The order must supply a
	 * non-null list, because getCount calls size on it.
	 */
	public FlightMessageAdapter(Context context, OrderDetailInfoVo orderMessageVo) {
		this.context = (Activity) context;
		this.touristInfoVos = orderMessageVo.getTouristInfoVo();
	}

	public int getCount() {
		return touristInfoVos.size();
	}

	public Object getItem(int position) {
		return touristInfoVos.get(position);
	}

	/**
	 * Item ids are just positions, so an id stays tied to an entry only while the list is not
	 * reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returning false for every position makes all rows non-clickable and non-selectable, so the
	 * list is for display only.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is passed in. Its child views are looked up
		// once and cached in the tag, so later binds skip findViewById.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.flight_message_item, null);
			holder.backgroud = (LinearLayout) view.findViewById(R.id.ll_backgroud);
			holder.name = (TextView) view.findViewById(R.id.tv_flight_message_name);
			holder.type = (TextView) view.findViewById(R.id.tv_flight_message_type);
			holder.credName = (TextView) view.findViewById(R.id.tv_flight_certificate_type);
			holder.credNo = (TextView) view.findViewById(R.id.tv_flight_certificate_num);
			holder.birthday = (TextView) view.findViewById(R.id.tv_flight_birth_date);
			holder.nationality = (TextView) view.findViewById(R.id.tv_flight_nationality);
			holder.ticketPrice = (TextView) view.findViewById(R.id.tv_flight_fare);
			holder.fuelTax = (TextView) view.findViewById(R.id.tv_flight_fuel_surcharge);
			holder.airPortTax = (TextView) view.findViewById(R.id.tv_flight_airport_tax);
			holder.totalPrice = (TextView) view.findViewById(R.id.tv_flight_summation);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Only the first row gets the middle-item background and 30 pixels of padding on each
		// side.
		if (position == 0) {
			holder.backgroud.setBackgroundResource(R.drawable.list_item_middle_normal);
			holder.backgroud.setPadding(30, 30, 30, 30);
		}
		TouristInfoVo touristInfoVo = touristInfoVos.get(position);
		// A null entry leaves the row's views untouched, so it keeps whatever text the recycled
		// view already had.
		if (touristInfoVo != null) {
			LogUtil.V("if:"+touristInfoVo.getName());
			holder.name.setText(touristInfoVo.getName());
			// Each of the ten fields follows the same pattern: "无" when StringUtil.isNull reports
			// the value as empty, otherwise the raw string. For example, a ticket price of "1200"
			// shows as "1200", while a missing fuel tax shows as "无".
			if (StringUtil.isNull(touristInfoVo.getName())) {
				holder.name.setText("无");
			} else {
				LogUtil.V("else:"+touristInfoVo.getName());
				holder.name.setText(touristInfoVo.getName());
			}
			if (StringUtil.isNull(touristInfoVo.getType())) {
				holder.type.setText("无");
			} else {
				holder.type.setText(touristInfoVo.getType());
			}
			if (StringUtil.isNull(touristInfoVo.getCredName())) {
				holder.credName.setText("无");
			} else {
				holder.credName.setText(touristInfoVo.getCredName());
			}
			if (StringUtil.isNull(touristInfoVo.getCredNo())) {
				holder.credNo.setText("无");
			} else {
				holder.credNo.setText(touristInfoVo.getCredNo());
			}
			if (StringUtil.isNull(touristInfoVo.getBirthday())) {
				holder.birthday.setText("无");
			} else {
				holder.birthday.setText(touristInfoVo.getBirthday());
			}
			if (StringUtil.isNull(touristInfoVo.getNationality())) {
				holder.nationality.setText("无");
			} else {
				holder.nationality.setText(touristInfoVo.getNationality());
			}
			if (StringUtil.isNull(touristInfoVo.getTicketPrice())) {
				holder.ticketPrice.setText("无");
			} else {
				holder.ticketPrice.setText(touristInfoVo.getTicketPrice());
			}
			if (StringUtil.isNull(touristInfoVo.getFuelTax())) {
				holder.fuelTax.setText("无");
			} else {
				holder.fuelTax.setText(touristInfoVo.getFuelTax());
			}
			if (StringUtil.isNull(touristInfoVo.getAirPortTax())) {
				holder.airPortTax.setText("无");
			} else {
				holder.airPortTax.setText(touristInfoVo.getAirPortTax());
			}
			if (StringUtil.isNull(touristInfoVo.getTotalPrice())) {
				holder.totalPrice.setText("无");
			} else {
				holder.totalPrice.setText(touristInfoVo.getTotalPrice());
			}
		}
		return view;
	}

	/**
	 * Caches the row's child views so getView can rebind without searching the layout. backgroud
	 * is the row container whose background and padding are changed for the first row.
	 */
	class ViewHolder {
		LinearLayout backgroud;
		TextView name;// 姓名
		TextView type;// 旅客类型
		TextView credName;// 证件类型
		TextView credNo;// 证件号
		TextView birthday;// 出生日期
		TextView nationality;// 国籍
		TextView ticketPrice;// 票价
		TextView fuelTax;// 燃油费
		TextView airPortTax;// 机建费
		TextView totalPrice;// 合计

	}
}
