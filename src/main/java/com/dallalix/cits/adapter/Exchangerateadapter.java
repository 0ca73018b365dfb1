/*
 * Adapter for the exchange-rate list. Each row shows a currency's flag and description, and the
 * entered amount times that currency's rate, hl, formatted to four decimals. setNum and
 * refreshlist feed it the amount and the beans. The up icon reports the bean, its position and the
 * converted amount through Upload.
 */
package com.dallalix.cits.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.bean.Currencybean;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 汇率列表：每行显示 货币图标、货币名称、输入数值乘以该货币汇率(四位小数)；
 * 点击行右侧的图标把该货币设为当前选择的货币(回调Upload)
 */
public class Exchangerateadapter extends BaseAdapter {
	private Context context;
	private ArrayList<Currencybean> currencybeans;
	/** 输入的数值 **/
	private double num;
	private Upload upload;

	public interface Upload {
		public void upload(Currencybean bean, int positon, double num);
	}

	public Exchangerateadapter(Context context, ArrayList<Currencybean> currencybeans, Upload upload) {
		this.context = context;
		this.currencybeans = currencybeans;
		this.upload = upload;
	}

	/**
	 * Setting the amount does not refresh the list; the caller has to call notifyDataSetChanged
	 * for the rows to show it.
	 */
	public void setNum(double num) {
		this.num = num;
	}

	/** 换成新的列表并刷新 **/
	public void refreshlist(ArrayList<Currencybean> currencybeans) {
		this.currencybeans = currencybeans;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must not be null; getCount reads its size directly.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_exchangerate, null);
			holder.countryflag = (ImageView) convertView.findViewById(R.id.countryflag);
			holder.show_num = (TextView) convertView.findViewById(R.id.show_num);
			holder.top_descript = (TextView) convertView.findViewById(R.id.top_descript);
			holder.upicon = convertView.findViewById(R.id.upicon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Currencybean bean = currencybeans.get(position);
		holder.countryflag.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), bean.picid));
		// DecimalFormat rounds to four places. For example, hl 6.5 with num 2 gives 13.0000, and
		// hl 0.14285 with num 1 gives 0.1428 under the default half-even rounding.
		holder.show_num.setText(new DecimalFormat("0.0000").format(bean.hl * num));
		holder.top_descript.setText(bean.descript);
		holder.upicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// num is read from the field at click time, so the amount passed is the current
				// one and unrounded, even if the row has not been redrawn since setNum.
				upload.upload(bean, position, num * bean.hl);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView countryflag;
		TextView show_num, top_descript;
		View upicon;
	}
}
