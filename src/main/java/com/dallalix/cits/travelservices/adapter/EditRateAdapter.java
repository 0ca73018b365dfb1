/*
 * Backs a list of currencies in edit mode: each row shows a flag bitmap decoded from the bean's
 * picid, its descript text and a delete icon. Tapping delete removes that bean from the static
 * ExchangeRateAccount.currencybeans list and from this adapter's own list, then redraws the rows.
 */
package com.dallalix.cits.travelservices.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.travelservices.activity.ExchangeRateAccount;
import com.dallalix.cits.bean.Currencybean;

import java.util.ArrayList;

public class EditRateAdapter extends BaseAdapter{
	public Context context;
	public ArrayList<Currencybean> currencybeans;
	
	public EditRateAdapter(Context context, ArrayList<Currencybean> currencybeans){
		this.context=context;
		this.currencybeans=currencybeans;
	}
	
	@Override
	public int getCount() {
		return currencybeans.size();
	}

	@Override
	public Object getItem(int position) {
		return currencybeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Viewholder viewholder;
		if(convertView==null){
			viewholder=new Viewholder();
			convertView=((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_edit, null);
			viewholder.delete_pic=(ImageView) convertView.findViewById(R.id.delete);
			viewholder.country_pic=(ImageView) convertView.findViewById(R.id.countryflag);
			viewholder.simple_desc=(TextView) convertView.findViewById(R.id.simple_desc);
			convertView.setTag(viewholder);
		}else{
			viewholder=(Viewholder) convertView.getTag();
		}
		
		viewholder.delete_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Currencybean currencybean=currencybeans.get(position);
				// Both lists use remove(Object), which drops the first element equal to the bean.
				// notifyDataSetChanged then recounts the rows from this adapter's list.
				ExchangeRateAccount.currencybeans.remove(currencybean);
				currencybeans.remove(currencybean);
				notifyDataSetChanged();
			}
		});
		
		final Currencybean currencybean=currencybeans.get(position);
		viewholder.country_pic.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), currencybean.picid));
		viewholder.simple_desc.setText(currencybean.descript);
		return convertView;
	}

	class  Viewholder{
		public ImageView country_pic,delete_pic;
		public TextView simple_desc;
	}
}
