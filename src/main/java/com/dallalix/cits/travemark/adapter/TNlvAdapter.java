/*
 * Binds travel-note rows from YjNoteBean items: a half-height banner image, the route name, a
 * place-and-date line and an optional order label. The banner width is fixed once at construction.
 * Each text part is blanked or hidden when its field is empty, so a recycled row does not keep the
 * previous row's values.
 */
package com.dallalix.cits.travemark.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.R;
import com.dallalix.cits.travemark.bean.YjNoteBean;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.util.StringUtill;
import com.squareup.picasso.Picasso;

import java.io.File;

public class TNlvAdapter extends MyBaseAdapter<YjNoteBean> {
	private int mWidth;

	public TNlvAdapter(Context context) {
		super(context);
		// Banner width is the screen width minus dip2px of 20, computed once, so later width
		// changes are not picked up.
		mWidth = DensityUtil.getWidth(context) - DensityUtil.dip2px(context, 20);
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			convertView = View.inflate(context, R.layout.item_trave_notes_lv, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		YjNoteBean item = getItem(position);
		// Height is half the width, so a 1040 px wide banner is 520 px tall.
		int mHeight = mWidth/2;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth, mHeight);
		holder.img.setLayoutParams(params);
		// Paths starting with "tripnote" load from the remote files host and other non-empty paths
		// load as local files. An empty path shows the default rectangle drawable.
		if(!StringUtill.isEmpty(item.bg_pic)){
			if(item.bg_pic.startsWith("tripnote") ){
				Picasso.with(context).load("http://files.travel.example/" + item.bg_pic)
				.into(holder.img);
			}else{
				Picasso.with(context).load(new File(item.bg_pic))
			.into(holder.img);
			}
				
		}else{
			holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.img_default_rect));
		}
		if(StringUtill.isEmpty(item.routeName)){
			holder.name.setText("");
		}else{
			holder.name.setText(item.routeName);//游记名称
		}
		// The time view is always hidden; the date is shown inside the place line instead.
		holder.time.setVisibility(View.GONE);
		// With no place, the line shows just the date, or nothing.
		if(StringUtill.isEmpty(item.place)){
			if(!StringUtill.isEmpty(item.date)){
				holder.place.setText(item.date);
			}else{
				holder.place.setText("");
			}
		}else{
			String place ; 
			// Places over 15 characters are cut to their first 14 plus "...", so a 20-character
			// place becomes 17 characters.
			if (item.place.length()>15) {
				place = item.place.substring(0, 14) + "...";
			} else {
				place = item.place;
			}
			if(!StringUtill.isEmpty(item.date)){
				holder.place.setText(place + "  " + item.date);
			}else{
				holder.place.setText(place);
			}
		}
		
		
		
		if(!StringUtill.isEmpty(item.order)){
			holder.order.setText(item.order);
			holder.order.setVisibility(View.VISIBLE);
		}else{
			holder.order.setVisibility(View.GONE);
		}
		
		// The place-and-date container is hidden only when both fields are empty.
		if(StringUtill.isEmpty(item.place) && StringUtill.isEmpty(item.date) ){
			holder.ll_place_time.setVisibility(View.GONE);
		}else{
			holder.ll_place_time.setVisibility(View.VISIBLE);
		}
		
		
		
		
		return convertView;
	}
	class ViewHolder{
		@ViewInject(R.id.item_img_locyj) ImageView img ;
		@ViewInject(R.id.item_name_locyj) TextView name;
		@ViewInject(R.id.item_lv_time_locyj)TextView time;
		@ViewInject(R.id.item_lv_place_locyj) TextView place;
		@ViewInject(R.id.item_order_locyj)TextView order;
		@ViewInject(R.id.ll_place_time_locyj) LinearLayout ll_place_time;
		
		
		public ViewHolder(View view){
			// xUtils fills each @ViewInject field with the view of that id found under the row.
			ViewUtils.inject(this, view);
		}
	}
}
