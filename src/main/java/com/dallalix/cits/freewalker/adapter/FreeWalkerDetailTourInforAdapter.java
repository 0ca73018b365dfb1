/*
 * Shows recommended add-on products for a trip, as sightseeing or other services depending on the
 * type passed at construction, which changes only the row label. Each row holds a name, a
 * description and booking notes, plus a toggle that expands or collapses the notes. The expanded
 * flag lives on each item, so onClick flips it and notifyDataSetChanged makes getView redraw rows
 * from item state, which stays correct when views are recycled.
 */
package com.dallalix.cits.freewalker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoTourInfo;
import com.dallalix.cits.util.StringUtil;

/**
 * 自由行详情中旅游推荐/其它服务产品推荐列表的adapter
 */

public class FreeWalkerDetailTourInforAdapter extends ArrayListAdapter<FreeWalkerRecoTourInfo> implements View.OnClickListener {

	private int mExtrainfor_type;// 1：游览类型产品推荐；2：其他服务产品推荐
	private LayoutInflater mInflater;

	public FreeWalkerDetailTourInforAdapter(Activity context, int extrainfor_type) {
		super(context);
		mInflater = mContext.getLayoutInflater();
		mExtrainfor_type = extrainfor_type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FreeWalkerRecoTourInfo info = getItem(position);

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.cits_freewalker_reco_tourinfo_listitem, null);
			holder.txt_tour_reco_position = (TextView) convertView.findViewById(R.id.txt_tour_reco_position);
			holder.txt_product_name = (TextView) convertView.findViewById(R.id.txt_product_name);
			holder.txt_feature_description = (TextView) convertView.findViewById(R.id.txt_feature_description);
			holder.txt_booking_intro = (TextView) convertView.findViewById(R.id.txt_booking_intro);
			holder.expand_status = (TextView) convertView.findViewById(R.id.expand_status);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String tour_reco_position = null;
		// Type 1 gives "游览推荐N", 2 gives "其他服务推荐N", and any other value falls back to the
		// sightseeing label; N is position plus 1.
		switch (mExtrainfor_type) {
		case 1: // 游览类型产品推荐；
			tour_reco_position = "游览推荐" + (position + 1);
			break;
		case 2: // 其他服务产品推荐
			tour_reco_position = "其他服务推荐" + (position + 1);
			break;
		default:
			tour_reco_position = "游览推荐" + (position + 1);
			break;
		}

		holder.txt_tour_reco_position.setText(tour_reco_position);

		int is_recommend = 0;
		String str_is_reco = info.getIs_recommend();
		// A null or empty flag means 0; 1 adds the badge, and 0 clears it so a recycled row loses
		// it.
		if (!StringUtil.isNull(str_is_reco)) {
			is_recommend = Integer.parseInt(str_is_reco);
		}
		switch (is_recommend) {
		case 0:
			holder.txt_tour_reco_position.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			break;
		case 1:
			holder.txt_tour_reco_position.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_lijian, 0);
			break;
		}

		String product_name = info.getAttach_product_name();
		holder.txt_product_name.setText(product_name);

		String feature_description = info.getDescription();
		// An empty description or empty booking notes show "暂无信息" instead of blank text.
		if (!StringUtil.isNull(feature_description)) {
			holder.txt_feature_description.setText(feature_description);
		} else {
			holder.txt_feature_description.setText("暂无信息");
		}

		String booking_intro = info.getBooking_note();
		if (!StringUtil.isNull(booking_intro)) {
			holder.txt_booking_intro.setText(booking_intro);
		} else {
			holder.txt_booking_intro.setText("暂无信息");
		}

		// The item rides on the toggle's tag so the single listener knows which row to flip.
		holder.expand_status.setTag(info);
		holder.expand_status.setOnClickListener(this);

		boolean isExpanded = info.isExpanded();
		// Expanded rows show the collapse text with the back arrow and reveal the booking notes;
		// collapsed rows hide the notes with GONE.
		if (isExpanded) {
			holder.expand_status.setText(mContext.getString(R.string.pack_up_detail));
			holder.expand_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.more_arrow_back, 0);
			holder.txt_booking_intro.setVisibility(View.VISIBLE);
		} else {
			holder.expand_status.setText(mContext.getString(R.string.check_detail));
			holder.expand_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.more_arrow, 0);
			holder.txt_booking_intro.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class ViewHolder {
		TextView txt_tour_reco_position, txt_product_name, txt_feature_description, txt_booking_intro, expand_status;
	}

	@Override
	public void onClick(View v) {
		FreeWalkerRecoTourInfo info = (FreeWalkerRecoTourInfo) v.getTag();
		boolean isExpanded = info.isExpanded();
		// Only the item changes here; the row is redrawn by the full refresh that follows.
		info.setExpanded(!isExpanded);
		notifyDataSetChanged();
	}

}
