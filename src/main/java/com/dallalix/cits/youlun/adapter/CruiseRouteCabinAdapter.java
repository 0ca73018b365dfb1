/*
 * Lays out cabin options four to a row, highlights the selected one and reports taps through
 * onItemSelectListener. setDataList flattens a map of cabin groups into dataList with the
 * preselected cabin first. getView turns a row position into the index of its first cabin, and
 * setNextText fills up to four slots from there. The selection is held as a cabin index in
 * currentSelectedItem; a tap only notifies the listener, and the highlight moves once
 * setCurrentSelectedItem is called.
 */
package com.dallalix.cits.youlun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.youlun.bean.CruiseDetialPriceInfoVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CruiseRouteCabinAdapter extends BaseAdapter implements View.OnClickListener{
	private ArrayList<CruiseDetialPriceInfoVO> dataList;
	/**
	 * Number of cabins, equal to dataList's size after setDataList; setNextText stops filling
	 * slots at it.
	 */
	private int length = 0;
	private LayoutInflater mInflater;
	/**
	 * A cabin index into dataList, not a row position; 0 matches the preselected cabin that
	 * setDataList puts first.
	 */
	private int currentSelectedItem = 0; // 选中的
	private String nomal_color = "#D8D8D8";
	private onItemSelectListener listener;

	public CruiseRouteCabinAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Takes the first element of each group, so every group list must be non-empty. The group
	 * whose key equals the given cabininfo goes to index 0 and the rest follow the map's iteration
	 * order. No notifyDataSetChanged is called here.
	 */
	public void setDataList(HashMap<String, ArrayList<CruiseDetialPriceInfoVO>> dataMap, CruiseDetialPriceInfoVO mCruiseDetialPriceInfoVO) {
		length = dataMap.size();
		dataList = new ArrayList<CruiseDetialPriceInfoVO>();
		for (Map.Entry<String, ArrayList<CruiseDetialPriceInfoVO>> entry : dataMap.entrySet()) {
			if(entry.getKey().equals(mCruiseDetialPriceInfoVO.cabininfo)){
				dataList.add(0,entry.getValue().get(0));
			} else {
				dataList.add(entry.getValue().get(0));
			}
			
		}
		 
	}

	@Override
	public int getCount() {
		// Rows needed at four cabins each, rounded up: 5 cabins give (5+3)/4 = 2 rows, 8 give 2
		// and 9 give 3.
		return dataList == null ? 0 : ((dataList.size()+3)/4);
	}
	
	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;	
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.l_item_cruise_route_cabin, parent, false);
			holder = new ViewHolder();
			holder.tv01=(TextView) convertView.findViewById(R.id.tv_01);
			holder.tv02=(TextView) convertView.findViewById(R.id.tv_02);
			holder.tv03=(TextView) convertView.findViewById(R.id.tv_03);
			holder.tv04=(TextView) convertView.findViewById(R.id.tv_04);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Index of this row's first cabin. Slots 2 to 4 are hidden first so a recycled row shows
		// only the slots setNextText fills again.
		int i =position*4;
		holder.tv02.setVisibility(View.INVISIBLE);
		holder.tv03.setVisibility(View.INVISIBLE);
		holder.tv04.setVisibility(View.INVISIBLE);
		
		setNextText(i,holder);
		
		return convertView;
	}

	/**
	 * Fills slot one unconditionally, then each further slot while the running index stays below
	 * length. With 5 cabins, row 1 starts at 4, fills slot one and stops at 5. Each slot's tag
	 * holds its cabin index for onClick.
	 */
	private void setNextText(int i,ViewHolder holder) {
		CruiseDetialPriceInfoVO cruiseDetialPriceInfoVO = dataList.get(i);
		holder.tv01.setText(cruiseDetialPriceInfoVO.cabininfo);
		holder.tv01.setTag(i);
		holder.tv01.setOnClickListener(this);
		if (currentSelectedItem == i){
			holder.tv01.setTextColor(Color.WHITE);
			holder.tv01.setBackgroundResource(R.drawable.cruise_bg_rect_solid_blue);
		}else{
			holder.tv01.setTextColor(Color.parseColor(nomal_color));
			holder.tv01.setBackgroundResource(R.drawable.cruise_bg_rect_stroke);
		}
		
		i++;
		if(i<length){
			holder.tv02.setVisibility(View.VISIBLE);
			CruiseDetialPriceInfoVO cruiseDetialPriceInfoVO02 = dataList.get(i);
			holder.tv02.setText(cruiseDetialPriceInfoVO02.cabininfo);
			holder.tv02.setTag(i);
			holder.tv02.setOnClickListener(this);
			if (currentSelectedItem == i){
				holder.tv02.setTextColor(Color.WHITE);
				holder.tv02.setBackgroundResource(R.drawable.cruise_bg_rect_solid_blue);
			}else{
				holder.tv02.setTextColor(Color.parseColor(nomal_color));
				holder.tv02.setBackgroundResource(R.drawable.cruise_bg_rect_stroke);
			}
			
			i++;
			if(i<length){
				holder.tv03.setVisibility(View.VISIBLE);
				CruiseDetialPriceInfoVO cruiseDetialPriceInfoVO03 = dataList.get(i);
				holder.tv03.setText(cruiseDetialPriceInfoVO03.cabininfo);
				holder.tv03.setTag(i);
				holder.tv03.setOnClickListener(this);
				if (currentSelectedItem == i){
					holder.tv03.setTextColor(Color.WHITE);
					holder.tv03.setBackgroundResource(R.drawable.cruise_bg_rect_solid_blue);
				}else{
					holder.tv03.setTextColor(Color.parseColor(nomal_color));
					holder.tv03.setBackgroundResource(R.drawable.cruise_bg_rect_stroke);
				}
				i++;
				if(i<length){
					holder.tv04.setVisibility(View.VISIBLE);
					CruiseDetialPriceInfoVO cruiseDetialPriceInfoVO04 = dataList.get(i);
					holder.tv04.setText(cruiseDetialPriceInfoVO04.cabininfo);
					holder.tv04.setTag(i);
					holder.tv04.setOnClickListener(this);
					if (currentSelectedItem == i){
						holder.tv04.setTextColor(Color.WHITE);
						holder.tv04.setBackgroundResource(R.drawable.cruise_bg_rect_solid_blue);
					}else{
						holder.tv04.setTextColor(Color.parseColor(nomal_color));
						holder.tv04.setBackgroundResource(R.drawable.cruise_bg_rect_stroke);
					}
				}
			}
		}
		
	}

	private class ViewHolder {		
		TextView tv01;
		TextView tv02;
		TextView tv03;
		TextView tv04;

	}


	public  interface onItemSelectListener {
		public abstract void onItemSelected(int position);
	}
	
	/**
	 * Moves the highlight and rebinds all rows so the old and new cells both recolor.
	 */
	public void setCurrentSelectedItem(int index) {
		this.currentSelectedItem = index;
		notifyDataSetChanged();
	}
	
	public int getCurrentSelectedItem() {
		return currentSelectedItem;
	}
	
	public void setOnItemSelectListener(onItemSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Hands the tapped cell's cabin index to the listener without changing the selection; taps do
	 * nothing while no listener is set.
	 */
	@Override
	public void onClick(View v) {
		if (null != listener){
			int index = (Integer)v.getTag();
			listener.onItemSelected(index);
		}
		
	}

 
}
