/*
 * Adapter for a country list grouped by first letter. Each row shows the country's cname and its
 * minimum price. A letter header appears when the row's letter differs from the previous row's.
 * Letters come from getAlpha, so each letter gets a single header only if the list is ordered by
 * those same letters.
 */
package com.dallalix.cits.visa.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.util.HanYuPinYinUtil;
import com.dallalix.cits.visa.domain.CountryInfoByContinet;

import java.util.List;

/**
 * 按拼音排序的签证国家列表：每个首字母的第一行显示字母标题，下面是国家名称和最低价
 */
public class VisaCountryAdapter extends BaseAdapter {

	private Context context;
	private List<CountryInfoByContinet> countryInfoByContinets;

	public VisaCountryAdapter(Context context,
			List<CountryInfoByContinet> countryInfoByContinets) {
		this.context = context;
		this.countryInfoByContinets = countryInfoByContinets;
	}

	@Override
	public int getCount() {
		return countryInfoByContinets == null ? 0 : countryInfoByContinets.size();
	}

	@Override
	public Object getItem(int position) {
		return countryInfoByContinets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CountryInfoByContinet countryInfoByContinet = (CountryInfoByContinet) getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.visa_country_item, null);
			holder.tv_alpha = (TextView) convertView.findViewById(R.id.tv_alpha);
			holder.tv_country_name = (TextView) convertView
					.findViewById(R.id.tv_country_name);
			holder.tv_country_price = (TextView) convertView
					.findViewById(R.id.tv_country_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 首字母与上一行不同时显示字母标题
		String currentAlpha = getAlpha(countryInfoByContinet.cname);
		// Position 0 compares against a single space, so the first row gets a header unless its
		// own letter is also a space.
		String previewAlpha = position > 0 ? getAlpha(((CountryInfoByContinet) getItem(position - 1)).cname) : " ";
		if (!previewAlpha.equals(currentAlpha)) {
			holder.tv_alpha.setVisibility(View.VISIBLE);
			holder.tv_alpha.setText(currentAlpha);
		} else {
			// GONE rather than INVISIBLE, so rows without a header take no space for it; both
			// branches are needed because a recycled row may carry an earlier state.
			holder.tv_alpha.setVisibility(View.GONE);
		}
		holder.tv_country_name.setText(countryInfoByContinet.cname);
		if (countryInfoByContinet.min_sell_price != null
				&& countryInfoByContinet.min_sell_price.length() > 0) {
			// An empty or null price shows nothing at all, not a bare currency sign.
			holder.tv_country_price.setText("￥" + countryInfoByContinet.min_sell_price);
		} else {
			holder.tv_country_price.setText("");
		}
		return convertView;
	}

	private String getAlpha(String cname) {
		if (cname == null || cname.length() == 0) {
			// A null or empty name is grouped under "#".
			return "#";
		}
		// Takes the first character of converterToFirstSpell's result and upper-cases it.
		return HanYuPinYinUtil.converterToFirstSpell(cname).substring(0, 1).toUpperCase();
	}

	static class ViewHolder {
		TextView tv_alpha;
		TextView tv_country_name;
		TextView tv_country_price;
	}
}
