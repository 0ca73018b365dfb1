/*
 * Shows the attached extra products of an order as a list under a fixed title. The constructor
 * inflates the shared cits_freewalker_order_value layout, finds the title and list views and
 * creates one adapter. setdata converts each FreeWalkerOrderRequestDetailAttachInfo into a
 * FreeWalkerOrderOtherInfo row, keeping input order, and hands the rows to the adapter.
 */
package com.dallalix.cits.freewalker.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.adapter.FreeWalkerOrderOtherAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderOtherInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailAttachInfo;
import com.dallalix.cits.widget.ListViewShowAll;

import java.util.ArrayList;

public class FreeWalkerOrderOtherInfor extends LinearLayout {
	private Activity mContext;
	private ListViewShowAll list;
	private FreeWalkerOrderOtherAdapter adapter;
	private TextView tv_title;

	public FreeWalkerOrderOtherInfor(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = (Activity) context;
		mContext.getLayoutInflater().inflate(R.layout.cits_freewalker_order_value, this,
				true);
		inintview();
	}
	
	private void inintview(){
		tv_title = (TextView) findViewById(R.id.tv_title);
		list = (ListViewShowAll) findViewById(R.id.lv_other_list);
		// One adapter instance is kept for the view's lifetime, so repeated setdata calls reuse it
		// instead of building a new one.
		adapter = new FreeWalkerOrderOtherAdapter(mContext);
	}
	
	private void setview(ArrayList<FreeWalkerOrderRequestDetailAttachInfo> attaches){
		tv_title.setText(mContext.getResources().getString(R.string.fw_other_title));
		// The adapter is attached on every call, after the title is set; an empty attaches list
		// yields an empty row list, and a null one throws.
		list.setAdapter(adapter);
		ArrayList<FreeWalkerOrderOtherInfo> addList = new ArrayList<FreeWalkerOrderOtherInfo>();
			for(int i = 0;i< attaches.size();i++){
				FreeWalkerOrderRequestDetailAttachInfo info = attaches.get(i);
				FreeWalkerOrderOtherInfo add = new FreeWalkerOrderOtherInfo();
				add.setName(info.getAttach_product_name());
				add.setNum(info.getOrderNum());
				add.setSale_price(info.getPrice());
				add.setDingle_price(info.getTotal_money());
				// These rows carry no use date, so each shows the placeholder "- -".
				add.setUse_date("- -");
				addList.add(add);
			}
		adapter.setList(addList);
	}
	
	public void setdata(ArrayList<FreeWalkerOrderRequestDetailAttachInfo> attaches ){
		setview(attaches);
	}
}
