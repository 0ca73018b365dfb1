/*
 * Lists the currencies added beyond the eight preset codes and opens Addcur to add more. initView
 * reads ExchangeRateAccount's static target list plus its selected currency and keeps those whose
 * code is outside the preset codes. It hands the result, with the ll_Line view, to
 * EditRateAdapter. onResume hides ll_Line while that list is empty.
 */
package com.dallalix.cits.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.EditRateAdapter;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.base.BasessActivity;
import com.dallalix.cits.bean.Currencybean;
import com.dallalix.cits.util.StatisticsUtil;
import com.dallalix.cits.util.StringUtill;
import com.dallalix.cits.view.CommonTopBar;

import java.util.ArrayList;

/**编辑货币列表
 */
public class EditRateList extends BasessActivity {
	private LinearLayout ll_Line;

	public EditRateAdapter editRateAdapter;
	public ListView listView;
	
	/**
	 * Filled only in initView; onResume reads it to set ll_Line's visibility but does not refill
	 * it.
	 */
	public  ArrayList<Currencybean> addedBeans = new ArrayList<Currencybean>();
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.edit_rate);
	}

	@Override
	public void initView() {
		CommonTopBar common_top_bar = (CommonTopBar) findViewById(R.id.commontopbar_rate);
		common_top_bar.setRightToGone(View.GONE, View.GONE);
		common_top_bar.setTitle("编辑货币列表");
		findViewById(R.id.edit_curr).setOnClickListener(this);
		listView=(ListView)findViewById(R.id.finance_list);
		ll_Line = (LinearLayout)findViewById(R.id.line_edit_rate);
		//将full添加的货币Beand放在list中
		ArrayList<Currencybean> allBeans = new ArrayList<Currencybean>();
		allBeans.addAll(ExchangeRateAccount.currencybeans);
		// The selected base currency is included too, so an added currency still shows while it is
		// the base. It can be null, for example after ExchangeRateAccount.finish clears it, which
		// the null check below covers.
		allBeans.add(ExchangeRateAccount.currencybean);
		
		// Beans with an empty code or one of the eight preset codes are dropped. Example: targets
		// EUR, USD and THB with base CNY leave only THB.
		for(Currencybean bean:allBeans) {
			if(bean!=null && !StringUtill.isEmpty(bean.currencyflag)
					&& !"CNY".equals(bean.currencyflag)
					&& !"EUR".equals(bean.currencyflag)
					&& !"USD".equals(bean.currencyflag)
					&& !"GBP".equals(bean.currencyflag)
					&& !"KRW".equals(bean.currencyflag)
					&& !"JPY".equals(bean.currencyflag)
					&& !"HKD".equals(bean.currencyflag)
					&& !"TWD".equals(bean.currencyflag)) {
				addedBeans.add(bean);
			}
		}
		
		editRateAdapter=new EditRateAdapter(this,addedBeans,ll_Line);
		listView.setAdapter(editRateAdapter);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.edit_curr:
			Intent intent=new Intent(this,Addcur.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		if(addedBeans==null
				|| addedBeans.size()==0) {
			ll_Line.setVisibility(View.GONE);
		} else {
			ll_Line.setVisibility(View.VISIBLE);
		}
		StatisticsUtil.sendStatisticsInfo((CitsApplication)getApplication(), "HLZHGJ", "编辑货币列表", "HLZHGJ", "BJHBLB");
	}
}
