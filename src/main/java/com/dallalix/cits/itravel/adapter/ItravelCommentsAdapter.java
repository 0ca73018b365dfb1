/*
 * Shows article comments, each row holding the commenter's avatar, name, time and text.
 * setDataList appends later pages to the held list, and getView binds each row through a recycled
 * ViewHolder. Avatar URLs are built by getURl from a base-address string resource and the
 * comment's photo path.
 */
package com.dallalix.cits.itravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.itravel.bean.ITravelComments;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.widget.NetWorkImageView;

import java.util.ArrayList;

/**
 * 爱旅行评论适配器
 * */
public class ItravelCommentsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ITravelComments> dataList;
	private LayoutInflater mInflater;

	public ItravelCommentsAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Unlike the feed adapter, pages are appended with addAll and no duplicate check. When the
	 * held list is null or empty, the passed list is adopted as the same reference.
	 */
	public void setDataList(ArrayList<ITravelComments> dataList) {

		if (this.dataList != null && this.dataList.size() != 0) {
			this.dataList.addAll(dataList);
		} else {
			this.dataList = dataList;
		}
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {

		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.l_item_itravel_comment,
					parent, false);
			holder = new ViewHolder();
			holder.netImage = (NetWorkImageView) convertView
					.findViewById(R.id.item_image);
			holder.tv_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.item_date);
			holder.tv_cont = (TextView) convertView
					.findViewById(R.id.item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ITravelComments bean = dataList.get(position);
		// The photo path is relative, so it is joined to the base address before loading.
		holder.netImage.loadBitmap(getURl(bean.photo), BitmapUtil.getDetailPicRandom());
		holder.tv_name.setText(bean.userName);
		holder.tv_date.setText(bean.addDateTime);
		holder.tv_cont.setText(bean.review);
		return convertView;
	}
	
	/**
	 * Removes every "/citsonlineWeb" from the path and prepends the cits_url string resource.
	 * Example: "/citsonlineWeb/img/a.jpg" becomes base + "/img/a.jpg".
	 */
	private String getURl(String subPath){
		return context.getResources().getString(R.string.cits_url)+subPath.replace("/citsonlineWeb", "");
	}

	private class ViewHolder {
		TextView tv_name, tv_date, tv_cont;
		NetWorkImageView netImage;
	}

}
