/*
 * Adapter for the editable list of added currencies. Each row shows a flag image and a
 * description. Its delete icon removes the bean in three places: the exchange-rate screen, through
 * ExchangeRateAccount.updateBeans, this adapter's list, and the list_rate object stored through
 * ObjectUtils. When the list becomes empty, the divider passed in the constructor is hidden.
 */
package com.dallalix.cits.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.activity.ExchangeRateAccount;
import com.dallalix.cits.bean.Currencybean;
import com.dallalix.cits.util.ObjectUtils;

import java.util.ArrayList;

/**
 * 编辑货币列表：列出用户添加的货币，点删除图标从汇率界面的列表中删除该货币；
 * 列表删空后隐藏分隔线line
 */
public class EditRateAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Currencybean> currencybeans;
	private LinearLayout line;

	public EditRateAdapter(Context context, ArrayList<Currencybean> currencybeans, LinearLayout line) {
		this.context = context;
		this.currencybeans = currencybeans;
		this.line = line;
	}

	@Override
	public int getCount() {
		// The list must not be null; the count reads its size directly.
		return currencybeans.size();
	}

	@Override
	public Object getItem(int position) {
		return currencybeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the root attributes of the item layout are not
			// applied from any ListView parameters.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_edit, null);
			holder.delete = (ImageView) convertView.findViewById(R.id.delete);
			holder.countryflag = (ImageView) convertView.findViewById(R.id.countryflag);
			holder.simple_desc = (TextView) convertView.findViewById(R.id.simple_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listener captures this bean rather than the position, so a click after earlier
		// deletions still removes the right currency.
		final Currencybean bean = currencybeans.get(position);
		// The flag bitmap is decoded from resources again on every bind, including when a row view
		// is reused.
		holder.countryflag.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), bean.picid));
		holder.simple_desc.setText(bean.descript);
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 汇率界面的列表和本列表一起删除
				ExchangeRateAccount.updateBeans(ExchangeRateAccount.DELETE, bean);
				// remove(Object) drops the first element equal to bean, not necessarily the
				// element at the bound position.
				currencybeans.remove(bean);
				// 从已添加记录中去掉，添加货币界面可以重新选择该货币
				ArrayList<Currencybean> listRate = (ArrayList<Currencybean>) ObjectUtils
						.readObject(context, "list_rate");
				if (listRate != null) {
					// Walking backwards keeps indexes valid while removing. For example, with
					// [USD, USD, EUR] and bean USD: i=2 keeps EUR, i=1 removes USD, and i=0
					// removes the other USD. A forward walk would skip the second match.
					for (int i = listRate.size() - 1; i >= 0; i--) {
						if (bean.currencyflag.equals(listRate.get(i).currencyflag)) {
							listRate.remove(i);
						}
					}
					// The stored list is rewritten only when it could be read; if the read returns
					// null, nothing is stored.
					ObjectUtils.wirteObject(context, listRate, "list_rate");
				}
				// The divider is optional; a null line just skips hiding.
				if (currencybeans.size() == 0 && line != null) {
					line.setVisibility(View.GONE);
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView countryflag, delete;
		TextView simple_desc;
	}
}
