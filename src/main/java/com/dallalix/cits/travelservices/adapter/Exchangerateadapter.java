/*
 * Backs the currency conversion list: every row shows a flag, a description and the amount num
 * converted by that currency's rate hl. The amount num is shared by all rows and is set through
 * setNum. Tapping a row's up icon passes the bean, its position and the converted value to the
 * Upload callback supplied by the caller.
 */
package com.dallalix.cits.travelservices.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.bean.Currencybean;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Exchangerateadapter extends BaseAdapter{
	public Context context;
	public ArrayList<Currencybean> currencybeans;
	public double num;
	public Upload upload;
	public interface Upload{
		/**
		 * hlfh receives the converted amount num*hl.
		 */
		public void upload(Currencybean currencybean,int position,double hlfh);
	}
	
	public Exchangerateadapter(Context context, ArrayList<Currencybean> currencybeans,Upload upload){
		this.context=context;
		this.currencybeans=currencybeans;
		this.upload=upload;
	}

	
		
	/**
	 * Stores the amount only. Rows keep the old value until refreshlist or notifyDataSetChanged
	 * redraws them.
	 */
	public void setNum(double num) {
		this.num = num;
	}



	/**
	 * Swaps in a new list reference, so later edits to the old list no longer show.
	 */
	public void refreshlist(ArrayList<Currencybean> currencybeans){
		this.currencybeans=currencybeans;
		notifyDataSetChanged();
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

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Viewholder viewholder;
		if(convertView==null){
			viewholder=new Viewholder();
			convertView=((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_exchangerate, null);
			viewholder.counyflag=(ImageView) convertView.findViewById(R.id.countryflag);
			viewholder.show_num=(TextView) convertView.findViewById(R.id.show_num);
			viewholder.top_descript=(TextView) convertView.findViewById(R.id.top_descript);
			convertView.setTag(viewholder);
		}else{
			viewholder=(Viewholder) convertView.getTag();
		}
		
		final Currencybean currencybean=currencybeans.get(position);
		viewholder.counyflag.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), currencybean.picid));
		// Four fixed decimals: a rate hl of 0.15 with num 100 shows as 15.0000.
		DecimalFormat df = new DecimalFormat("0.0000");
		viewholder.show_num.setText(df.format(currencybean.hl*num));
		viewholder.top_descript.setText(currencybean.descript);
		
		//让描述文字可以在列表中滚动
		viewholder.top_descript.setMovementMethod(ScrollingMovementMethod.getInstance());	
		viewholder.top_descript.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops the parent list from intercepting the gesture so the description text can
				// scroll. Returning false still lets the TextView handle the touch itself.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		
		convertView.findViewById(R.id.upicon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the same product num*hl that the row displays, before rounding.
				upload.upload(currencybean,position,num*currencybean.hl);
			}
		});
		
		return convertView;
	}
	
	class  Viewholder{
		public ImageView counyflag;
		public TextView show_num,top_descript,hlfh;
	}
}
