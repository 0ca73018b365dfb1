/*
 * Shows a list of Choseitem filter options, each as a text label with a check image. The list is
 * held by reference. refresh swaps in a new list and notifies the view, and getView shows the
 * image and switches the text color for items whose ischecked flag is set.
 */
package com.dallalix.cits.domestictourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.entity.Choseitem;

import java.util.ArrayList;

/********************************************************************
 * 国内旅游  筛选条件列表
 ********************************************************************/
public class Shaixuanadapter extends BaseAdapter {
	public ArrayList<Choseitem> choseitems = new ArrayList<Choseitem>();
	public Context context;

	public Shaixuanadapter(ArrayList<Choseitem> choseitems,Context context) {
		this.context=context;
		// The list is stored as passed, not copied, so changes the caller makes show up at the
		// next redraw.
		this.choseitems=choseitems;	
	}
	
	public void refresh(ArrayList<Choseitem> choseitems) {
		this.choseitems=choseitems;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list passed to the constructor or to refresh throws here.
		return choseitems.size();
	}

	@Override
	public Object getItem(int position) {
		return choseitems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null) {
			// Rows are inflated without a parent and reused after that. Both branches below set
			// the image visibility and the text color, so a recycled row keeps nothing from its
			// earlier item.
			convertView= LayoutInflater.from(context).inflate(R.layout.shaixuan_item, null);
		}
		TextView showTextView=(TextView) convertView.findViewById(R.id.textshow);
		ImageView image=(ImageView) convertView.findViewById(R.id.image);
		Choseitem choseitem=choseitems.get(position);
		showTextView.setText(choseitem.item);
		if(choseitem.ischecked){
			image.setVisibility(View.VISIBLE);
			showTextView.setTextColor(context.getResources().getColor(R.color.cits_blue));
		}else{
			image.setVisibility(View.GONE);
			showTextView.setTextColor(context.getResources().getColor(R.color.black));
		}
		return convertView;
	}

}
