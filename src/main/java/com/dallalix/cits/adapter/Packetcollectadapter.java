package com.dallalix.cits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.bean.Tourist;

import java.util.ArrayList;

/**
 * 行李打包的行程列表：图标、行程名称、目的地
 */
public class Packetcollectadapter extends BaseAdapter {
	private Context context;
	private ArrayList<Tourist> packets;

	public Packetcollectadapter(Context context, ArrayList<Tourist> packets) {
		this.context = context;
		this.packets = packets;
	}

	/** 换成新的列表并刷新 **/
	public void refresh(ArrayList<Tourist> packets) {
		this.packets = packets;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return packets.size();
	}

	@Override
	public Object getItem(int position) {
		return packets.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_app, null);
			holder.pic = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.toptitle = (TextView) convertView.findViewById(R.id.toptitle);
			holder.bottom = (TextView) convertView.findViewById(R.id.bottom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Tourist tourist = packets.get(position);
		holder.pic.setBackgroundResource(tourist.icon_id);
		holder.toptitle.setText(tourist.toptitle);
		holder.bottom.setText(tourist.descript);
		return convertView;
	}

	class ViewHolder {
		ImageView pic;
		TextView toptitle, bottom;
	}
}
