/*
 * Renders cruise list entries as rows showing an area name, a network-loaded picture and a route
 * count. setDataList either adopts a new list or appends to the current one. getView recycles row
 * views through a ViewHolder, and getURl turns each entry's picPath into a full image URL.
 */
package com.dallalix.cits.youlun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.NetWorkImageView;
import com.dallalix.cits.youlun.bean.CruiseListBean;

import java.util.ArrayList;

/**
 * 
 * 类　　名：CruiseListGridAdapter<br/>
 * 功能描述：gridView Adapter<br/>
 * 
 */

public class CruiseListGridAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<CruiseListBean> dataList;
	private Context context;

	public CruiseListGridAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the data only while the current list is null or empty; otherwise the new entries
	 * are appended, so repeated calls build up pages. A list adopted this way is held by
	 * reference, so later appends go into that same caller-owned list. The method does not notify
	 * observers.
	 */
	public void setDataList(ArrayList<CruiseListBean> dataList) {
		if (this.dataList == null || this.dataList.size() == 0) {
			this.dataList = dataList;
		} else {
			this.dataList.addAll(dataList);
		}
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return dataList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder viewHolder;

		// A view is inflated only when there is none to recycle. A recycled view carries its
		// ViewHolder in its tag, which saves the findViewById lookups.
		if (arg1 == null) {
			arg1 = mInflater.inflate(R.layout.l_item_cruise_list, arg2, false);
			viewHolder = new ViewHolder();
			viewHolder.left_netIma = (NetWorkImageView) arg1
					.findViewById(R.id.item_left_image);
			viewHolder.left_title = (TextView) arg1
					.findViewById(R.id.item_left_title);
			viewHolder.left_num = (TextView) arg1
					.findViewById(R.id.item_left_num);

			arg1.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) arg1.getTag();
		}

		CruiseListBean item = dataList.get(arg0);

		viewHolder.left_title.setText(item.areaName);

		viewHolder.left_netIma.loadBitmap(getURl(item.picPath),
				BitmapUtil.getDetailPicRandom(), true);

		// routeNum is followed by the "条航线" suffix, so 12 is shown as "12条航线".
		viewHolder.left_num.setText(item.routeNum + "条航线");

		return arg1;
	}

	private class ViewHolder {
		NetWorkImageView left_netIma;
		TextView left_title;
		TextView left_num;
	}

	/**
	 * Builds the image URL from the cits_url string resource plus picPath with every
	 * "/citsonlineWeb" occurrence removed. For picPath "/citsonlineWeb/pic/a.jpg" the result is
	 * cits_url followed by "/pic/a.jpg". The same URL is logged before being returned.
	 */
	private String getURl(String picPath) {

		LogUtil.Log(context.getResources().getString(R.string.cits_url)
				+ picPath.replace("/citsonlineWeb", ""));

		return context.getResources().getString(R.string.cits_url)
				+ picPath.replace("/citsonlineWeb", "");
	}
}
