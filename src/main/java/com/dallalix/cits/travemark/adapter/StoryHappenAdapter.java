/*
 * Backs a list of location names in which a tap keeps at most one row checked. The checked state
 * lives in a map from row position to Boolean. Whenever data is set, that map gets false for every
 * position. getView reads it to draw each row, and SelectCheckItem flips it when a row is tapped.
 * Each tap reports the position and its new state to the hosting StoryHappenedActivity and redraws
 * the list.
 */
package com.dallalix.cits.travemark.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.activity.StoryHappenedActivity;
import com.dallalix.cits.travemark.bean.LocName;
import com.dallalix.cits.travemark.view.LocaSignSelItem;
import com.dallalix.cits.util.LogUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 支持item的复用
 */

public class StoryHappenAdapter extends BaseAdapter {

	private List<LocName> locList;
	/**
	 * Static, so every instance shares one map. Each constructor call replaces it, and
	 * setIsSelected swaps in a caller's map.
	 */
	private static HashMap<Integer,Boolean> CheckItem = null;
	private Context ctx;

	@SuppressLint("UseSparseArrays")
	public StoryHappenAdapter(Context mainActivity, List<LocName> list) {
		this.ctx = mainActivity;
		CheckItem = new HashMap<Integer,Boolean>();
		locList = list;
		setCheckItem();
	}
	/**
	 * Seeds keys 0 to size-1 with false. SelectCheckItem unboxes these values, so every shown
	 * position needs a key.
	 */
	public void setCheckItem(){
		for(int i=0;i<locList.size();i++) {
			getCheckItem().put(i, false);				 
		}	
	}
	public void setActivityCheckItem(){
		
	}

	public HashMap<Integer, Boolean> getCheckItem() {
		return CheckItem;
	}

	public static void setIsSelected(HashMap<Integer,Boolean> CheckItem) {
		StoryHappenAdapter.CheckItem = CheckItem;
	}
	  
	@Override
	public int getCount() {
		// Both branches yield the list size.
		return locList.size() == 0 ? 0 : locList.size();
	}
 
	@Override
	public Object getItem(int position) {
		return null;
	}
 
	@Override
	public long getItemId(int position) {
		return 0;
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
		// Field b of LocName supplies the row text.
		String content = locList.get(position).b;
		Boolean isCheck = getCheckItem().get(position);
		LogUtil.show(content +" " +isCheck);
		holder.item.setContent(content,isCheck);
		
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
	 * Tapping an unchecked row clears all rows and then checks it; tapping the checked row
	 * unchecks it, leaving none checked. For example, with rows 0..2 and row 1 checked, tapping
	 * row 2 gives {false,false,true}, and tapping row 2 again gives all false.
	 */
	public void SelectCheckItem(int position) {
		boolean bCheck = CheckItem.get(position);
		if (!bCheck) {
			for (int i = 0; i < locList.size(); i++) {
				CheckItem.put(i, false);
			}
			CheckItem.put(position, true);
		} else {
			// After these two puts the entry ends as false.
			CheckItem.put(position, true);
			CheckItem.put(position, false);
		}
		((StoryHappenedActivity) ctx).setClick(position,getCheckItem().get(position));
		notifyDataSetChanged();
	}
	public void setNewData(List<LocName> list){
		CheckItem.clear();
		locList = list;
		setCheckItem();
		
	}
	/**
	 * size is the first new position and count is how many keys to add: size 10 and count 5 seed
	 * keys 10..14 with false before the list is appended. Existing checks are kept.
	 */
	public void setNewDataByLoad(List<LocName> list,int size,int count){
		int end = size + count;
		for(;size< end; size++) {
			getCheckItem().put(size, false);
		}
		locList.addAll(list);
		notifyDataSetChanged();
		
	}
}
