/*
 * Binds local agency contact rows, showing each contact's role description, name and mobile number
 * under fixed labels, and reuses recycled rows through a ViewHolder.
 */
package com.dallalix.cits.membercenter.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.membercenter.entity.TourismContactInfo;

/**
 * 个人中心的地接社联系方式列表的适配器
 */
public class TourismContactListAdapter extends ArrayListAdapter<TourismContactInfo> {
	private LayoutInflater mInflater;

	public TourismContactListAdapter(Activity context) {
		super(context);
		mInflater = mContext.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TourismContactInfo tourismContactInfo = getItem(position);
		View view = convertView;
		final ViewHolder holder;
		// Inflates only when no recycled view is given, and stores the holder as the tag so that
		// later binds skip findViewById.
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.cits_tourism_contact_listitem, null);
			holder.contact_type = (TextView) view.findViewById(R.id.txt_contact_type);
			holder.contact_name = (TextView) view.findViewById(R.id.txt_contact_name);
			holder.contact_phonenum = (TextView) view.findViewById(R.id.txt_contact_phonenum);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// All three texts are set on every bind, so a recycled row never shows the previous
		// contact; a null name or mobile prints as "null" through string concatenation.
		holder.contact_type.setText(tourismContactInfo.getPersonDesc());
		String contact_name = "姓名:  " + tourismContactInfo.getName();
		holder.contact_name.setText(contact_name);
		String contact_phonenum = "电话:  " + tourismContactInfo.getMobile();
		holder.contact_phonenum.setText(contact_phonenum);
		
		return view;
	}
	
	static class ViewHolder {
		TextView  contact_type;
		TextView  contact_name;
		TextView  contact_phonenum;
	}
}
