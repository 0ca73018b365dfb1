/*
 * Lists the hotel increment services of an order. The constructor inflates the shared
 * cits_freewalker_order_value layout and creates a FreeWalkerOrderAddAdapter; setdata turns each
 * FreeWalkerOrderRequestDetailHotelAttachInfo into a FreeWalkerOrderOtherInfo row in input order,
 * then attaches the adapter and gives it the rows. Unlike the sibling panels, this one sets no
 * title.
 */
package com.dallalix.cits.freewalker.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.adapter.FreeWalkerOrderAddAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderOtherInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailHotelAttachInfo;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.ListViewShowAll;

import java.util.ArrayList;

public class FreeWalkerOrderValueInfor extends LinearLayout {
	private Activity mContext;
	private ListViewShowAll  list;
	private FreeWalkerOrderAddAdapter adapter;

	public FreeWalkerOrderValueInfor(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = (Activity) context;
		mContext.getLayoutInflater().inflate(R.layout.cits_freewalker_order_value, this,
				true);
		inintview();
	}
	
	private void inintview(){
		list = (ListViewShowAll) findViewById(R.id.lv_other_list);
		adapter = new FreeWalkerOrderAddAdapter(mContext);
	}
	
	private void setview(ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> incrementServices){
		ArrayList<FreeWalkerOrderOtherInfo> addList = new ArrayList<FreeWalkerOrderOtherInfo>();
			for(int i = 0;i< incrementServices.size();i++){
				FreeWalkerOrderOtherInfo add = new FreeWalkerOrderOtherInfo();
				FreeWalkerOrderRequestDetailHotelAttachInfo addhotolin = incrementServices.get(i);
				add.setSale_price(addhotolin.getPrice());
				// Missing use dates, as judged by StringUtil.isNull, are replaced with "- -" so
				// the row never shows a blank date.
				if(StringUtil.isNull(addhotolin.getUse_date())){
					add.setUse_date("- -");
				}else{
					add.setUse_date(addhotolin.getUse_date());
				}
				add.setName(addhotolin.getAttach_name());
				add.setNum(addhotolin.getOrderNum());
				// The second price field is always set to the fixed text "0.00" rather than taken
				// from the service.
				add.setDingle_price("0.00");
				add.setType(add.getType());
				addList.add(add);
			}
		// The adapter is attached only after the full row list is built, and setList then supplies
		// the rows.
		list.setAdapter(adapter);
		adapter.setList(addList);
	}
	
	public void setdata(ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> incrementServices){
		setview(incrementServices);
	}

}
