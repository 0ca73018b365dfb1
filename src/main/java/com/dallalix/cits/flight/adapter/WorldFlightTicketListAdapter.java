/*
 * Binds international QuotationUnit quotes to rows showing airline names and logos, departure and
 * arrival times and airports, the transfer airport, travel time, total price and tax. A quote with
 * several segments is drawn as a transfer trip from its first and last segment, and one with a
 * single segment as a direct flight. Airline and airport codes become names and logo URLs through
 * AirLineDao and AirPortDao lookups made during each bind. A missing record or a DbException gives
 * an empty string instead. Rows reuse their views through a ViewHolder tag.
 */
package com.dallalix.cits.flight.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.dallalix.cits.R;
import com.dallalix.cits.dao.AirLineDao;
import com.dallalix.cits.dao.AirPortDao;
import com.dallalix.cits.flight.entity.BaseAirlinecInfo;
import com.dallalix.cits.flight.entity.BaseAirportInfo;
import com.dallalix.cits.flight.entity.QuotationUnit;
import com.dallalix.cits.flight.entity.Segmentinfo;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.NetWorkImageView;

import java.util.List;

/**
 * 机票列表适配器
 */
public class WorldFlightTicketListAdapter extends
		MyBaseAdapter<QuotationUnit> {
	private LayoutInflater mInflater = null;
	Activity context;
	/**
	 * Created once per adapter and queried during every bind: up to eight airline lookups and four
	 * airport lookups for a transfer row.
	 */
	private AirLineDao airlineDB;
	private AirPortDao airportDB;

	public WorldFlightTicketListAdapter(Activity context, String depacity,
			String descity, String filghtType) {
		super(context);
		this.context = context;
		mInflater = context.getLayoutInflater();
		airlineDB = new AirLineDao(context);
		airportDB = new AirPortDao(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.cits_world_flight_ticket_listitem, null);
			holder = new ViewHolder();
			holder.txt_airport_name = (TextView) convertView
					.findViewById(R.id.txt_airport_name);// 航空公司
			holder.txt_airport_name2 = (TextView) convertView
					.findViewById(R.id.txt_airport_name2);// 航空公司
			holder.txt_start_time = (TextView) convertView
					.findViewById(R.id.txt_start_time);// 始发时间
			holder.txt_start_city = (TextView) convertView
					.findViewById(R.id.txt_start_city);// 始发地
			holder.txt_zz_city = (TextView) convertView
					.findViewById(R.id.txt_zz_city);// 中转地
			holder.txt_end_time = (TextView) convertView
					.findViewById(R.id.txt_end_time);// 到达时间
			holder.txt_end_city = (TextView) convertView
					.findViewById(R.id.txt_end_city);// 到达地
			holder.txt_all_price = (TextView) convertView
					.findViewById(R.id.txt_all_price);// 总价格
			holder.txt_shui_price = (TextView) convertView
					.findViewById(R.id.txt_shui_price);// 税价格
			holder.iv_airport = (NetWorkImageView) convertView
					.findViewById(R.id.iv_airport);// 航空公司图标
			holder.iv_airport2 = (NetWorkImageView) convertView
					.findViewById(R.id.iv_airport2);// 航空公司图标
			holder.txt_cost_time = (TextView) convertView
					.findViewById(R.id.txt_cost_time);// 耗时
			holder.iv_line = (ImageView) convertView
					.findViewById(R.id.iv_line);// 航线标识

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Times, cities and airline views are only written by the segment branches below, so with
		// a null or empty segment list they keep what the recycled row last showed.
		QuotationUnit unit = this.getItem(position);
		String startTime = "";
		String airline_name = "";
		String airline_logo = "";
		List<Segmentinfo> segmentinfos = unit.getSegmentinfo();
		String all_time = unit.getTotalSpentTimeTxt();
		// With two or more segments, the start city comes from the first segment and the transfer
		// and end cities from the last. For PEK→HKG, HKG→BKK, BKK→SYD the row shows PEK, transfer
		// BKK and end SYD, so earlier stops are not shown.
		if (segmentinfos != null && segmentinfos.size() > 1) {// 多段中转
			// 多段的标识
			holder.iv_line.setImageResource(R.drawable.icon_zhongzhuan);
			// 起飞时间
			startTime = CommonUtil.getMyTime(segmentinfos.get(0).getTimefrom());
			// 降落时间和日期样式
			long day = CommonUtil.daysBetweens(segmentinfos.get(0).getTimefrom(),
					segmentinfos.get(segmentinfos.size() - 1).getTimeto());
			// daysBetweens compares the first departure with the last arrival. A result of 0 shows
			// the arrival time alone; otherwise the day count follows in blue, so arriving two
			// days later gives the time then "+2".
			if (day == 0) {
				holder.txt_end_time.setText(CommonUtil.getMyTime(segmentinfos.get(segmentinfos.size() - 1).getTimeto()));
			} else {
				String html = CommonUtil
						.getMyTime(
								segmentinfos.get(segmentinfos.size() - 1)
										.getTimeto())
						+ "<font color='blue' size=25>" + "+" + day + "</font>";
				holder.txt_end_time.setText(Html.fromHtml(html));
			}
			// 末段和首段
			Segmentinfo sinfo = segmentinfos.get(segmentinfos.size() - 1);
			Segmentinfo sinfo_first = segmentinfos.get(0);
			String airline_name_first = "", airline_logo_first = "";
			// Each airline prefers trueairlinec and falls back to airlinec. The later isNull
			// checks retry with airlinec when the first lookup found nothing, so an unknown
			// trueairlinec gives an empty name and then the airlinec name.
			if (!StringUtil.isNull(sinfo_first.getTrueairlinec())) {
				// 若有真实航空公司
				airline_name_first = getAirlineName(sinfo_first.getTrueairlinec());
				airline_logo_first = getAirlinePic(sinfo_first.getTrueairlinec());
			} else {

				// 若无真实航空公司 为销售航空公司
				airline_name_first = getAirlineName(sinfo_first.getAirlinec());
				airline_logo_first = getAirlinePic(sinfo_first.getAirlinec());
			}
			String airline_name_second = "", airline_logo_second = "";
			if (!StringUtil.isNull(sinfo.getTrueairlinec())) {
				// 若有真实航空公司
				airline_name_second = getAirlineName(sinfo.getTrueairlinec());
				airline_logo_second = getAirlinePic(sinfo.getTrueairlinec());
			} else {

				// 若无真实航空公司 为销售航空公司
				airline_name_second = getAirlineName(sinfo.getAirlinec());
				airline_logo_second = getAirlinePic(sinfo.getAirlinec());
			}
			// 查找中转地的名字
			holder.txt_zz_city.setText(getAirportName(sinfo.getAirportfrom()));
			LogUtil.I(getAirportName(sinfo.getAirportfrom())+"0---0"+sinfo.getAirportfrom());
			// 始发地点名称
			holder.txt_start_city.setText(getAirportName(sinfo_first
					.getAirportfrom()));
			// 查找终点的名字
			holder.txt_end_city.setText(getAirportName(sinfo.getAirportto()));
			// 显示航空公司图片
			holder.iv_airport.setVisibility(View.VISIBLE);
			// Transfer rows show the second logo and name, and direct rows hide them, so both
			// branches must set these visibilities for recycled rows.
			holder.iv_airport2.setVisibility(View.VISIBLE);
			holder.txt_airport_name2.setVisibility(View.VISIBLE);
			if (StringUtil.isNull(airline_name_first)) {
				airline_name_first = getAirlineName(sinfo_first.getAirlinec());
			}
			if (StringUtil.isNull(airline_logo_first)) {
				airline_logo_first = getAirlinePic(sinfo_first.getAirlinec());
			}

			if (StringUtil.isNull(airline_name_second)) {
				airline_name_second = getAirlineName(sinfo.getAirlinec());
			}
			if (StringUtil.isNull(airline_logo_second)) {
				airline_logo_second = getAirlinePic(sinfo.getAirlinec());
			}
			holder.txt_airport_name.setText(airline_name_first);
			holder.iv_airport.loadBitmap(airline_logo_first, BitmapUtil.getDetailPicRandom(), true);
			holder.txt_airport_name2.setText(airline_name_second);
			holder.iv_airport2.loadBitmap(airline_logo_second, BitmapUtil.getDetailPicRandom(), true);
		} else if (segmentinfos != null && segmentinfos.size() == 1) {
			// 单程
			holder.iv_line.setImageResource(R.drawable.icon_zhifei);
			// 起飞时间
			startTime = CommonUtil.getMyTime(segmentinfos.get(0).getTimefrom());
			// 降落时间和日期样式
			long day = CommonUtil.daysBetweens(segmentinfos.get(0).getTimefrom(),
					segmentinfos.get(0).getTimeto());
			// A single segment uses the same day-offset rule as above, applied to that segment's
			// own departure and arrival.
			if (day == 0) {
				holder.txt_end_time.setText(CommonUtil.getMyTime(segmentinfos.get(0).getTimeto()));
			} else {
				String html = CommonUtil.getMyTime(segmentinfos.get(0)
						.getTimeto())
						+ "<font color='blue' size=25>" + "+" + day + "</font>";
				holder.txt_end_time.setText(Html.fromHtml(html));
			}
			Segmentinfo sinfo = segmentinfos.get(0);
			if (!StringUtil.isNull(sinfo.getTrueairlinec())) {
				// 若有真实航空公司
				airline_name = getAirlineName(sinfo.getTrueairlinec());
				airline_logo = getAirlinePic(sinfo.getTrueairlinec());
			} else {

				// 若无真实航空公司 为销售航空公司
				airline_name = getAirlineName(sinfo.getAirlinec());
				airline_logo = getAirlinePic(sinfo.getAirlinec());
			}
			// 始发地点名称
			holder.txt_start_city.setText(getAirportName(sinfo.getAirportfrom()));
			// 查找终点的名字
			holder.txt_end_city.setText(getAirportName(sinfo.getAirportto()));
			// Cleared because a recycled row may still hold a transfer city.
			holder.txt_zz_city.setText("");
			// 显示航空公司图片
			holder.iv_airport.setVisibility(View.VISIBLE);
			holder.iv_airport2.setVisibility(View.GONE);
			holder.txt_airport_name2.setVisibility(View.GONE);
			if (StringUtil.isNull(airline_name)) {
				airline_name = getAirlineName(sinfo.getAirlinec());
			}
			if (StringUtil.isNull(airline_logo)) {
				airline_logo = getAirlinePic(sinfo.getAirlinec());
			}
			holder.txt_airport_name.setText(airline_name);
			holder.iv_airport.loadBitmap(airline_logo, BitmapUtil.getDetailPicRandom(), true);
		}
		if (StringUtil.isNull(all_time)) {
			// An empty total-time text shows "未知"; any other text is shown with the prefix "约".
			holder.txt_cost_time.setText("未知");
		} else {
			holder.txt_cost_time.setText("约" + all_time);
		}
		
		// The price text is set when fullprice is non-empty, and cleared otherwise.
		String all_price = "￥" + unit.getPriceinfo().getFullprice();
		if (!StringUtil.isNull(unit.getPriceinfo().getFullprice())) {

			holder.txt_all_price.setText(all_price);
		} else {
			holder.txt_all_price.setText("");
		}
		// The start time is only written through this helper, over the whole string from 0 to its
		// length with 20. It runs only when a segment branch produced a start time.
		if (!StringUtil.isNull(startTime)) {
			StringUtil.getSizeSpanSpToPx(context,
					holder.txt_start_time, startTime, 0, startTime.length(), 20);
		}

		// The tax is shown whatever its value, unlike the total price above.
		String shui_price = unit.getPriceinfo().getTaxprice();
		holder.txt_shui_price.setText("￥" + shui_price);
		return convertView;
	}

	static class ViewHolder {
		ImageView iv_line;
		TextView txt_cost_time;// 花费时间
		NetWorkImageView iv_airport2;// 第二个航空公司图标
		NetWorkImageView iv_airport;// 航空公司图标
		TextView txt_airport_name;// 航空公司名称
		TextView txt_airport_name2;// 第二个航空公司名称
		TextView txt_start_time;// 起飞时间
		TextView txt_start_city;// 起飞城市
		TextView txt_zz_city;// 中转城市
		TextView txt_end_time;// 降落时间
		TextView txt_end_city;// 降落城市
		TextView txt_all_price;// 总价格
		TextView txt_shui_price;// 税价格
	}

	/**
	 * Returns the airlinename of the record for code, or an empty string when there is no record
	 * or the query throws.
	 */
	private String getAirlineName(String code) {
		String airline_name = "";
		try {
			BaseAirlinecInfo airlineInfo = airlineDB.find(code);
			if (airlineInfo != null) {
				airline_name = airlineInfo.airlinename;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return airline_name;
	}

	/**
	 * Runs the same lookup as getAirlineName but returns logourl, so asking for both name and logo
	 * queries the table twice.
	 */
	private String getAirlinePic(String code) {
		String airline_logo = "";
		try {
			BaseAirlinecInfo airlineInfo = airlineDB.find(code);
			if (airlineInfo != null) {
				airline_logo = airlineInfo.logourl;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return airline_logo;
	}

	/**
	 * Returns the name of the airport record for airportCode, or an empty string when none is
	 * found or the query throws DbException.
	 */
	private String getAirportName(String airportCode) {
		String airport_name = "";
		try {
			BaseAirportInfo airportInfo = airportDB.find(airportCode);
			if (airportInfo != null) {
				airport_name = airportInfo.name;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return airport_name;
	}

}
