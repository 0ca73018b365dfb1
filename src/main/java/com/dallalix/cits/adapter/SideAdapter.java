/*
 * Feeds a list of currency rows, each showing a flag bitmap decoded from the bean's picid and its
 * descript text, with a letter header above the first row of each letter group. A row's section is
 * the char code of its leading letter from getLetter. getView compares the row's position with the
 * first position of that section, found by a linear scan. Headers therefore land correctly only
 * while rows sharing a letter sit together. updateListView swaps the backing list and redraws.
 */
package com.dallalix.cits.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.bean.Currencybean;

import java.util.List;

/**
 * 按首字母分组的货币列表(列表须已按letter排序)：每组第一项上方显示字母；
 * 实现SectionIndexer供右侧字母索引栏定位
 */
public class SideAdapter extends BaseAdapter implements SectionIndexer {
	private Context context;
	private List<Currencybean> list;

	public SideAdapter(Context context, List<Currencybean> list) {
		this.context = context;
		this.list = list;
	}

	/** 列表变化时刷新 **/
	public void updateListView(List<Currencybean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so no views are requested until a list is supplied;
		// getItem and getView still index the list directly.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_side_currency, null);
			holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			holder.countryflag = (ImageView) convertView.findViewById(R.id.countryflag);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Currencybean bean = list.get(position);
		// 该项是本字母组的第一项时显示字母
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(getLetter(bean));
		} else {
			holder.catalog.setVisibility(View.GONE);
		}
		holder.countryflag.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), bean.picid));
		holder.title.setText(bean.descript);
		return convertView;
	}

	/**
	 * Returns the upper-cased first character of letter, or "#" when letter is null or empty; e.g.
	 * "usd" gives "U". The header text and both section lookups use it, so they always agree.
	 */
	private static String getLetter(Currencybean bean) {
		if (bean.letter == null || bean.letter.length() == 0) {
			return "#";
		}
		return bean.letter.substring(0, 1).toUpperCase();
	}

	/** section为字母的char值 **/
	@Override
	public int getPositionForSection(int section) {
		// Scans from the top for the first row whose letter matches, comparing against section as
		// a char code, e.g. 'U' is 85; returns -1 when no row matches.
		for (int i = 0; i < getCount(); i++) {
			if (getLetter(list.get(i)).charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The char from getLetter widens to its int code, which is the value getPositionForSection
		// matches against.
		return getLetter(list.get(position)).charAt(0);
	}

	@Override
	public Object[] getSections() {
		// No section array is provided; positions are resolved only through the two char-code
		// methods.
		return null;
	}

	class ViewHolder {
		TextView catalog, title;
		ImageView countryflag;
	}
}
