/*
 * Adapter for country search results. The list is supplied later through setVisaGridVIewItemInfos.
 * Each row shows the item's cname in visa_search_item, and rows are reused through a ViewHolder
 * tag.
 */
package com.dallalix.cits.visa.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.visa.domain.CountryInfoByContinet;

import java.util.List;

/**
 * 签证国家搜索结果列表：每行显示国家名称
 */
public class SearchAdapter extends BaseAdapter {

	private Context context;
	private List<CountryInfoByContinet> visaGridVIewItemInfos;

	public SearchAdapter(Context context) {
		this.context = context;
	}

	public List<CountryInfoByContinet> getVisaGridVIewItemInfos() {
		return visaGridVIewItemInfos;
	}

	public void setVisaGridVIewItemInfos(
			List<CountryInfoByContinet> visaGridVIewItemInfos) {
		// Setting the list does not refresh anything by itself; notifyDataSetChanged must follow
		// for the list to redraw.
		this.visaGridVIewItemInfos = visaGridVIewItemInfos;
	}

	@Override
	public int getCount() {
		// Until a list is set the count is 0, so getItem and getView are never reached.
		return visaGridVIewItemInfos == null ? 0 : visaGridVIewItemInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return visaGridVIewItemInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CountryInfoByContinet countryInfoByContinet = (CountryInfoByContinet) getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.visa_search_item, null);
			holder.tv_search_cname = (TextView) convertView
					.findViewById(R.id.tv_search_cname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// cname is set as it is, and a null name shows as empty text.
		holder.tv_search_cname.setText(countryInfoByContinet.cname);
		return convertView;
	}

	static class ViewHolder {
		TextView tv_search_cname;
	}
}
