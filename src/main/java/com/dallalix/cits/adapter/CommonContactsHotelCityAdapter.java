/*
 * Shows cities grouped by first letter, with a check mark and an edit button on each row. getView
 * takes each row's group header from the first letter of shortName and shows it only when that
 * letter differs from the previous row's. The edit button carries its CityInfo as a tag. onClick
 * matches that city's codeName against the contact list and opens the contact editor for a result.
 */
package com.dallalix.cits.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.entity.CityInfo;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;

import java.util.ArrayList;

/**
 * 酒店城市选择适配器
 * 
 * 
 */
public class CommonContactsHotelCityAdapter extends BaseAdapter implements View.OnClickListener {
	private Activity context;
	private ArrayList<CityInfo> modes;
	private ArrayList<CommonContactInfo> mCommonContactInfos;

	public CommonContactsHotelCityAdapter(Context context, ArrayList<CityInfo> list, ArrayList<CommonContactInfo> commonContactInfos) {
		super();
		// The context must be an Activity, because it is cast here and later used to start the
		// editor for a result.
		this.context = (Activity) context;
		this.modes = list;
		this.mCommonContactInfos = commonContactInfos;

	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows, and getItem then returns null.
		return (modes != null && modes.size() > 0) ? modes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (modes != null && modes.size() > 0) ? modes.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.train_alphalistview_item_check, null);
			holder.fistAlphaTextView = (TextView) convertView.findViewById(R.id.tai_first_alpha);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.tai_name);
			holder.image_check = (TextView) convertView.findViewById(R.id.image_check);
			convertView.setTag(holder);

			// Found after setTag, but the tag holds the same holder object, so it still receives
			// this field.
			holder.img_edit = ((ImageView) convertView.findViewById(R.id.img_edit));
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (modes != null && modes.size() > 0) {
			CityInfo temp = modes.get(position);
			if (temp != null) {
				String name = temp.name;
				if (!TextUtils.isEmpty(name))
					holder.nameTextView.setText(name);
				// shortName must be non-null and non-empty for every item, since substring(0, 1)
				// would throw otherwise. For example, "beijing" followed by "baoding" both give
				// "B", so the second row hides its header.
				String currentStr = temp.shortName.substring(0, 1).toUpperCase();
				String previewStr = "";
				CityInfo tempPreview = null;
				// The first row has no predecessor, so previewStr stays empty and that row's
				// header always shows.
				if (position - 1 >= 0) {
					tempPreview = modes.get(position - 1);
				}
				if (tempPreview != null) {
					previewStr = tempPreview.shortName.substring(0, 1).toUpperCase();
				}

				if (!previewStr.equals(currentStr)) {
					holder.fistAlphaTextView.setVisibility(View.VISIBLE);

					// Two first characters get named headers instead of a letter: "当" shows 当前定位城市
					// and "全" shows 全部.
					if (!CommonUtil.isNullOrEmpty(currentStr) && currentStr.equals("当")) {
						holder.fistAlphaTextView.setText("当前定位城市");
					} else if (!CommonUtil.isNullOrEmpty(currentStr) && currentStr.equals("全部".substring(0, 1))) {
						holder.fistAlphaTextView.setText("全部");
					} else {
						holder.fistAlphaTextView.setText(currentStr);
					}

				} else {
					holder.fistAlphaTextView.setVisibility(View.GONE);
				}

				// isSelected chooses the checked or unchecked drawable as the background of the
				// check TextView.
				if (temp.isSelected) {
					holder.image_check.setBackgroundResource(R.drawable.auth_follow_cb_chd);
				} else {
					holder.image_check.setBackgroundResource(R.drawable.auth_follow_cb_unc);
				}

			}
			// The tag is set again on every bind, so a recycled button always refers to the city
			// of its current row.
			holder.img_edit.setOnClickListener(this);
			holder.img_edit.setTag(temp);
		}

		return convertView;
	}

	class ViewHolder {
		TextView fistAlphaTextView;
		TextView nameTextView;
		TextView image_check;
		ImageView img_edit;
	}

	@Override
	public void onClick(View v) {
		// Every contact whose id equals the city's codeName opens the update screen with request
		// code 1, so duplicate ids start one screen each.
		CityInfo city = (CityInfo) v.getTag();
		for (CommonContactInfo commonContactInfo : mCommonContactInfos) {
			if (city.codeName.equals(commonContactInfo.id)) {
				ActivitySkipUtil.skipToUpdateCommonContactForResult(context, commonContactInfo, 1);
			}
		}
	}

}
