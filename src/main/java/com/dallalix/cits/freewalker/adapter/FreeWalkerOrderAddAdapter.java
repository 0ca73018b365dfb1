/*
 * Lists extra products attached to an order, binding name, quantity, use date, a struck-through
 * list price and a total into ViewHolder-cached rows. getView also computes a total from list
 * price times quantity and writes it back into the item as its dingle price, so binding changes
 * the item list.
 */
package com.dallalix.cits.freewalker.adapter;

import android.app.Activity;
import android.graphics.Paint;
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

/**
 * 自由行订单中附加产品的展示列表adapter
 */

public class FreeWalkerOrderAddAdapter extends ArrayListAdapter<FreeWalkerOrderOtherInfo> {

	private LayoutInflater mInflater;

	public FreeWalkerOrderAddAdapter(Activity context) {
		super(context);
		mInflater = mContext.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		FreeWalkerOrderOtherInfo info = getItem(position);

		ViewHolder holder = null;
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

		// 门市价格
		if (!StringUtil.isNull(info.getSale_price())) {
			double sale_price = Double.valueOf(info.getSale_price());
			String st = CommonUtil.getfromDoubleToString(sale_price);
			holder.tv_fw_value_sale_price.setText(st+"元");
		}else{
			holder.tv_fw_value_sale_price.setText("0.0元");
		}
		
		
		// Strike-through is added to the paint's flags. This runs on every bind, so recycled rows
		// keep it.
		holder.tv_fw_value_sale_price.getPaint().setFlags(
				holder.tv_fw_value_sale_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		// 打乐价格(总计)
		if (!StringUtil.isNull(info.getDingle_price()) && !StringUtil.isNull(info.getSale_price())) {
			double dingle_price = Double.valueOf(info.getSale_price());
			// The quantity is read with String2int; for example, a sale price of 120 and a
			// quantity of 3 store a total of 360, formatted by getfromDoubleToString.
			int num = MyUtil.String2int(info.getNum());
			dingle_price = num*dingle_price;
			String dt = CommonUtil.getfromDoubleToString(dingle_price);
			
			// The item's dingle price is overwritten on every bind of this row, and each rebind
			// multiplies the sale price again rather than reusing the stored total.
			info.setDingle_price(dt);
			
			holder.tv_fw_value_dingle_price.setText("0.0元");
		}else{
			holder.tv_fw_value_dingle_price.setText("0.0元");
		}
		
		
		return convertView;
	}

	static class ViewHolder {
		private TextView tv_fw_value_name, tv_fw_value_num, tv_fw_value_use_date,
									tv_fw_value_sale_price,tv_fw_value_dingle_price;
	}

}
