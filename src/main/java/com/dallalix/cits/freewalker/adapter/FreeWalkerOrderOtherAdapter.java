/*
 * Shows the other items of a free-walker order, one per row: name, count, use date, sale price and
 * line total. Prices go through CommonUtil.getfromDoubleToString with "元" appended, and a missing
 * price shows "0.0元". The sale price is struck through only for items of type "ZZ". Binding also
 * writes the computed total back into the item, so the list's data changes as rows are drawn.
 */
package com.dallalix.cits.freewalker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderOtherInfo;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.MyUtil;
import com.dallalix.cits.util.StringUtil;

public class FreeWalkerOrderOtherAdapter extends
		ArrayListAdapter<FreeWalkerOrderOtherInfo> {

	private LayoutInflater mInflater = mContext.getLayoutInflater();

	public FreeWalkerOrderOtherAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		FreeWalkerOrderOtherInfo info = getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.cits_freewalker_order_item,
					null);
			holder.tv_fw_value_name = (TextView) convertView
					.findViewById(R.id.tv_fw_value_name);
			holder.tv_fw_value_num = (TextView) convertView
					.findViewById(R.id.tv_fw_value_num);
			holder.tv_fw_value_use_date = (TextView) convertView
					.findViewById(R.id.tv_fw_value_use_date);
			holder.tv_fw_value_sale_price = (TextView) convertView
					.findViewById(R.id.tv_fw_value_sale_price);
			holder.tv_fw_value_dingle_price = (TextView) convertView
					.findViewById(R.id.tv_fw_value_dingle_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_fw_value_name.setText(info.getName());
		holder.tv_fw_value_num.setText(info.getNum());
		holder.tv_fw_value_use_date.setText(info.getUse_date());
		// A non-empty sale price must be numeric, or Double.valueOf throws.
		if(!StringUtil.isNull(info.getSale_price())){
			double sale_price = Double.valueOf(info.getSale_price());
			String st = CommonUtil.getfromDoubleToString(sale_price);
			holder.tv_fw_value_sale_price.setText(st+"元");
		}else{
			holder.tv_fw_value_sale_price.setText("0.0"+"元");
		}
		
		if ("ZZ".equals(info.getType())) {
			holder.tv_fw_value_sale_price
					.getPaint()
					.setFlags(holder.tv_fw_value_sale_price.getPaint().getFlags()
							| android.graphics.Paint.STRIKE_THRU_TEXT_FLAG); // 加中横线
		} else {
			// The paint belongs to a recycled TextView that may have been struck for an earlier
			// "ZZ" item, so the flag is cleared explicitly.
			holder.tv_fw_value_sale_price.getPaint().setFlags(
					holder.tv_fw_value_sale_price.getPaint().getFlags()
							& ~android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
		}
		// Both fields must be non-empty, but the total is computed from the sale price; the stored
		// total only gates this branch. A sale price of "200" with count "2" gives 400.0,
		// formatted and saved through setDingle_price.
		if(!StringUtil.isNull(info.getDingle_price()) && !StringUtil.isNull(info.getSale_price())){
			double dingle_price = Double.valueOf(info.getSale_price());
			int num = MyUtil.String2int(info.getNum());
			double price = dingle_price * num;
			String dt = CommonUtil.getfromDoubleToString(price);
			info.setDingle_price(dt);
			holder.tv_fw_value_dingle_price.setText(dt+"元");
		}else{
			holder.tv_fw_value_dingle_price.setText("0.0"+"元");
		}
		
		return convertView;
	}

	static class ViewHolder {
		private TextView tv_fw_value_name;

		private TextView tv_fw_value_num;

		private TextView tv_fw_value_use_date;

		private TextView tv_fw_value_sale_price;

		private TextView tv_fw_value_dingle_price;
	}

}
