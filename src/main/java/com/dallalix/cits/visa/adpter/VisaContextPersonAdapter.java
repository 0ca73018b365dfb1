/*
 * Fills each row of a traveller list with one VisaOrderTourist. Items are stored and fetched
 * through ArrayListAdapter. The row shows a fixed adult label, the name, sex decoded from a code,
 * and the mobile number, passport number and passport type. Each of the last three fields shows as
 * blank when it is empty, null or the literal text "null".
 */
package com.dallalix.cits.visa.adpter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.visa.domain.VisaOrderTourist;

public class VisaContextPersonAdapter extends ArrayListAdapter<VisaOrderTourist>{
	private LayoutInflater mInflater;
	public VisaContextPersonAdapter(Activity context) {
		super(context);
		// The inherited mContext is the Activity passed to super, which is why getLayoutInflater
		// can be called on it.
		mInflater =mContext.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final VisaOrderTourist info = (VisaOrderTourist) getItem(position);
		ViewHolder holder;
		View view = convertView;
		// The findViewById lookups run only when a new row is inflated; recycled rows get their
		// views back from the holder in the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.cits_ordermessage_freewalker_order_content_person_item, null);
			holder.tv_tourist_num = (TextView) view.findViewById(R.id.tv_tourist_num);
			holder.txt_tourist_type = (TextView) view.findViewById(R.id.txt_tourist_type);
			holder.tv_full_name = (TextView) view.findViewById(R.id.tv_full_name);
			holder.tv_sex = (TextView) view.findViewById(R.id.tv_sex);
			holder.tv_contact_phonenum = (TextView) view.findViewById(R.id.tv_contact_phonenum);
			holder.tv_certificate_type = (TextView) view.findViewById(R.id.tv_certificate_type);
			holder.tv_certificate_num = (TextView) view.findViewById(R.id.tv_certificate_num);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Every row is labelled adult, whatever the tourist data holds.
		holder.txt_tourist_type.setText("成人");
		holder.tv_full_name.setText(info.custom_name);
		// A code of "1" shows 男 and "2" shows 女; anything else, null included, shows blank,
		// because "1".equals(null) is false.
		if ("1".equals(info.sex)) {
			holder.tv_sex.setText("男");
		}else if ("2".equals(info.sex)) {
			holder.tv_sex.setText("女");
		}else {
			// Blank text must be set here, or a recycled row would still show the previous
			// tourist's sex.
			holder.tv_sex.setText("");
		}
		
		if (!TextUtils.isEmpty(info.mobile)) {
			// The text "null" is treated like an empty value, so it never reaches the screen.
			if ("null".equals(info.mobile)) {
				holder.tv_contact_phonenum.setText("");
			}else {
				holder.tv_contact_phonenum.setText(info.mobile);
			}
		}else {
			holder.tv_contact_phonenum.setText("");
		}
		
		// The passport number follows the same rules as the mobile: empty, null or "null" all show
		// as blank.
		if (!TextUtils.isEmpty(info.passport)) {
			if ("null".equals(info.passport)) {
				holder.tv_certificate_num.setText("");
			}else {
				holder.tv_certificate_num.setText(info.passport);
			}
		}else {
			holder.tv_certificate_num.setText("");
		}
		
		// The certificate type is shown exactly as received; no code is translated here.
		if (!TextUtils.isEmpty(info.pass_type)) {
			if ("null".equals(info.pass_type)) {
				holder.tv_certificate_type.setText("");
			}else {
				holder.tv_certificate_type.setText(info.pass_type);
			}
		}else {
			holder.tv_certificate_type.setText("");
		}
		
		return view;
	}
	
	static class ViewHolder {
		TextView txt_tourist_type, tv_full_name, tv_contact_phonenum, tv_certificate_type, tv_certificate_num, tv_sex,tv_tourist_num;
	}

}
