/*
 * List adapter for visa products. Each row shows an image loaded from the configured base URL plus
 * the item's picPath, four text fields and a price. Rows are recycled through a ViewHolder kept as
 * the view tag, so the child views are looked up only when a row is first inflated.
 */
package com.dallalix.cits.visa.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.visa.domain.VisaProductInfo;
import com.dallalix.cits.widget.NetWorkImageView;

import java.util.List;

/**
 * 某国家的签证产品列表：图片、签证类型、受理领区、有效期、停留期、价格
 */
public class CountryVisaListAdapter extends BaseAdapter {

	private Activity context;
	private List<VisaProductInfo> visaProductInfos;

	public CountryVisaListAdapter(Activity context,
			List<VisaProductInfo> visaProductInfos) {
		this.context = context;
		this.visaProductInfos = visaProductInfos;
	}

	@Override
	public int getCount() {
		return visaProductInfos == null ? 0 : visaProductInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return visaProductInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VisaProductInfo info = (VisaProductInfo) getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent ignores the layout root's own layout params; the
			// ListView supplies default ones.
			convertView = View.inflate(context, R.layout.visa_country_list_item, null);
			holder.iv_visa_pic = (NetWorkImageView) convertView
					.findViewById(R.id.iv_visa_pic);
			holder.tv_visa_type_name = (TextView) convertView
					.findViewById(R.id.tv_visa_type_name);
			holder.tv_visa_area_name = (TextView) convertView
					.findViewById(R.id.tv_visa_area_name);
			holder.tv_visa_youxiaodate = (TextView) convertView
					.findViewById(R.id.tv_visa_youxiaodate);
			holder.tv_visa_zuiduodate = (TextView) convertView
					.findViewById(R.id.tv_visa_zuiduodate);
			holder.tv_visa_price = (TextView) convertView
					.findViewById(R.id.tv_visa_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every bind reloads the image, so a recycled row is given this item's picture; the second
		// argument comes from BitmapUtil.getDetailPicRandom().
		holder.iv_visa_pic.loadBitmap(context.getString(R.string.cits_url) + info.picPath,
				BitmapUtil.getDetailPicRandom());
		holder.tv_visa_type_name.setText(blank(info.visaTypeName));
		holder.tv_visa_area_name.setText(blank(info.areaName));
		holder.tv_visa_youxiaodate.setText(blank(info.youxiaodate));
		holder.tv_visa_zuiduodate.setText(blank(info.zuiduodate));
		// The currency sign is always added, so a missing price shows "￥" alone.
		holder.tv_visa_price.setText("￥" + blank(info.price));
		return convertView;
	}

	private String blank(String s) {
		// Only null and the exact lowercase text "null" become empty; unlike StringUtil.isNull
		// there is no trimming or case folding, so " NULL " passes through unchanged.
		return (s == null || "null".equals(s)) ? "" : s;
	}

	/**
	 * Caches the six child views of one inflated row.
	 */
	static class ViewHolder {
		NetWorkImageView iv_visa_pic;
		TextView tv_visa_type_name;
		TextView tv_visa_area_name;
		TextView tv_visa_youxiaodate;
		TextView tv_visa_zuiduodate;
		TextView tv_visa_price;
	}
}
