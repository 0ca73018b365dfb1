/*
 * Lists Tourist items as app entries, each row showing the item's icon resource as the image
 * background, with a title above a description. refresh replaces the backing list and redraws. The
 * list must be non-null because getCount reads its size directly.
 */
package com.dallalix.cits.travelservices.adapter;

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

public class Packetcollectadapter extends BaseAdapter {
	public Context context;
	public ArrayList<Tourist> packets;

	public Packetcollectadapter(Context context, ArrayList<Tourist> packets) {
		this.context = context;
		this.packets = packets;
	}
	
	public void refresh(ArrayList<Tourist> packets){
		this.packets=packets;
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

	/**
	 * Views are inflated once and then reused through the Viewholder kept in the tag, so only the
	 * three bindings below run for recycled rows.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder viewholder;
		if (convertView == null) {
			viewholder = new Viewholder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_app, null);
			viewholder.pic = (ImageView) convertView.findViewById(R.id.iv_icon);
			viewholder.toptext = (TextView) convertView.findViewById(R.id.toptitle);
			viewholder.downtext = (TextView) convertView.findViewById(R.id.bottom);
			convertView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) convertView.getTag();
		}

		Tourist packet = packets.get(position);
		// The icon is set as the ImageView's background, not its image source, so it is stretched
		// to the view's bounds.
		viewholder.pic.setBackgroundResource(packet.icon_id);
		viewholder.toptext.setText(packet.toptitle);
		viewholder.downtext.setText(packet.descript);
		return convertView;
	}

	class Viewholder {
		public ImageView pic;
		public TextView toptext, downtext;
	}
}
