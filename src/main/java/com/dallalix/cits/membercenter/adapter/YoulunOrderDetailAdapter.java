/*
 * Binds cruise tourist records to rows showing name, sex, document name and number, and phone.
 * getView reuses a row's ViewHolder when possible, gives the first row a highlighted background
 * and restores the inflated defaults for every other row. Each text field falls back to "无" when
 * its value is empty, and sex is chosen from a code.
 */
package com.dallalix.cits.membercenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.flight.adapter.MyBaseAdapter;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.youlun.bean.CruiseTouristTeamInfoVO;

public class YoulunOrderDetailAdapter extends MyBaseAdapter<CruiseTouristTeamInfoVO>{

	private Activity context;
	
	class ViewHolder {
		LinearLayout backgroud;
		TextView name;
		TextView sex;
		TextView credName;
		TextView credNo;
		TextView conTel;
		Drawable defaultBackground;
		/**
		 * Padding read from the inflated layout, kept so non-first rows can undo the 15-pixel
		 * padding a recycled first row received.
		 */
		int padLeft, padTop, padRight, padBottom;

	}
	public YoulunOrderDetailAdapter(Context context) {
		super(context);
		// The constructor requires an Activity; any other Context fails this cast.
		this.context = (Activity)context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.youlun_order_detail_item, null);
			
			holder.backgroud = (LinearLayout) convertView.findViewById(R.id.ll_backgroud);
			holder.defaultBackground = holder.backgroud.getBackground();
			holder.padLeft = holder.backgroud.getPaddingLeft();
			holder.padTop = holder.backgroud.getPaddingTop();
			holder.padRight = holder.backgroud.getPaddingRight();
			holder.padBottom = holder.backgroud.getPaddingBottom();
			holder.name = (TextView) convertView.findViewById(R.id.tv_attend_team_people_name);
			holder.sex = (TextView) convertView.findViewById(R.id.tv_attend_team_people_sex);
			holder.credName = (TextView) convertView.findViewById(R.id.tv_attend_peo_certificate_type);
			holder.credNo = (TextView) convertView.findViewById(R.id.tv_attend_peo_certificate_num);
			holder.conTel = (TextView) convertView.findViewById(R.id.tv_attend_peo_phone_number);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Restyling must happen on every bind, not just on inflation, since list rows are recycled
		// across positions.
		if(position == 0){
		  holder.backgroud.setBackgroundResource(R.drawable.list_item_middle_normal);
		  holder.backgroud.setPadding(15, 15, 15, 15);
		}else{
		  holder.backgroud.setBackgroundDrawable(holder.defaultBackground);
		  holder.backgroud.setPadding(holder.padLeft, holder.padTop, holder.padRight, holder.padBottom);
		}
		CruiseTouristTeamInfoVO cruiseInfo = getItemList().get(position);
		if(cruiseInfo != null){
			
			if(StringUtil.isNull(cruiseInfo.tourist_name)){
				holder.name.setText("无");
			}else{
				holder.name.setText(cruiseInfo.tourist_name);
			}
			
			// Only "1" shows the male label; any other value, including null or empty, shows the
			// female label, so there is no "无" fallback for sex.
			if("1".equals(cruiseInfo.sex)){
				holder.sex.setText("男");
			}else{
                holder.sex.setText("女");
			}
			
			// Document name and number are shown as stored, with no code mapping, unlike the
			// flight passenger adapter.
			if(StringUtil.isNull(cruiseInfo.cname)){
				holder.credName.setText("无");
			}else{
		        holder.credName.setText(cruiseInfo.cname);
			}
			
			if(StringUtil.isNull(cruiseInfo.cred_id)){
				holder.credNo.setText("无");
			}else{
		        holder.credNo.setText(cruiseInfo.cred_id);
			}
			
			if(StringUtil.isNull(cruiseInfo.mobile)){
				holder.conTel.setText("无");
			}else{
			    holder.conTel.setText(cruiseInfo.mobile);
			}
		}

		return convertView;
	}


}
