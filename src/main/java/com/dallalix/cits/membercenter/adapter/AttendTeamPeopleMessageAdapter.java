/*
 * Supplies a ListView with one read-only row per tourist in an order detail, built from the
 * tourist list the constructor takes. getView inflates a row once, caches its views in a
 * ViewHolder, and fills them from the tourist at that position. The first row gets its own
 * background and a padding of 15 on every side. Every other row gets back the background and
 * padding the layout had when it was first inflated. Each text field falls back to "无" when
 * StringUtil.isNull reports the value empty.
 */
package com.dallalix.cits.membercenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.membercenter.entity.OrderDetailInfoVo;
import com.dallalix.cits.membercenter.entity.TouristInfoVo;
import com.dallalix.cits.util.StringUtil;

import java.util.ArrayList;

public class AttendTeamPeopleMessageAdapter extends BaseAdapter{
	/**
	 * Held by reference from the order detail, so later changes to that list show up here;
	 * getCount calls size() on it, so it must not be null.
	 */
	private ArrayList<TouristInfoVo> touristInfoVos;
	private Activity context;
	
	public AttendTeamPeopleMessageAdapter(Context context, OrderDetailInfoVo orderDetailInfoVo) {
		// The cast requires an Activity; any other Context type throws ClassCastException here.
		this.context = (Activity) context;
		this.touristInfoVos = orderDetailInfoVo.getTouristInfoVo();
	}
	
	@Override
	public int getCount() {
		return touristInfoVos.size();
	}

	@Override
	public Object getItem(int position) {
		return touristInfoVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Returning false for every position makes all rows non-clickable and non-selectable.
		return false;
	} 

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();  
			convertView = LayoutInflater.from(context).inflate(R.layout.attend_team_people_message_item, null);
			holder.backgroud = (LinearLayout)convertView.findViewById(R.id.ll_backgroud);
			holder.defaultBackground = holder.backgroud.getBackground();
			holder.defaultPadding = new int[]{holder.backgroud.getPaddingLeft(), holder.backgroud.getPaddingTop(),
					holder.backgroud.getPaddingRight(), holder.backgroud.getPaddingBottom()};
			holder.ll_isadult = (LinearLayout)convertView.findViewById(R.id.ll_isadult);
			holder.name = (TextView)convertView.findViewById(R.id.tv_attend_team_people_name);
			holder.sex = (TextView)convertView.findViewById(R.id.tv_attend_team_people_sex);
			holder.credName = (TextView)convertView.findViewById(R.id.tv_attend_peo_certificate_type);
			holder.credNo = (TextView)convertView.findViewById(R.id.tv_attend_peo_certificate_num);
			holder.conTel = (TextView)convertView.findViewById(R.id.tv_attend_peo_phone_number);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Both branches run on every bind because views are recycled; for example, a row built at
		// position 0 and reused at position 4 must drop the special background and 15px padding.
		if(position == 0){
			holder.backgroud.setBackgroundResource(R.drawable.list_item_middle_normal);
			holder.backgroud.setPadding(15,15,15, 15);
		}else{
			holder.backgroud.setBackgroundDrawable(holder.defaultBackground);
			holder.backgroud.setPadding(holder.defaultPadding[0], holder.defaultPadding[1],
					holder.defaultPadding[2], holder.defaultPadding[3]);
		}
		TouristInfoVo touristInfoVo = touristInfoVos.get(position);
		if(touristInfoVo != null){
			// "儿童" hides ll_isadult and "成人" shows it; any other type leaves the visibility from
			// the row's previous use unchanged.
			if("儿童".equals(touristInfoVo.getType())){
				holder.ll_isadult.setVisibility(View.GONE);//儿童不显示该控件
			}
			if("成人".equals(touristInfoVo.getType())){
				holder.ll_isadult.setVisibility(View.VISIBLE);
			}
			// Every field follows the same rule: if StringUtil.isNull is true, show "无", otherwise
			// show the raw value.
			if(StringUtil.isNull(touristInfoVo.getName())){//姓名
				holder.name.setText("无");
			}else{
				holder.name.setText(touristInfoVo.getName());
			}
			if(StringUtil.isNull(touristInfoVo.getSex())){//性别
				holder.sex.setText("无");
			}else{
				holder.sex.setText(touristInfoVo.getSex());
			}
			if(StringUtil.isNull(touristInfoVo.getCredName())){//证件类型
				holder.credName.setText("无");
			}else{
				holder.credName.setText(touristInfoVo.getCredName());
			}
			if(StringUtil.isNull(touristInfoVo.getCredNo())){//证件号
				holder.credNo.setText("无");
			}else{
				holder.credNo.setText(touristInfoVo.getCredNo());
			}
			if(StringUtil.isNull(touristInfoVo.getConTel())){//联系电话
				holder.conTel.setText("无");
			}else{
				holder.conTel.setText(touristInfoVo.getConTel());
			}
		}
		return convertView;
	}
	/**
	 * Stored as the row view's tag, so findViewById runs only once per inflated row and not on
	 * every rebind.
	 */
	class ViewHolder{
		LinearLayout backgroud;
		Drawable defaultBackground;
		int[] defaultPadding;
		LinearLayout ll_isadult;
		TextView name;
		TextView sex;
		TextView credName;
		TextView credNo;
		TextView conTel;
	}

}
