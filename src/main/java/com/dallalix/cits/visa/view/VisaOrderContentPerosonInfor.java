/*
 * Custom LinearLayout that inflates a shared order-section layout, sets its heading to a fixed
 * visa-applicant title and lists the given tourists through a VisaContextPersonAdapter. Callers
 * pass data only through setdata.
 */
package com.dallalix.cits.visa.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.visa.adpter.VisaContextPersonAdapter;
import com.dallalix.cits.visa.domain.VisaOrderTourist;
import com.dallalix.cits.widget.ListViewShowAll;

import java.util.ArrayList;

public class VisaOrderContentPerosonInfor extends LinearLayout {
	
	private Activity mContext;
	private ListViewShowAll listview;
	private VisaContextPersonAdapter adapter;
	private TextView tv_title;
	
	public VisaOrderContentPerosonInfor(Context context,AttributeSet attrs){
		super(context, attrs);
		// The context is cast to Activity to reach its layout inflater, so creating this view from
		// any non-Activity context throws ClassCastException.
		mContext = (Activity)context;
		mContext.getLayoutInflater().inflate(R.layout.cits_ordermessage_freewalker_order_hotel, this, true);	
		inintview();
	}
	
	//初始化控件
	private void inintview(){
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("办签人信息");
		listview = (ListViewShowAll) findViewById(R.id.lv_other_list);
		adapter = new VisaContextPersonAdapter(mContext);
	}

	//显示控件
	private void setview(ArrayList<VisaOrderTourist> visaOrderTourist){
		// The same adapter is attached again on every call before its list is replaced.
		listview.setAdapter(adapter);
		adapter.setList(visaOrderTourist);
	}

	//提供外界访问方法
	/**
	 * 绑定数据
	 */
	public void setdata(ArrayList<VisaOrderTourist> visaOrderTourist){
		setview(visaOrderTourist);
	}

}
