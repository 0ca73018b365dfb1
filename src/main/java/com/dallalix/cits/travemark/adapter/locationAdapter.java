/*
 * Single-choice list of places. A map from position to checked state drives each row's
 * LocaSignSelItem. A row click goes through SelectCheckItem, which updates the map, reports the
 * change to LocationSelectActivity through setClick and redraws.
 */
package com.dallalix.cits.travemark.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.activity.LocationSelectActivity;
import com.dallalix.cits.travemark.bean.LocName;
import com.dallalix.cits.travemark.view.LocaSignSelItem;

import java.util.HashMap;
import java.util.List;

/**
 * 地点单选列表
 */
public class locationAdapter extends BaseAdapter {
	private LocationSelectActivity ctx;
	private List<LocName> locList;
	// 位置 → 是否选中
	private HashMap<Integer, Boolean> checkItem = new HashMap<Integer, Boolean>();

	public locationAdapter(LocationSelectActivity context, List<LocName> list) {
		this.ctx = context;
		this.locList = list;
		initCheckItem();
	}

	/**
	 * Every position starts unchecked, and the map is rebuilt whenever the list is replaced.
	 */
	private void initCheckItem() {
		checkItem.clear();
		for (int i = 0; i < locList.size(); i++) {
			checkItem.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return locList.size();
	}

	@Override
	public Object getItem(int position) {
		return locList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(ctx, R.layout.item_location_sel, null);
			holder = new ViewHolder();
			holder.item = (LocaSignSelItem) convertView.findViewById(R.id.loc_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A position missing from the map counts as unchecked.
		Boolean isCheck = checkItem.get(position);
		holder.item.setContent(locList.get(position).b, isCheck != null && isCheck);
		// The listener is set on every bind, so a recycled row reports its current position.
		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectCheckItem(position);
			}
		});
		return convertView;
	}

	class ViewHolder {
		LocaSignSelItem item;
	}

	/**
	 * 单选：点未选中的行则只选中该行，点已选中的行则取消；结果告知页面
	 */
	public void SelectCheckItem(int position) {
		Boolean checked = checkItem.get(position);
		boolean bCheck = checked != null && checked;
		// All rows are cleared first, so at most one stays checked. With row 2 checked, clicking
		// row 5 checks 5 and unchecks 2. Clicking row 2 again instead leaves none checked and
		// reports false.
		for (int i = 0; i < locList.size(); i++) {
			checkItem.put(i, false);
		}
		checkItem.put(position, !bCheck);
		ctx.setClick(position, !bCheck);
		notifyDataSetChanged();
	}

	// 换成新数据，清空选择
	public void setNewData(List<LocName> list) {
		locList = list;
		// No refresh happens here, so the caller must call notifyDataSetChanged after this.
		initCheckItem();
	}
}
