/*
 * Shows recommended add-on products of an order as a titled list, using the same
 * cits_freewalker_order_value layout and FreeWalkerOrderOtherAdapter as the other-items panel. The
 * constructor finds the title and list views and creates a single adapter; setdata then maps each
 * request attachment to a display row in input order and passes the finished list to that adapter.
 * The only differences from the other-items panel are the title string and that the use date is
 * copied from the source.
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

public class FreeWalkerOrderRecomInfor extends LinearLayout{
	private Activity mContext;
	private ListViewShowAll list;
	private FreeWalkerOrderOtherAdapter adapter;
	private TextView tv_title;

	public FreeWalkerOrderRecomInfor(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = (Activity) context;
		mContext.getLayoutInflater().inflate(R.layout.cits_freewalker_order_value, this,
				true);
		inintview();
	}
	
	private void inintview(){
		tv_title = (TextView) findViewById(R.id.tv_title);
		list = (ListViewShowAll) findViewById(R.id.lv_other_list);
		adapter = new FreeWalkerOrderOtherAdapter(mContext);
	}
	
	private void setview(ArrayList<FreeWalkerOrderRequestDetailAttachInfo> freeWalkerRequestList){
		// The title comes from the fw_recom_title string resource, which is what sets this panel
		// apart from the other-items panel sharing the layout.
		tv_title.setText(mContext.getResources().getString(R.string.fw_recom_title));
		list.setAdapter(adapter);
		ArrayList<FreeWalkerOrderOtherInfo> infolist = new ArrayList<FreeWalkerOrderOtherInfo>();
		// Each input attachment becomes exactly one row, so the list shows as many entries as the
		// request holds, in the same order.
		for(int i = 0; i < freeWalkerRequestList.size(); i ++){
			FreeWalkerOrderRequestDetailAttachInfo freewalkerordernewAttachInfo = freeWalkerRequestList.get(i);
			FreeWalkerOrderOtherInfo RecomInfo = new FreeWalkerOrderOtherInfo();
			RecomInfo.setName(freewalkerordernewAttachInfo.getAttach_product_name());
			RecomInfo.setNum(freewalkerordernewAttachInfo.getOrderNum());
			RecomInfo.setSale_price(freewalkerordernewAttachInfo.getPrice());
			RecomInfo.setDingle_price(freewalkerordernewAttachInfo.getTotal_money());
			// The use date is copied as given, with no placeholder when it is missing.
			RecomInfo.setUse_date(freewalkerordernewAttachInfo.getUse_date());
			infolist.add(RecomInfo);
		}
		adapter.setList(infolist);
	}
	
	public void setdata(ArrayList<FreeWalkerOrderRequestDetailAttachInfo> freeWalkerRequestList){
		setview(freeWalkerRequestList);
	}

}
