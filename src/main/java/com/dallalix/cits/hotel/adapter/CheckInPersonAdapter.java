/*
 * Binds a list of maps to rows that each hold a name EditText and an add button. Text typed in a
 * row is written straight into that row's map under "name", so the caller's list gathers the names
 * with no separate read-back step. The add button opens the multi-select common-contacts picker,
 * passing the row position and CitsConstants.REQUEST_CODE_COMMON_CONTACTS so the caller's result
 * handling knows which row to start filling from.
 */
package com.dallalix.cits.hotel.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.util.ActivitySkipUtil;

import java.util.List;
import java.util.Map;

/**
 * 描述：入住人（第一位之后）列表adapter，每行一个姓名输入框，名字存在map的"name"中
 */
public class CheckInPersonAdapter extends BaseAdapter {
	private Activity mContext;
	private LayoutInflater mInflater = null;
	/**
	 * Holds the caller's list itself rather than a copy, so edits made through the text watcher
	 * are visible in that list.
	 */
	private List<Map<String, String>> mList;

	public CheckInPersonAdapter(Activity context) {
		this.mContext = context;
		mInflater = mContext.getLayoutInflater();
	}

	public void setData(List<Map<String, String>> list) {
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		final ViewHolder holder;
		if (view == null) {
			view = mInflater.inflate(R.layout.cits_hotel_stay_in_person_item, null);
			holder = new ViewHolder();
			holder.edt_stay_in_person = (EditText) view.findViewById(R.id.edt_stay_in_person);
			holder.txt_stay_in_person_add = (TextView) view.findViewById(R.id.txt_stay_in_person_add);
			// Registered once per inflated view and reused when the view is recycled; it writes to
			// whichever map holder.map points at when the text changes.
			holder.edt_stay_in_person.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// 输入的名字写回当前行的map
					if (holder.map != null) {
						holder.map.put("name", s.toString());
					}
				}
			});
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		Map<String, String> map = mList.get(position);
		// setText below triggers afterTextChanged, so the map is detached first; without this a
		// recycled view would copy the new row's name into the previous row's map.
		holder.map = null;
		String name = map.get("name");
		// A row without a "name" entry shows an empty field.
		holder.edt_stay_in_person.setText(name == null ? "" : name);
		holder.map = map;

		// 从常用联系人中选择，从本行起依次填入
		holder.txt_stay_in_person_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivitySkipUtil.skipToCommonContactsMultiForResult(mContext, position, CitsConstants.REQUEST_CODE_COMMON_CONTACTS);
			}
		});
		return view;
	}

	/**
	 * map is the row the view is currently bound to, or null while rebinding.
	 */
	static class ViewHolder {
		EditText edt_stay_in_person;
		TextView txt_stay_in_person_add;
		Map<String, String> map;
	}

}
