/*
 * Lists transport legs to choose from, showing departure and arrival times and cities, a direct or
 * stop-over label, a carrier and number label, and a type icon. The item's type selects outbound
 * (1) or return (2) styling. Outbound uses blue times, return uses light red times, and each uses
 * matching plane or train icons based on the traffic tool type. Views are cached in a ViewHolder
 * stored as the row's tag.
 */
package com.dallalix.cits.freewalker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficLineInfo;
import com.dallalix.cits.util.StringUtil;

public class FreeWalkerRecoChooseTrafficLineListAdapter extends
		ArrayListAdapter<FreeWalkerRecoTrafficLineInfo> {

	private LayoutInflater mInflater = mContext.getLayoutInflater();

	public FreeWalkerRecoChooseTrafficLineListAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		FreeWalkerRecoTrafficLineInfo info = getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.cits_freewalker_reco_choose_trafficline_listitem,
					null);
			holder.img_type = (ImageView) convertView
					.findViewById(R.id.img_type);
			holder.txt_start_time = (TextView) convertView
					.findViewById(R.id.txt_start_time);
			holder.txt_start_city = (TextView) convertView
					.findViewById(R.id.txt_start_city);
			holder.txt_arriv_city = (TextView) convertView
					.findViewById(R.id.txt_arriv_city);
			holder.txt_arriv_time = (TextView) convertView
					.findViewById(R.id.txt_arriv_time);
			holder.txt_plane_type = (TextView) convertView
					.findViewById(R.id.txt_plane_type);
			holder.txt_traffic_type = (TextView) convertView
					.findViewById(R.id.txt_traffic_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String start_time = info.getStart_time();
		String start_city = info.getFrom_city_name();
		String arriv_time = info.getEnd_time();
		String arriv_city = info.getTo_city_name();
		String stop_city_name = info.getStop_city_name();
		// An empty stop city marks a direct leg; otherwise the stop city is shown after the "经停: "
		// prefix.
		if(StringUtil.isNull(stop_city_name)){
			holder.txt_traffic_type.setText("直达");
		}else{
			holder.txt_traffic_type.setText("经停: " +stop_city_name);
		}
		if (!StringUtil.isNull(info.getType())) {
			// A non-numeric type throws NumberFormatException. A type other than 1 or 2 sets no
			// times, cities or icon, so a recycled row keeps the previous item's values.
			int type = Integer.parseInt(info.getType());
			// 1 = 只显示去程
			// 2 = 只显示返程
			switch (type) {
			case 1:
				holder.txt_start_time.setText(start_time);
				holder.txt_start_time.setTextColor(mContext.getResources()
						.getColor(R.color.cits_blue));
				holder.txt_start_city.setText(start_city);
				holder.txt_arriv_time.setText(arriv_time);
				holder.txt_arriv_time.setTextColor(mContext.getResources()
						.getColor(R.color.cits_blue));
				holder.txt_arriv_city.setText(arriv_city);
				// The tool type must also be numeric; a code other than 1 or 2 leaves the icon as
				// it was.
				int traffic_tool_type_go = Integer.parseInt(info
						.getTraffic_tool_type());
				switch (traffic_tool_type_go) {
				case 1:// 飞机
					holder.img_type.setImageResource(R.drawable.icon_feiji_go);
					break;
				case 2:// 火车
					holder.img_type.setImageResource(R.drawable.icon_huoche_go);
					break;
				}
				break;
			case 2:
				// The return branch first sets the plane-back icon, so an unknown tool type still
				// shows a return icon; the outbound branch sets no such default.
				holder.img_type.setImageResource(R.drawable.icon_feiji_back);
				holder.txt_start_time.setText(start_time);
				holder.txt_start_time.setTextColor(mContext.getResources()
						.getColor(R.color.light_red_money));
				holder.txt_start_city.setText(start_city);
				holder.txt_arriv_time.setText(arriv_time);
				holder.txt_arriv_time.setTextColor(mContext.getResources()
						.getColor(R.color.light_red_money));
				holder.txt_arriv_city.setText(arriv_city);
				int traffic_tool_type_back = Integer.parseInt(info
						.getTraffic_tool_type());
				switch (traffic_tool_type_back) {
				case 1:
					holder.img_type.setImageResource(R.drawable.icon_feiji_back);
					break;
				case 2:
					holder.img_type.setImageResource(R.drawable.icon_huoche_back);
					break;
				}
				break;
			}
		}
		// With an airline the label is the airline name, two spaces, then the flight number, e.g.
		// "Airline  AB123"; without one it is the flight number alone.
		String plane_type = "";
		if (StringUtil.isNull(info.getAirline_company_name())) {
			plane_type = info.getFlight_num();
		} else {
			plane_type = info.getAirline_company_name() + "  "
					+ info.getFlight_num();
		}
		holder.txt_plane_type.setText(plane_type);
		return convertView;
	}

	static class ViewHolder {
		ImageView img_type;
		TextView txt_start_time;
		TextView txt_start_city;
		TextView txt_plane_type;
		TextView txt_arriv_time;
		TextView txt_arriv_city;
		TextView txt_traffic_type;
	}

}
