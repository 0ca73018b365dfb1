/*
 * Binds hotel recommendation items into inflated rows cached through a ViewHolder. Each row shows
 * a 1-based position label, an optional recommended badge, the hotel name, a star rating as an
 * image or as text, and a free-gift line. The adapter itself listens for clicks on the hotel name:
 * getView stores each item as the name view's tag, and onClick reads it back to open the hotel
 * detail page. getGift builds the gift text that getView shows.
 */
package com.dallalix.cits.freewalker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailHotelAttachInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.StringUtil;

import java.util.ArrayList;

/**
 * 自由行详情中酒店推荐列表的adapter
 */

public class FreeWalkerDetailHotelInforAdapter extends ArrayListAdapter<FreeWalkerRecoHotelInfo> implements View.OnClickListener {

	private LayoutInflater mInflater;

	public FreeWalkerDetailHotelInforAdapter(Activity context) {
		super(context);
		mInflater = mContext.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FreeWalkerRecoHotelInfo info = getItem(position);

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.cits_freewalker_reco_hotelinfo_listitem, null);
			holder.txt_hotel_reco_position = (TextView) convertView.findViewById(R.id.txt_hotel_reco_position);
			holder.txt_hotel_name = (TextView) convertView.findViewById(R.id.txt_hotel_name);
			holder.txt_star_level = (TextView) convertView.findViewById(R.id.txt_star_level);
			holder.txt_attach_gift = (TextView) convertView.findViewById(R.id.txt_attach_gift);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String hotel_reco_position = "酒店推荐" + (position + 1);
		holder.txt_hotel_reco_position.setText(hotel_reco_position);

		// A null or empty flag counts as 0, and a non-numeric one makes Integer.parseInt throw. 1
		// puts the badge drawable right of the label, and 0 clears it so a recycled row does not
		// keep it.
		int is_recommend = 0;
		String str_is_reco = info.getIs_recommend();
		if (!StringUtil.isNull(str_is_reco)) {
			is_recommend = Integer.parseInt(str_is_reco);
		}
		switch (is_recommend) {
		case 0:
			holder.txt_hotel_reco_position.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			break;
		case 1:
			holder.txt_hotel_reco_position.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_lijian, 0);
			break;
		}

		// The item travels on the view's tag so the shared listener knows which hotel was tapped.
		holder.txt_hotel_name.setTag(info);
		holder.txt_hotel_name.setOnClickListener(this);
		String hotel_name = info.getHotel_name();
		holder.txt_hotel_name.setText(hotel_name);

		int img_star_id = CommonUtil.getStarImgIdByStar_WithLeft(info.getStar_level());
		// A result of 0 or 1 means no usable star image, so the level name is shown as text; any
		// other value is used as a drawable id, shown with empty text.
		if (img_star_id == 0) {
			holder.txt_star_level.setText(info.getStar_level_name());
			holder.txt_star_level.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else if (1 == img_star_id) {
			holder.txt_star_level.setText(info.getStar_level_name());
			holder.txt_star_level.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			holder.txt_star_level.setText("");
			holder.txt_star_level.setCompoundDrawablesWithIntrinsicBounds(0, 0, img_star_id, 0);
		}

		ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> hotelAttachList = info.getHotelAttachList();
		if (hotelAttachList != null) {

			String gift = getGift(hotelAttachList);
			holder.txt_attach_gift.setText("免费赠送  :" + gift);

			// The gift line is visible only when the list is non-empty and its first entry is
			// marked "1" as present; later entries never affect visibility.
			if (!hotelAttachList.isEmpty() && "1".equals(hotelAttachList.get(0).getIs_present())) {
				holder.txt_attach_gift.setVisibility(View.VISIBLE);
			} else {
				holder.txt_attach_gift.setVisibility(View.GONE);
			}

		} else {
			holder.txt_attach_gift.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class ViewHolder {
		TextView txt_hotel_reco_position, txt_hotel_name, txt_star_level, txt_attach_gift;
	}

	@Override
	public void onClick(View v) {
		// Opens the detail page with the hotel code, an empty second argument, and today and the
		// following day as the date pair.
		FreeWalkerRecoHotelInfo info = (FreeWalkerRecoHotelInfo) v.getTag();
		// 跳转到酒店详情页面
		ActivitySkipUtil.skipToHotelDetailJustIntroduce(mContext, info.getHotel_code(), "", CommonUtil.getCurrentDate(), CommonUtil.getCurrentDateNext());
	}

	/**
	 * 将酒店的赠送项目拼接成字符串，为空的项目跳过
	 * 
	 * @param hotelAttachList2
	 * @return
	 */
	private String getGift(ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> hotelAttachList2) {

		// Null entries are skipped and every other name is followed by a space, so names "A" and
		// "B" give "A B " with a trailing space; an empty list gives an empty string.
		String gift = "";
		for (FreeWalkerOrderRequestDetailHotelAttachInfo freeWalkerOrderRequestDetailHotelAttachInfo : hotelAttachList2) {
			if (freeWalkerOrderRequestDetailHotelAttachInfo != null) {
				gift = gift + freeWalkerOrderRequestDetailHotelAttachInfo.getAttach_name() + " ";
			}
		}

		return gift;
	}

}
