/*
 * Lists MyOrderBean search results with single selection. The adapter owns its list, and
 * setNewData replaces that list and resets every flag to false. The flags sit in a static map
 * keyed by position, separate from ItemMyOrderAdapter's map. Clicking a row leaves it as the only
 * checked row, reports the position through setSearchClick on RelevanceOrderActivity, and rebinds
 * the list.
 */
package com.dallalix.cits.travemark.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.activity.RelevanceOrderActivity;
import com.dallalix.cits.travemark.bean.MyOrderBean;
import com.dallalix.cits.travemark.view.ItemMyOrderView;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemSearchTravelAdapter extends BaseAdapter {
	
	private static HashMap<Integer, Boolean> CheckItem = null;
	/**
	 * The list starts empty, so the constructor's setCheckItem adds no flags and getCount is 0
	 * until setNewData is called.
	 */
	private ArrayList<MyOrderBean> orders=new ArrayList<MyOrderBean>();
	private Activity act;
	
	public ItemSearchTravelAdapter(Activity act){
		this.act = act;
		CheckItem = new HashMap<Integer, Boolean>();
		setCheckItem();
	}
	
	public void setCheckItem() {
		for(int i=0; i<orders.size(); i++){
			getCheckItem().put(i, false);
		}
	}
	
	public void setActivityCheckItem() {

	}

	public HashMap<Integer, Boolean> getCheckItem() {
		return CheckItem;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ItemSearchTravelAdapter.CheckItem = isSelected;
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		View convertView;
		ViewHolder holder;
		if (view == null) {
			convertView = View.inflate(act, R.layout.item_my_order_view, null);
			holder = new ViewHolder();
			holder.item= (ItemMyOrderView) convertView.findViewById(R.id.item_order_view);
			convertView.setTag(holder);
		} else {
			convertView = view;
			holder = (ViewHolder) convertView.getTag();
		}
		MyOrderBean itemBean = orders.get(position);
		// A missing flag unboxes from null and throws, so rows can bind only for positions that
		// setNewData has filled.
		boolean  b= getCheckItem().get(position);
		holder.item.setContent(itemBean, b);
		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				boolean bCheck = CheckItem.get(position);
				// A tap on an unchecked row clears positions 0 to size-1 and then checks that row;
				// a tap on a checked row keeps it checked.
				if (!bCheck) {
					// single selection: clear all others first
					for(int i=0; i<orders.size(); i++){
						CheckItem.put(i, false);
					}
					CheckItem.put(position, true);
				} else {
					CheckItem.put(position, true);
				}
				((RelevanceOrderActivity)act).setSearchClick(position);
				notifyDataSetChanged();      
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		ItemMyOrderView item;
	}
	
	public void setNewData(ArrayList<MyOrderBean> orders) {
		// The new list is held as given, and the list does not refresh itself; the caller must
		// request a rebind.
		this.orders=orders;
		setCheckItem();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

}
