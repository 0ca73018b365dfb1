/*
 * Binds distributor store rows with name, phone, address and distance from the current location
 * held in CitsConstants. The map button on each row carries its RetailSalesInfo as a tag. The
 * adapter itself is the one click listener for every row, so clicks go to onClick, which opens the
 * store's map location.
 */
package com.dallalix.cits.membercenter.adapter;

import android.app.Activity;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.entity.RetailSalesInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.StringUtil;

/**
 * 个人中心的分销商地址查询列表的适配器
 */
public class RetailSalesListAdapter extends ArrayListAdapter<RetailSalesInfo> implements View.OnClickListener {
	private LayoutInflater mInflater;
	
	public RetailSalesListAdapter(Activity mContext) {
		super(mContext);
		
		mInflater = mContext.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RetailSalesInfo retailSalesInfo = getItem(position);
		View view = convertView;
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.cits_retail_sales_listitem, null);
			holder.retail_sales_name = (TextView) view.findViewById(R.id.txt_retail_sales_name);
			holder.retail_sales_phone = (TextView) view.findViewById(R.id.txt_retail_sales_phone);
			holder.retail_sales_addr = (TextView) view.findViewById(R.id.txt_retail_sales_addr);
			holder.txt_from_current_position = (TextView) view.findViewById(R.id.txt_from_current_position);
			holder.retail_sales_see_map = (Button) view.findViewById(R.id.btn_retail_sales_see_map);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.retail_sales_name.setText(retailSalesInfo.getArea_name() + "    " + retailSalesInfo.getStoreName());
		holder.retail_sales_phone.setText(retailSalesInfo.getTel());
		holder.retail_sales_addr.setText(retailSalesInfo.getStoreAdd());
	   
		// gps2m gets the current latitude and longitude followed by pointF.y and pointF.x, so the
		// parsed point's y is paired with latitude and x with longitude.
		PointF pointF = CommonUtil.getLong_latitute(retailSalesInfo.getMarketing_locate());
        double distance_dots = CommonUtil.gps2m(CitsConstants.CURRENT_LOCATE_LATITUDE, 
        		CitsConstants.CURRENT_LOCATE_LONGTITUDE, pointF.y, pointF.x);
        // From 1000 upward the distance is shown in 千米; for example, 2500 becomes 2500 / 1000 =
        // 2.5, giving "2.5" before removeLittleDot. Below 1000, the value goes out in 米 as it is.
        if (distance_dots >= 1000) {
        	String distance = String.valueOf(distance_dots / 1000);
        	distance = StringUtil.removeLittleDot(distance);
        	
            String string = mContext.getString(R.string.from_current_position) + distance + "千米";
             
            // The 5 and string.length() arguments set a range that starts at a fixed offset,
            // whatever the length of the from_current_position prefix.
            StringUtil.setTextColorAndSize(mContext, holder.txt_from_current_position, 
            		string, 5, string.length(), 
            		mContext.getResources().getColor(R.color.red_ff2a00), true, 15);
        }
        else {
        	String distance = String.valueOf(distance_dots);
        	distance = StringUtil.removeLittleDot(distance);
        	
            String string = mContext.getString(R.string.from_current_position) + distance + "米";
             
            StringUtil.setTextColorAndSize(mContext, holder.txt_from_current_position, 
            		string, 5, string.length(), 
            		mContext.getResources().getColor(R.color.red_ff2a00), true, 15);
        }
		
		// The tag is rewritten on every bind, so a recycled button always carries the item now
		// shown, and the shared onClick reads it from there.
		holder.retail_sales_see_map.setTag(retailSalesInfo);
		holder.retail_sales_see_map.setOnClickListener(this);

		return view;
	}
	
	static class ViewHolder {
		TextView retail_sales_name;
		TextView retail_sales_phone;
		TextView retail_sales_addr;
		TextView txt_from_current_position;
		Button retail_sales_see_map;
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		
		// Only the map button id is handled, and clicks from any other view are ignored.
		switch(vId){
			case R.id.btn_retail_sales_see_map:
				RetailSalesInfo retailSalesInfo = (RetailSalesInfo) v.getTag();
				
				//分销商地址定位
				ActivitySkipUtil.skipToRetailSalesMapLocation(mContext, retailSalesInfo);
				
				break;
		}
	}
}
