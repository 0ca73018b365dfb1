/*
 * Lists the add-on products of a cruise order, each row showing a name, a required-item marker and
 * a computed price. setDataList appends two source lists into one list the adapter owns.
 * setTouristNum sets the head count used for required items. getView both renders a row and
 * updates that row's bean, and changeShow puts a bean back into its slot and refreshes the list.
 */
package com.dallalix.cits.youlun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.youlun.bean.CruiseProductBean;

import java.util.ArrayList;
import java.util.List;

public class CruiseProductAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<CruiseProductBean> dataList;
	/**
	 * Head count applied to required products when their rows are rendered; it stays 0 until
	 * setTouristNum is called.
	 */
	private int touristNum = 0;

	public CruiseProductAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Appends rather than replaces: entries of dataList come first, then those of dataList2, and
	 * null or empty arguments are skipped. Calling it twice with the same lists doubles the rows.
	 */
	public void setDataList(List<CruiseProductBean> dataList,
			List<CruiseProductBean> dataList2) {
		if (this.dataList == null) {
			this.dataList = new ArrayList<CruiseProductBean>();
		}

		if (dataList != null && dataList.size() > 0)
			this.dataList.addAll(dataList);

		if (dataList2 != null && dataList2.size() > 0)
			this.dataList.addAll(dataList2);

	}

	public ArrayList<CruiseProductBean> getDataList() {
		return dataList;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return dataList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Finds the slot with indexOf, which depends on CruiseProductBean's equals, stores the given
	 * bean there and redraws the list.
	 */
	public void changeShow(CruiseProductBean mCruiseProductBean) {
		int index = dataList.indexOf(mCruiseProductBean);
		dataList.set(index, mCruiseProductBean);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder viewHolder;

		if (arg1 == null) {
			arg1 = mInflater.inflate(R.layout.l_item_cruise_order_product,
					arg2, false);
			viewHolder = new ViewHolder();
			viewHolder.tv_statues = (TextView) arg1
					.findViewById(R.id.tv_statues);
			viewHolder.tv_name = (TextView) arg1.findViewById(R.id.tv_name);
			viewHolder.tv_price = (TextView) arg1.findViewById(R.id.tv_price);

			arg1.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) arg1.getTag();
		}

		CruiseProductBean item = dataList.get(arg0);

		// 必选产品：按游客人数计
		if (item.required == 1) {
			item.is_need = true;
			item.need_num = touristNum;
			viewHolder.tv_statues.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tv_statues.setVisibility(View.GONE);
		}

		viewHolder.tv_name.setText(item.addition_name);

		// Price is prop_price times need_num for items that are needed and 0 otherwise. With
		// prop_price 800.0 and need_num 3 the row shows the prefix sign followed by "2400.0",
		// because the double is appended as is.
		double price = 0;
		if (item.is_need) {
			price = item.prop_price * (double) item.need_num;
		}
		viewHolder.tv_price.setText("\uffe5" + price);

		return arg1;
	}

	/**
	 * Does not trigger a redraw; the new count reaches the beans only when their rows are rendered
	 * again.
	 */
	public void setTouristNum(int touristNum) {
		this.touristNum = touristNum;
	}

	private class ViewHolder {
		TextView tv_statues;
		TextView tv_name;
		TextView tv_price;
	}
}
