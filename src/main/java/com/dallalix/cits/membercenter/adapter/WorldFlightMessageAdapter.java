/*
 * Binds passenger records to rows showing name, passenger type, document type and number, birthday
 * and nationality. getView reuses a row's ViewHolder when possible, styles the first row
 * differently from the rest, and maps coded fields to fixed display labels, using "无" wherever a
 * value is empty. Nationality is resolved from a country code through a local country DAO created
 * once in the constructor.
 */
package com.dallalix.cits.membercenter.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.dao.BaseCountryDB;
import com.dallalix.cits.flight.adapter.MyBaseAdapter;
import com.dallalix.cits.flight.entity.PassengerInfo2;
import com.dallalix.cits.util.StringUtil;

public class WorldFlightMessageAdapter extends MyBaseAdapter<PassengerInfo2>{
	
	private Activity context;
	private BaseCountryDB countryDB;
	
	class ViewHolder {
		LinearLayout backgroud;
		/**
		 * Background and padding captured from the freshly inflated layout, so rows after the
		 * first can be restored to them after a recycled first row was restyled.
		 */
		Drawable defaultBackground;
		int[] defaultPadding;
		TextView name;
		TextView type;
		TextView credName;
		TextView credNo;
		TextView birthday;
		TextView nationality;
	}
	public WorldFlightMessageAdapter(Activity context) {
		super(context);
		this.context = context;
		countryDB = new BaseCountryDB(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.world_flight_message_item, null);
			holder.backgroud = (LinearLayout) convertView.findViewById(R.id.ll_backgroud);
			holder.defaultBackground = holder.backgroud.getBackground();
			// Stored in left, top, right, bottom order, matching the argument order of setPadding
			// used when restoring.
			holder.defaultPadding = new int[]{holder.backgroud.getPaddingLeft(), holder.backgroud.getPaddingTop(),
					holder.backgroud.getPaddingRight(), holder.backgroud.getPaddingBottom()};
			holder.name =  (TextView) convertView.findViewById(R.id.tv_flight_message_name);
			holder.type =  (TextView) convertView.findViewById(R.id.tv_flight_message_type);
			holder.credName =  (TextView) convertView.findViewById(R.id.tv_flight_certificate_type);
			holder.credNo =  (TextView) convertView.findViewById(R.id.tv_flight_certificate_num);
			holder.birthday =  (TextView) convertView.findViewById(R.id.tv_flight_birth_date);
			holder.nationality =  (TextView) convertView.findViewById(R.id.tv_flight_nationality);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Position 0 gets the highlighted background and 30-pixel padding; every other position
		// resets both, because a recycled view may come from row 0 and would otherwise keep its
		// look.
		if(position == 0){
		  holder.backgroud.setBackgroundResource(R.drawable.list_item_middle_normal);
		  holder.backgroud.setPadding(30, 30, 30, 30);
		}else{
		  holder.backgroud.setBackgroundDrawable(holder.defaultBackground);
		  holder.backgroud.setPadding(holder.defaultPadding[0], holder.defaultPadding[1],
				  holder.defaultPadding[2], holder.defaultPadding[3]);
		}
		PassengerInfo2 passager = getItemList().get(position);
		 if(passager != null ){
			 // Surname and given name are joined with no separator only when both are present;
			 // otherwise only the given name is shown, even if the surname alone is set.
			 if(!StringUtil.isNull(passager.getSurname()) && !StringUtil.isNull(passager.getGivenname())){
				 holder.name.setText(passager.getSurname()+ passager.getGivenname());
			 }else{
				 holder.name.setText(passager.getGivenname());
			 }
			 // An empty type code shows "无", "CNN" shows the child label, and any other value,
			 // however unexpected, shows the adult label.
			 if(StringUtil.isNull(passager.getTypecode())){
				 holder.type.setText("无");
			 }else{
				 if("CNN".equals(passager.getTypecode())){
					 holder.type.setText("儿童");
				 }else{
					 holder.type.setText("成人");
				 }
			 }
			 if(StringUtil.isNull(passager.getPasstype())){
				 holder.credName.setText("无");
			 }else{
				 // Only document type "1" maps to the passport label; every other non-empty value
				 // falls back to "无", the same as an empty one.
				 if("1".equals(passager.getPasstype())){
					 holder.credName.setText("护照");
				 }else {
                     holder.credName.setText("无");
                  }
			 }
			 if(StringUtil.isNull(passager.getPassno())){
				 holder.credNo.setText("无");
			 }else{
				 holder.credNo.setText(passager.getPassno());
			 }
			 if(StringUtil.isNull(passager.getBirthday())){
				 holder.birthday.setText("无");
			 }else{
				 holder.birthday.setText(passager.getBirthday());
			 }
			 
			 if(StringUtil.isNull(passager.getPasscountry())){
				 holder.nationality.setText("无");
			 }else{
				 // The country code is looked up in the country DAO and its name shown; the result
				 // of getInfo is used directly without a null check.
				 String countryName = countryDB.getInfo(passager.getPasscountry()).getName();
				 holder.nationality.setText(countryName);
			 }
			 
		 }

		return convertView;
	}

	
}
