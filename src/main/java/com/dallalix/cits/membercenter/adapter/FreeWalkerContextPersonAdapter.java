/*
 * Binds the tourist entries of a free-walker order into person rows, using the list, context and
 * getItem supplied by ArrayListAdapter. Each row's views are found once and cached in a
 * ViewHolder, then filled from the TouristInfo fields on every call to getView.
 */
package com.dallalix.cits.membercenter.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.entity.TouristInfo;

public class FreeWalkerContextPersonAdapter extends ArrayListAdapter<TouristInfo> {
	private LayoutInflater mInflater;

	public FreeWalkerContextPersonAdapter(Activity context) {
		super(context);
		// The inflater comes from mContext, which the superclass holds and which is the Activity
		// passed in.
		mInflater = mContext.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TouristInfo info = getItem(position);
		View v = convertView;
		ViewHolder holder = null;
		if (v == null) {
			holder = new ViewHolder();
			v = mInflater.inflate(R.layout.cits_ordermessage_freewalker_order_content_person_item, null);
			// 游客编号
			holder.tv_tourist_num = (TextView) v.findViewById(R.id.tv_tourist_num);
			// 游客类型
			holder.txt_tourist_type = (TextView) v.findViewById(R.id.txt_tourist_type);
			// 联系人姓名
			holder.tv_full_name = (TextView) v.findViewById(R.id.tv_full_name);
			// 性别
			holder.tv_sex = (TextView) v.findViewById(R.id.tv_sex);
			// 是否带有儿童
			holder.ll_ischildren = (LinearLayout) v.findViewById(R.id.ll_ischildren);
			// 电话号码
			holder.tv_contact_phonenum = (TextView) v.findViewById(R.id.tv_contact_phonenum);
			// 证件类型
			holder.tv_certificate_type = (TextView) v.findViewById(R.id.tv_certificate_type);
			// 证件号
			holder.tv_certificate_num = (TextView) v.findViewById(R.id.tv_certificate_num);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// pasg_type "0" marks an adult and shows the children section; "1" marks a child and hides
		// it. Any other value leaves the type label and section as the recycled row had them. A
		// null pasg_type throws, because equals is called on it.
		if (info.pasg_type.equals("0")) {
			holder.txt_tourist_type.setText("成人");
			holder.ll_ischildren.setVisibility(View.VISIBLE);
		} else if (info.pasg_type.equals("1")) {
			holder.ll_ischildren.setVisibility(View.GONE);
			holder.txt_tourist_type.setText("儿童");
		}
		// The remaining fields are copied as they are, with no placeholder for empty values.
		holder.tv_full_name.setText(info.traveler_name);
		holder.tv_sex.setText(info.getSex());
		holder.tv_contact_phonenum.setText(info.mobile);
		holder.tv_certificate_type.setText(info.cred_type);
		holder.tv_certificate_num.setText(info.cred_Id);
		return v;
	}

	/**
	 * Static holder of the row's child views, stored as the row's tag so recycled rows skip the
	 * lookups.
	 */
	static class ViewHolder {
		// 游客编号
		private TextView tv_tourist_num;
		private TextView txt_tourist_type;
		// 联系人姓名
		private TextView tv_full_name;
		// 性别
		private TextView tv_sex;
		// 是否带有儿童
		private LinearLayout ll_ischildren;
		// 电话号码
		private TextView tv_contact_phonenum;
		// 证件类型
		private TextView tv_certificate_type;
		// 证件号
		private TextView tv_certificate_num;

	}
}
