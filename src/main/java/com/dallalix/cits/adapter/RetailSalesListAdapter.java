/*
 * Adapter for the offline store list. Each row shows the store's area and name, phone and address,
 * plus the distance from the current location in metres or kilometres, with part of that line
 * styled. The see-map button of every row shares this adapter as its listener. The button finds
 * its store through the view tag and opens the store's map location.
 */
package com.dallalix.cits.adapter;

import android.app.Activity;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.constant.CitsConstants;
import com.dallalix.cits.entity.RetailSalesInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.CoordinateUtil;
import com.dallalix.cits.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 线下服务网络门市列表的适配器
 */
public class RetailSalesListAdapter extends BaseAdapter implements View.OnClickListener {

	private Activity mContext;
	private LayoutInflater mInflater;
	private List<RetailSalesInfo> mList = new ArrayList<RetailSalesInfo>();

	public RetailSalesListAdapter(Activity mContext) {
		this.mContext = mContext;
		// The inflater comes from the Activity, so rows inherit its theme.
		mInflater = mContext.getLayoutInflater();
	}

	/**
	 * 设置数据并刷新列表，传入null时列表为空
	 */
	public void setList(List<RetailSalesInfo> list) {
		if (list == null) {
			mList = new ArrayList<RetailSalesInfo>();
		} else {
			mList = list;
		}
		notifyDataSetChanged();
	}

	/**
	 * 当前显示的列表本身(不是副本)
	 */
	public List<RetailSalesInfo> getList() {
		return mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public RetailSalesInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is fetched before the view is set up; a position outside the list throws here.
		RetailSalesInfo retailSalesInfo = getItem(position);
		View view = convertView;
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.cits_retail_sales_listitem, null);
			holder.retail_sales_name = (TextView) view.findViewById(R.id.txt_retail_sales_name);
			holder.retail_sales_phone = (TextView) view.findViewById(R.id.txt_retail_sales_phone);
			holder.retail_sales_addr = (TextView) view.findViewById(R.id.txt_retail_sales_addr);
			holder.txt_from_current_position = (TextView) view.findViewById(R.id.txt_from_current_position);
			holder.retail_sales_see_map = (Button) view.findViewById(R.id.btn_retail_sales_see_map);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The area and store names are joined by four spaces on one line.
		holder.retail_sales_name.setText(retailSalesInfo.getArea_name() + "    " + retailSalesInfo.getStoreName());
		holder.retail_sales_phone.setText(retailSalesInfo.getTel());
		holder.retail_sales_addr.setText(retailSalesInfo.getStoreAdd());

		// x为经度，y为纬度; converted with baiduToGaode, as the list's DistanceComparator does
		PointF pointF = CommonUtil.getLong_latitute(retailSalesInfo.getMarketing_locate());
		// The arguments go as the current latitude and longitude, then the store's converted lat
		// and lon. The store point is converted twice with the same input to get each coordinate.
		double distance_dots = CommonUtil.gps2m(CitsConstants.CURRENT_LOCATE_LATITUDE,
				CitsConstants.CURRENT_LOCATE_LONGTITUDE,
				CoordinateUtil.baiduToGaode(pointF.x, pointF.y).lat,
				CoordinateUtil.baiduToGaode(pointF.x, pointF.y).lon);
		String string;
		// 1000米及以上以千米显示
		if (distance_dots >= 1000) {
			// At 1000 metres or more the value is shown in kilometres. For example, 1500 m gives
			// String.valueOf(1.5), which is "1.5", before removeLittleDot and the kilometre unit.
			String distance = StringUtil.removeLittleDot(String.valueOf(distance_dots / 1000));
			string = mContext.getString(R.string.from_current_position) + distance + "千米";
		} else {
			String distance = StringUtil.removeLittleDot(String.valueOf(distance_dots));
			string = mContext.getString(R.string.from_current_position) + distance + "米";
		}
		// The styled range runs from index 5 to the end of the text. So it covers exactly the
		// distance only when the from_current_position label is five characters long.
		StringUtil.setTextColorAndSize(mContext, holder.txt_from_current_position,
				string, 5, string.length(),
				mContext.getResources().getColor(R.color.red_ff2a00), true, 15);

		// 查看地图按钮通过tag带上本行门市
		holder.retail_sales_see_map.setTag(retailSalesInfo);
		// One listener serves every row; the tag set just above tells it which store was tapped.
		holder.retail_sales_see_map.setOnClickListener(this);

		return view;
	}

	static class ViewHolder {
		TextView retail_sales_name;
		TextView retail_sales_phone;
		TextView retail_sales_addr;
		TextView txt_from_current_position;
		Button retail_sales_see_map;
	}

	@Override
	public void onClick(View v) {
		// The switch on the view id ignores clicks from any other view that might share this
		// listener.
		switch (v.getId()) {
		case R.id.btn_retail_sales_see_map:
			RetailSalesInfo retailSalesInfo = (RetailSalesInfo) v.getTag();
			// 门市地图定位
			ActivitySkipUtil.skipToRetailSalesMapLocation(mContext, retailSalesInfo);
			break;
		default:
			break;
		}
	}
}
