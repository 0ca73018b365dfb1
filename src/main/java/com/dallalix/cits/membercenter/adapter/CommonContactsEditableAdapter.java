/*
 * Shows common contacts as CityInfo entries in an alphabetical index list, each row with a name,
 * an optional letter header and an edit icon. A row shows a header when the first character of its
 * shortName, upper-cased, differs from that of the previous entry. Headers whose letter is "当" or
 * "全" get the fixed texts "当前定位城市" and "全部". The adapter is its own click listener: tapping an
 * edit icon finds the CommonContactInfo whose id equals the row's codeName and opens the update
 * screen for result with request code 1.
 */
package com.dallalix.cits.membercenter.adapter;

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

public class CommonContactsEditableAdapter extends BaseAdapter implements View.OnClickListener{
	class ViewHolder {
		TextView fistAlphaTextView;
		TextView nameTextView;
		
		ImageView img_edit;
	}

	private Activity context;
	/**
	 * Row data, in display order; headers appear only where the first letter changes, so entries
	 * that share a letter must be next to each other to form one group.
	 */
	private ArrayList<CityInfo> modes;
	/**
	 * Used only by onClick to map a tapped row, by codeName, back to the full contact record.
	 */
	private ArrayList<CommonContactInfo> mCommonContactInfos;

	public CommonContactsEditableAdapter(Context context,
			ArrayList<CityInfo> modes,
			final ArrayList<CommonContactInfo> mCommonContactInfos) {
		this.context = (Activity) context;
		this.modes = modes;
		this.mCommonContactInfos = mCommonContactInfos;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so getView and getItem are never asked for a
		// position in that case.
		return modes == null || modes.size() <= 0 ? 0 : modes.size();
	}

	@Override
	public Object getItem(int position) {
		return modes == null || modes.size() <= 0 ? null : modes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.train_alphalistview_editable_commoncontact_item,
					null);
			holder.fistAlphaTextView = (TextView) convertView
					.findViewById(R.id.tai_first_alpha);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.tai_name);
			holder.img_edit = (ImageView)convertView.findViewById(R.id.img_edit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (modes != null && modes.size() > 0) {
			CityInfo mode = modes.get(position);
			if (mode != null) {
				String name = mode.name;
				boolean isNullName = TextUtils.isEmpty(name);
				// An empty name leaves the text from the recycled view's previous row in place.
				if (!isNullName) {
					holder.nameTextView.setText(name);
				}

				// shortName must be non-null and non-empty, or substring(0, 1) throws. For
				// example, shortNames "bei", "bao", "chen" give the headers "B", none, "C".
				String alpha = mode.shortName.substring(0, 1).toUpperCase();// 这里拿到首字母转换成大写，便于与上一个元素的首字母比较
				String preAlpha = "";// 初始化上一个元素的首字母

				CityInfo pre_mode = null;// 储存上一个元素
				// Position 0 has no predecessor, so preAlpha stays "" and the first row always
				// shows its header.
				if ((position - 1) >= 0) {
					pre_mode = modes.get(position - 1);
				}
				if (pre_mode != null) {
					preAlpha = pre_mode.shortName.substring(0, 1).toUpperCase();// 拿到上一个元素的首字母，并转为大写
				}
				if (!preAlpha.equals(alpha)) {// 如果当前元素的首字母和上一个元素不相等，则将当前元素的首字母设为可见，否则设为不可见
					holder.fistAlphaTextView.setVisibility(View.VISIBLE);
					// Taking the first character of the literal yields "当", so any shortName
					// starting with it is labelled "当前定位城市" and not with the bare character.
					if (!CommonUtil.isNullOrEmpty(alpha)
							&& alpha.equals("当".substring(0, 1))) {
						holder.fistAlphaTextView.setText("当前定位城市");
					} else if (!CommonUtil.isNullOrEmpty(alpha)
							&& alpha.equals("全部".substring(0, 1))) {
						holder.fistAlphaTextView.setText("全部");
					} else {
						holder.fistAlphaTextView.setText(alpha);
					}
				} else {
					holder.fistAlphaTextView.setVisibility(View.GONE);
				}
			}
			// The tag carries this row's CityInfo, which onClick reads back; it is reset on every
			// bind, so a recycled icon always points at its current row.
			holder.img_edit.setOnClickListener(this);
			holder.img_edit.setTag(mode);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		CityInfo singlePerson = (CityInfo)v.getTag();
		// Every contact whose id equals the row's codeName launches the update screen, using
		// request code 1 for the result.
		for(CommonContactInfo commonContactInfo : mCommonContactInfos){
			if(singlePerson.codeName.equals(commonContactInfo.id)){
				ActivitySkipUtil.skipToUpdateCommonContactForResult(context, commonContactInfo, 1);
			}
		}
		

	}
}
