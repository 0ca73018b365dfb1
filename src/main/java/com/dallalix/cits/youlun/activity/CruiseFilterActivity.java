/*
 * Cruise-route filter form. It reads three serializable extras, of which cruiseRouteFilterBean
 * holds the current filter and is dereferenced without a null check. Each row opens a picker
 * through ActivitySkipUtil with its own request code. onActivityResult writes the choice into the
 * filter bean and updates the row text. The query button returns the bean under "result" with
 * RESULT_OK. The route row is clickable only when no mCruiseListBean was passed.
 */
package com.dallalix.cits.youlun.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.youlun.bean.CommonKeyValue;
import com.dallalix.cits.youlun.bean.CruiseListBean;
import com.dallalix.cits.youlun.bean.CruiseRouteFilterBean;
import com.dallalix.cits.youlun.bean.CruiseRouteResultBean;

/**
 * 筛选邮轮旅游
 */
public class CruiseFilterActivity extends Activity implements View.OnClickListener{
	/**
	 * Request codes that tell the picker results apart in onActivityResult.
	 */
	private static final int FILTER_ROUTE =	0x1101;		
	private static final int FILTER_ROUTE_DATE =	0x1102;		
	private static final int FILTER_ROUTE_START_PLACE =	0x1103;		
	private static final int FILTER_ROUTE_DEST =	0x1104;	
	private static final int  FILTER_ROUTE_PRICE=0x1105;
	
	private TextView tv_filter_route,tv_start_date,tv_start_place,tv_dest_place,tv_price;
	
	private CruiseRouteResultBean mCruiseRouteResultBean;
	private CruiseListBean mCruiseListBean;
	private CruiseRouteFilterBean cruiseRouteFilterBean;
	
	/**
	 * Index 0 is blank so a stored key maps straight to its label. Only indexes above 0 are
	 * displayed, so startDate must parse to 0–4, or the lookup throws
	 * ArrayIndexOutOfBoundsException.
	 */
	String[] dateStrs={"","5天以内","6-8天","9-10天","10天以上"};
	
	/**
	 * Same scheme as dateStrs: price must parse to 0–5.
	 */
	String[] priceStrs={"","2千以内","2001-5000","5001-9999","10000-20000","2万以上"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCruiseRouteResultBean = (CruiseRouteResultBean) getIntent().getSerializableExtra("mCruiseRouteResultBean");
		mCruiseListBean=(CruiseListBean) getIntent().getSerializableExtra("mCruiseListBean");
		cruiseRouteFilterBean=(CruiseRouteFilterBean) getIntent().
				getSerializableExtra("cruiseRouteFilterBean");
		setContentView(R.layout.l_activity_cruise_filter);
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getResources().getString(R.string.screen_title));
		findViewById(R.id.tv_query).setOnClickListener(this);//查询按钮
		
		tv_filter_route=(TextView)findViewById(R.id.tv_filter_route);
		tv_start_date=(TextView)findViewById(R.id.tv_start_date);
		tv_start_date.setOnClickListener(this);
		tv_start_place=(TextView)findViewById(R.id.tv_start_place);
		tv_start_place.setOnClickListener(this);
		tv_dest_place=(TextView)findViewById(R.id.tv_dest_place);
		tv_dest_place.setOnClickListener(this);
		tv_price=(TextView)findViewById(R.id.tv_price);
		tv_price.setOnClickListener(this);
		// When a cruise was passed, its area is shown and the route row gets no click listener, so
		// it cannot be changed.
		if(mCruiseListBean!=null){
			tv_filter_route.setText(mCruiseListBean.areaName);
		}else{
			if(cruiseRouteFilterBean.routeLine!=null){
				tv_filter_route.setText(cruiseRouteFilterBean.routeLine.areaName);
			}
			tv_filter_route.setOnClickListener(this);
		}
		
		if(!StringUtil.isNull(cruiseRouteFilterBean.startDate)){
			// parseInt throws NumberFormatException for non-numeric text.
			int index=Integer.parseInt(cruiseRouteFilterBean.startDate);
			if(index>0){
				tv_start_date.setText(dateStrs[index]);
			}
		}
		if(!StringUtil.isNull(cruiseRouteFilterBean.startPlace)){
			tv_start_place.setText(cruiseRouteFilterBean.startPlace);
		}
		if(cruiseRouteFilterBean.dest!=null){
			tv_dest_place.setText(cruiseRouteFilterBean.dest.dest_name);
		}
		if(!StringUtil.isNull(cruiseRouteFilterBean.price)){
			int index=Integer.parseInt(cruiseRouteFilterBean.price);
			if(index>0){
				tv_price.setText(priceStrs[index]);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_price:
				ActivitySkipUtil.skipToCruiseFilterRoutePrice(CruiseFilterActivity.this,FILTER_ROUTE_PRICE);
				break;
			case R.id.tv_start_date:
				ActivitySkipUtil.skipToCruiseFilterRouteDate(CruiseFilterActivity.this,FILTER_ROUTE_DATE);
				break;
			case R.id.tv_filter_route:
				ActivitySkipUtil.skipToCruiseFilterRoute(CruiseFilterActivity.this,mCruiseRouteResultBean,FILTER_ROUTE);
				break;
			case R.id.tv_start_place:
				ActivitySkipUtil.skipToCruiseFilterRouteStartPlace(CruiseFilterActivity.this,mCruiseRouteResultBean,FILTER_ROUTE_START_PLACE);
				break;
			case R.id.tv_dest_place:
				ActivitySkipUtil.skipToCruiseFilterRouteDest(CruiseFilterActivity.this,mCruiseRouteResultBean,FILTER_ROUTE_DEST);
				break;
				
			case R.id.tv_query:	
				// Reuses the launching intent, so its original extras go back along with the
				// filter.
				Intent intent = getIntent();
				intent.putExtra("result", cruiseRouteFilterBean);  
				setResult(RESULT_OK, intent);
				finish();
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; any other result leaves the filter unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case FILTER_ROUTE:
				// Position 0 is the "不限" entry and clears the field. Other positions are shifted
				// down by one, so position 3 selects cruiseAreaList.get(2).
				int position=data.getIntExtra("position",0);
				if(position==0){
					cruiseRouteFilterBean.routeLine=null;
					tv_filter_route.setText("不限");
				}else{
					position=position-1;
					cruiseRouteFilterBean.routeLine=mCruiseRouteResultBean.cruiseAreaList.get(position);
					tv_filter_route.setText(cruiseRouteFilterBean.routeLine.areaName);
				}
				break;
			case FILTER_ROUTE_DATE:
				// The date and price pickers return a CommonKeyValue. The key is stored, and
				// onCreate parses it as an index the next time the form opens; the value is
				// displayed.
				CommonKeyValue mCommonKeyValue=(CommonKeyValue) data.getSerializableExtra("result");
				tv_start_date.setText(mCommonKeyValue.value);
				
				cruiseRouteFilterBean.startDate=mCommonKeyValue.key;
				break;
			case FILTER_ROUTE_START_PLACE:
				// Same offset-by-one rule, applied to startPlaceList.
				position=data.getIntExtra("position",0);
				if(position==0){
					cruiseRouteFilterBean.startPlace=null;
					tv_start_place.setText("不限");
				}else{
					position=position-1;
					cruiseRouteFilterBean.startPlace=mCruiseRouteResultBean.startPlaceList.get(position);
					tv_start_place.setText(cruiseRouteFilterBean.startPlace);
				}
				break;
			case FILTER_ROUTE_DEST:
				// Same offset-by-one rule, applied to destinationList.
				position=data.getIntExtra("position",0);
				if(position==0){
					cruiseRouteFilterBean.dest=null;
					tv_dest_place.setText("不限");
				}else{
					position=position-1;
					cruiseRouteFilterBean.dest=mCruiseRouteResultBean.destinationList.get(position);
					tv_dest_place.setText(cruiseRouteFilterBean.dest.dest_name);
				}
				break;
			case FILTER_ROUTE_PRICE:
				CommonKeyValue mCommonKeyValue2=(CommonKeyValue) data.getSerializableExtra("result");
				tv_price.setText(mCommonKeyValue2.value);
				
				// Stores the price key, which onCreate parses as an index into priceStrs the next
				// time the form opens.
				cruiseRouteFilterBean.price=mCommonKeyValue2.key;
				break;
			}
		}
	}
	
	
	
}
