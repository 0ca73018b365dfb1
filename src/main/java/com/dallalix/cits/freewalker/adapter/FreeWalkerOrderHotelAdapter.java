/*
 * Shows the hotels booked in a free-walker order, one per row: name, city, stay-in and stay-out
 * times, room type and count, extra beds and a star level. The row's views are cached in a
 * ViewHolder stored as the row's tag, so a recycled row skips findViewById. The star level is
 * shown as an image when CommonUtil maps it to a drawable id. Otherwise it falls back to text.
 */
package com.dallalix.cits.freewalker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderHotelsInfo;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.StringUtil;

public class FreeWalkerOrderHotelAdapter extends
		ArrayListAdapter<FreeWalkerOrderHotelsInfo> {

	/**
	 * mContext is read after the superclass constructor has run, so it is the Activity passed in.
	 */
	private LayoutInflater mInflater = mContext.getLayoutInflater();

	public FreeWalkerOrderHotelAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		FreeWalkerOrderHotelsInfo info = getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.cits_freewalker_order_hotel,
					null);
			holder.tv_hotel_name = (TextView) convertView
					.findViewById(R.id.tv_hotel_name);
			holder.img_hotel_level = (TextView) convertView
					.findViewById(R.id.img_hotel_level);
			holder.tv_fw_hotel_city = (TextView) convertView
					.findViewById(R.id.tv_fw_hotel_city);
			holder.tv_stay_in_time = (TextView) convertView
					.findViewById(R.id.tv_stay_in_time);
			holder.tv_stay_out_time = (TextView) convertView
					.findViewById(R.id.tv_stay_out_time);
			holder.tv_fw_hotel_rom_type = (TextView) convertView
					.findViewById(R.id.tv_fw_hotel_rom_type);
			holder.tv_fw_hotel_rom_num = (TextView) convertView
					.findViewById(R.id.tv_fw_hotel_rom_num);
			holder.tv_extra_bed_num = (TextView) convertView
					.findViewById(R.id.tv_extra_bed_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_hotel_name.setText(info.gethotel_name());
		holder.tv_fw_hotel_city.setText(info.gethotel_city());
		holder.tv_stay_in_time.setText(info.getstay_in_time());
		holder.tv_stay_out_time.setText(info.getstay_out_time());
		holder.tv_fw_hotel_rom_type.setText(info.gethotel_rom_type());
		holder.tv_fw_hotel_rom_num.setText(info.gethotel_rom_num());
		holder.tv_extra_bed_num.setText(info.getextra_bed_num());
		// A result of 0 is taken to mean that no star image exists for this level.
		int img_star_id = CommonUtil.getStarImgIdByStar_WithLeft(info.getImg_hotel_level());
		// Text fallback: the level name when present, else the fixed "unset" string. Any drawable
		// left by an earlier binding of the recycled row is cleared.
		if(img_star_id == 0){
			String star_level_name = info.getHotel_level_name();
			if(!StringUtil.isNull(star_level_name)){
				holder.img_hotel_level.setText(star_level_name);
			}else{
				holder.img_hotel_level.setText(mContext.getString(R.string.star_level_unsetted));
			}
			holder.img_hotel_level.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}else{
			// The text from an earlier binding is cleared so only the star image, placed on the
			// right side, is shown.
			holder.img_hotel_level.setText("");
			holder.img_hotel_level.setCompoundDrawablesWithIntrinsicBounds(0, 0, img_star_id, 0);
		}
		return convertView;
	}

	static class ViewHolder {
		private TextView tv_hotel_name;
		private TextView img_hotel_level;
		private TextView tv_fw_hotel_city;
		private TextView tv_stay_in_time;
		private TextView tv_stay_out_time;
		private TextView tv_fw_hotel_rom_type;
		private TextView tv_fw_hotel_rom_num;
		private TextView tv_extra_bed_num;
	}

}
