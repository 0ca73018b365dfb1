/*
 * Shows a checkable list of tourists. Selection lives in cbStatues, keyed by row position rather
 * than held in the CheckBoxes, so recycled rows are redrawn from the map. setSelectedDataList,
 * changeSelectItem and setAllShow write the map, and getSelectTourists reads it back. In mode 1
 * every box is drawn checked, but the map stays unchanged.
 */
package com.dallalix.cits.travelservices.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.travelservices.bean.MimeSatisTour;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@SuppressLint("UseSparseArrays")
public class MimeSatisTouristAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private ArrayList<MimeSatisTour> dataList;

	/**
	 * Maps row position to its checked flag; a missing key counts as unchecked.
	 */
	private HashMap<Integer, Boolean> cbStatues;
	
	private int mode = 0;	//0:按选中状态显示 , 1:全部勾选

	public MimeSatisTouristAdapter(Context context) {
		this.cbStatues = new HashMap<Integer, Boolean>();
		mInflater = LayoutInflater.from(context);
	}

	public MimeSatisTouristAdapter(Context context, ArrayList<MimeSatisTour> dataList) {
		this.dataList = dataList;
		this.cbStatues = new HashMap<Integer, Boolean>();
		mInflater = LayoutInflater.from(context);
	}

	public void setDataList(ArrayList<MimeSatisTour> dataList) {
		this.dataList = dataList;
	}
	
	/**
	 * Only marks matching rows, found by equals, as checked and never clears other entries. A null
	 * list does nothing, and dataList must already be set.
	 */
	public void setSelectedDataList(ArrayList<MimeSatisTour> selectedDataList){
		if(selectedDataList == null){
			return;
		}
		for(int i = 0;i<dataList.size();i++){
			MimeSatisTour mimeSatisTour = dataList.get(i);
			if(selectedDataList.contains(mimeSatisTour)){
				cbStatues.put(i, true);
			}
		}
	}

	public void setMode(int mode){
		this.mode = mode;
	}
	
	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	
	/**
	 * Entries are visited in HashMap order, so the result need not follow row order. Every key
	 * must be a valid index into the current dataList, and false entries are skipped.
	 */
	public ArrayList<MimeSatisTour> getSelectTourists() {
		ArrayList<MimeSatisTour> selectDataList = new ArrayList<MimeSatisTour>();
		Set<Map.Entry<Integer, Boolean>> cbStatusesSet = cbStatues.entrySet();
		for (Map.Entry<Integer, Boolean> entry : cbStatusesSet) {
			int key = entry.getKey();
			Boolean value = entry.getValue();
			if (value) {
				selectDataList.add(dataList.get(key));
			}
		}
		return selectDataList;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.l_item_mime_satis_select_tourist, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.cb = (CheckBox)convertView.findViewById(R.id.cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MimeSatisTour mimeSatisTour = dataList.get(position);
		holder.tv_name.setText(mimeSatisTour.touristName);
		// Modes other than 0 and 1 leave the recycled CheckBox in whatever state it last had.
		if(mode == 0){
			Boolean isSlect = cbStatues.get(position);
			if (isSlect != null && isSlect){
				holder.cb.setChecked(true);
			} else {
				holder.cb.setChecked(false);
			}
		} else if(mode == 1){
			holder.cb.setChecked(true);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tv_name;
		CheckBox cb;
	}

	/**
	 * Toggles one row: a missing or false flag becomes true, and a true flag becomes false.
	 */
	public void changeSelectItem(Integer position) {
		Boolean isSlect = cbStatues.get(position);
		if (isSlect == null || !isSlect) {
			cbStatues.put(position, true);
		} else {
			cbStatues.put(position, false);
		}
		notifyDataSetChanged();
	}

	/**
	 * Writes an explicit true or false for every current row, so select-all and clear-all both
	 * replace earlier choices.
	 */
	public void setAllShow(boolean status) {
		for (int i = 0; i < dataList.size(); i++) {
			cbStatues.put(i, status);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Joins the touristId of every row in dataList with commas, e.g. ids 7 and 9 give "7,9", with
	 * no trailing comma.
	 */
	public String getReusltTourist(){
		StringBuilder sb = new StringBuilder();
		for(int i = 0;i<dataList.size();i++){
			if(i>0){
				sb.append(",");
			}
			sb.append(dataList.get(i).touristId);
		}
		return sb.toString();
	}
}
