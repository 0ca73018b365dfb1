/*
 * Builds hotel search result rows from HotelListInfo: name, address, a network-loaded picture, the
 * minimum sale price and a star-level icon. getView inflates the row layout when no view is
 * recycled, caches the five child views in a ViewHolder tag, and then rebinds every field. The
 * image URL is the cits_url string resource followed by the item's picture name. The star icon is
 * chosen by sorting the numeric star level into half-up rounding bands.
 */
package com.dallalix.cits.hotel.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.hotel.entity.HotelListInfo;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.NetWorkImageView;

import java.util.Random;

/**
 * 酒店列表适配器
 */
public class HotelListAdapter extends ArrayListAdapter<HotelListInfo> {

	private LayoutInflater mInflater = null;

	public HotelListAdapter(Activity context) {
		super(context);
		mInflater = context.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotelListInfo hotel = getItem(position);
		View view = convertView;
		ViewHolder holder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.cits_hotel_listitem, null);
			holder = new ViewHolder();

			holder.img_hotel_level = (ImageView) view.findViewById(R.id.img_hotel_level);
			holder.tv_hotel_name = (TextView) view.findViewById(R.id.tv_hotel_name);
			holder.tv_hotel_address = (TextView) view.findViewById(R.id.tv_hotel_address);
			holder.tv_hotel_price = (TextView) view.findViewById(R.id.tv_hotel_price);
			holder.iv = (NetWorkImageView) view.findViewById(R.id.iv);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		
		holder.tv_hotel_name.setText(hotel.getHotel_cname());
        //更新界面
        holder.tv_hotel_address.setText("地址："+hotel.getAddress());
        
        // The picture name is appended directly to the base URL resource, so that resource must
        // end with any separator the path needs.
        String url_image = mContext.getString(R.string.cits_url)+hotel.getPic_name();
        holder.iv.loadBitmap(url_image, BitmapUtil.getDetailPicRandom(),true);
        
        // Rendered as HTML so only the currency sign and amount are red, followed by the plain
        // suffix; a minimum price of 199 shows a red ￥199 and then 起.
        holder.tv_hotel_price.setText(Html.fromHtml("<font color='red'>￥"+hotel.getSale_min_price()+"</font>"+"起"));
        
        
        // The icon is cleared first so a recycled row whose hotel has no star level does not keep
        // the previous hotel's stars.
        holder.img_hotel_level.setImageDrawable(null);
        if(!StringUtil.isNull(hotel.getStar_level())){
        	
        	// A star level that is not numeric makes parseFloat throw NumberFormatException.
        	float hotelstar = Float.parseFloat(hotel.getStar_level());
        	// The bands round half up: 1.4 shows one star, 2.4 shows two, 2.5 shows three,
        	// anything from 4.5 up to 5 shows five, and values above 5 or below 1.5 show one.
        	if(hotelstar <1.5){
        		holder.img_hotel_level.setImageResource(R.drawable.img_star_one1);
        		
        	}else if(hotelstar <2.5){
        		holder.img_hotel_level.setImageResource(R.drawable.img_star_two1);
        		
        	}else if(hotelstar <3.5){
        		holder.img_hotel_level.setImageResource(R.drawable.img_star_three1);
        		
        	}else if(hotelstar <4.5){
        		holder.img_hotel_level.setImageResource(R.drawable.img_star_four1);
        		
        	}else if(hotelstar <=5){
        		LogUtil.V("55555555555");
        		holder.img_hotel_level.setImageResource(R.drawable.img_star_five);
        		
        	}else{
        		holder.img_hotel_level.setImageResource(R.drawable.img_star_one1);
        		
        	}
        }
        
        
		return view;
	}

	static class ViewHolder {
		TextView tv_hotel_name;
		TextView tv_hotel_address;
		TextView tv_hotel_price;
		ImageView img_hotel_level;
		NetWorkImageView iv;

	}

	Random random = new Random();

}
