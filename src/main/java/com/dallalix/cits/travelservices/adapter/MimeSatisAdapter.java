/*
 * Lists satisfaction-survey entries, one per MimeSatisHeader, showing the order number, team name,
 * start and return dates and a status label. The label depends on a value derived from the return
 * date through CommonUtil.parseStr1 and on the questFlg field. dataList may be null, which yields
 * an empty list. changeItemStatues marks one entry as answered and redraws.
 */
package com.dallalix.cits.travelservices.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.travelservices.bean.MimeSatisHeader;
import com.dallalix.cits.util.CommonUtil;

import java.util.ArrayList;

public class MimeSatisAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater mInflater;

	private ArrayList<MimeSatisHeader> dataList;

	/**
	 * Right-pointing arrow drawable, loaded and sized once on first use and shared by every row
	 * with an active status.
	 */
	private Drawable right;

	public MimeSatisAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setDataList(ArrayList<MimeSatisHeader> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.l_item_mime_satis, parent, false);
			holder = new ViewHolder();
			holder.tv_order_num = (TextView) convertView.findViewById(R.id.item_order_num);
			holder.tv_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.tv_start_date = (TextView) convertView.findViewById(R.id.item_start_time);
			holder.tv_statues = (TextView) convertView.findViewById(R.id.item_statues);
			holder.tv_return_time = (TextView) convertView.findViewById(R.id.item_return_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MimeSatisHeader mimeSatisHeader = dataList.get(position);
		holder.tv_order_num.setText(mimeSatisHeader.orderId);
		holder.tv_name.setText(mimeSatisHeader.teamName);
		holder.tv_start_date.setText(mimeSatisHeader.startDate);
		holder.tv_return_time.setText(mimeSatisHeader.returnDate);

		// returnDate must hold at least ten characters. Its first ten, with hyphens removed (e.g.
		// "YYYY-MM-DD" becomes "YYYYMMDD"), go to CommonUtil.parseStr1, and any result other than
		// "1" shows the wait-until-return prompt with no arrow.
		if (!"1".equals(CommonUtil.parseStr1(mimeSatisHeader.returnDate.substring(0, 10).replace("-", "")))) {
			holder.tv_statues.setText("请返程后填写问卷");
			holder.tv_statues.setTextColor(Color.parseColor("#4EBDEF"));
			// Clearing the drawables is needed because a recycled row may still carry the arrow
			// from an earlier entry.
			holder.tv_statues.setCompoundDrawables(null, null, null, null);
		} else {
			// A null or "0" questFlg leads to the fill-survey label; any other value leads to the
			// view-survey label.
			if (mimeSatisHeader.questFlg == null || "0".equals(mimeSatisHeader.questFlg)){
				holder.tv_statues.setText("填写满意度");
				holder.tv_statues.setTextColor(Color.parseColor("#4EBDEF"));
			}else{
				holder.tv_statues.setText("查看满意度");
				holder.tv_statues.setTextColor(Color.parseColor("#FFA001"));
			}
			if (right == null) {
				right = context.getResources().getDrawable(R.drawable.pointer_right_blue);
				// Compound drawables passed to setCompoundDrawables are drawn with the bounds they
				// already have, so the bounds are set here once.
				right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
			}
			holder.tv_statues.setCompoundDrawables(null, null, right, null);
		}
		return convertView;
	}

	private class ViewHolder {
		
		TextView tv_order_num;
		TextView tv_name;
		TextView tv_start_date;
		TextView tv_return_time;
		TextView tv_statues;
	}

	public void changeItemStatues(MimeSatisHeader mMimeSatisHeader) {
		// The header must already be in dataList, where indexOf finds it by equals. questFlg is
		// set to a value other than "0" so that getView shows the view-survey state.
		int index = dataList.indexOf(mMimeSatisHeader);
		mMimeSatisHeader.questFlg = "11111";
		dataList.set(index,mMimeSatisHeader);
		notifyDataSetChanged();
	
	}
}
