/*
 * Grid adapter for the share dialog. Each cell shows the drawable at lstImg[i] above the name at
 * lstName[i]. The count comes from the image list, so the name list must be at least as long.
 */
package com.dallalix.cits.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.cits.R;

import java.util.ArrayList;

/**
 * 分享弹框的图标+名称网格，图标与名称按下标一一对应
 */
public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Integer> lstImg;
	private ArrayList<String> lstName;

	public ImageAdapter(Context context, ArrayList<Integer> lstImg, ArrayList<String> lstName) {
		this.mContext = context;
		this.lstImg = lstImg;
		this.lstName = lstName;
	}

	@Override
	public int getCount() {
		// If lstName is shorter than lstImg, getView throws IndexOutOfBoundsException for the
		// extra positions.
		return lstImg.size();
	}

	@Override
	public Object getItem(int position) {
		// The item is the drawable resource id, not the name.
		return lstImg.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// View.inflate with a null root ignores the layout parameters the grid would supply.
			convertView = View.inflate(mContext, R.layout.share_grid_item, null);
			holder.iv_item = (ImageView) convertView.findViewById(R.id.iv_share_item);
			holder.tv_item = (TextView) convertView.findViewById(R.id.tv_share_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.iv_item.setImageResource(lstImg.get(position));
		holder.tv_item.setText(lstName.get(position));
		return convertView;
	}

	/**
	 * A static holder keeps no reference to the adapter, so recycled views do not hold it.
	 */
	static class ViewHolder {
		ImageView iv_item;
		TextView tv_item;
	}
}
