/*
 * Lists MyOrderBean items with single selection. The selection flags live in a static map keyed by
 * position, so every instance of this class shares them. setItemList resets each flag to false.
 * Clicking a row leaves it as the only checked row, tells RelevanceOrderActivity which row was
 * chosen, and then rebinds the list.
 */
package com.dallalix.cits.travemark.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.activity.RelevanceOrderActivity;
import com.dallalix.cits.travemark.bean.MyOrderBean;
import com.dallalix.cits.travemark.view.ItemMyOrderView;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemMyOrderAdapter extends MyBaseAdapter<MyOrderBean> {

	/**
	 * The map is static, so each new instance replaces it for all instances, and setIsSelected can
	 * swap it from outside.
	 */
	private static HashMap<Integer, Boolean> CheckItem = null;
	
	public ItemMyOrderAdapter(Context context) {
		super(context);
		CheckItem = new HashMap<Integer, Boolean>();
	}
	
	@Override
	public void setItemList(ArrayList<MyOrderBean> itemList) {
		super.setItemList(itemList);
		// This must come after super.setItemList, because setCheckItem reads the size of the new
		// list.
		setCheckItem();
	}
	
	public void setCheckItem() {
		// This overwrites keys 0 to size-1 with false and leaves any other keys as they are.
		for(int i=0; i<getItemList().size(); i++){
			getCheckItem().put(i, false);
		}
	}
	
	public void setActivityCheckItem() {

	}

	public HashMap<Integer, Boolean> getCheckItem() {
		return CheckItem;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ItemMyOrderAdapter.CheckItem = isSelected;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		View convertView;
		ViewHolder holder;
		if (view == null) {
			convertView = View.inflate(context, R.layout.item_my_order_view, null);
			holder = new ViewHolder();
			holder.item= (ItemMyOrderView) convertView.findViewById(R.id.item_order_view);
			convertView.setTag(holder);
		} else {
			convertView = view;
			holder = (ViewHolder) convertView.getTag();
		}
		MyOrderBean itemBean = getItem(position);
		// The map holds Boolean objects, so a position with no entry fails on unboxing;
		// setItemList must therefore fill the flags before any row binds.
		boolean isChecked = getCheckItem().get(position);
		holder.item.setContent(itemBean, isChecked);
		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				boolean bCheck = CheckItem.get(position);
				// Taking rows 0 to 2 with row 1 checked, tapping row 2 sets rows 0 and 1 to false
				// and row 2 to true; tapping a row that is already checked keeps it true, so a
				// click never unchecks.
				if (!bCheck) {
					// single selection: clear all others first
					for(int i=0; i<getCount(); i++){
						CheckItem.put(i, false);
					}
					CheckItem.put(position, true);
				} else {
					CheckItem.put(position, true); 
				}
				((RelevanceOrderActivity)context).setClick(position);
				notifyDataSetChanged();      
			}
		});
		return convertView;
	}
	
	class ViewHolder {
		ItemMyOrderView item;
	}

}
