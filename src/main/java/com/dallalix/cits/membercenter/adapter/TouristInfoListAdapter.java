/*
 * Binds frequent-traveller rows with a name line and a memo line, each showing 无 when
 * StringUtil.isNull reports the value empty.
 */
package com.dallalix.cits.membercenter.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.membercenter.entity.TouristInfo;
import com.dallalix.cits.util.StringUtil;

/**
 * 个人中心的常用旅客信息列表的适配器
 */
public class TouristInfoListAdapter extends ArrayListAdapter<TouristInfo> {
	private LayoutInflater mInflater;

	public TouristInfoListAdapter(Activity mContext) {
		super(mContext);

		mInflater = mContext.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TouristInfo touristInfo = getItem(position);
		final ViewHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.cits_tourist_infor_listitem, null);
			holder.tourist_name = (TextView) view.findViewById(R.id.txt_tourist_name);
			holder.tourist_phonenum = (TextView) view
					.findViewById(R.id.txt_tourist_phonenum);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// An empty name gives 姓名：无 instead of a bare label.
		if (StringUtil.isNull(touristInfo.getTouristName())) {
			holder.tourist_name.setText("姓名：无");
		}
		else {
			holder.tourist_name.setText("姓名：" + touristInfo.getTouristName());
		}
		// The view held as tourist_phonenum shows the memo from getOpMemo, not a phone number.
		if (StringUtil.isNull(touristInfo.getOpMemo())) {
			holder.tourist_phonenum.setText("备注：无");
		}
		else {
			holder.tourist_phonenum.setText("备注:" + touristInfo.getOpMemo());
		}
		return view;
	}
	
	static class ViewHolder {
		TextView tourist_name;
		TextView tourist_phonenum;
	}
	
}
