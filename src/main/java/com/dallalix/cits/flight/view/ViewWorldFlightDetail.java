/*
 * Shows an international flight quote made of up to three segments in stacked item views, with a
 * transfer line between consecutive segments and the fare and tax. The constructor inflates the
 * layout and binds the annotated fields; setData then picks how many items and transfer lines to
 * show from the segment count. Each stop is named by the next segment's departure city and timed
 * from the previous arrival to the next departure.
 */
package com.dallalix.cits.flight.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.R;
import com.dallalix.cits.flight.entity.QuotationUnit;
import com.dallalix.cits.flight.entity.Segmentinfo;
import com.dallalix.cits.util.CommonUtil;

import java.util.List;

/**
 * 国际机票详细信息的填充类
 *
 */
public class ViewWorldFlightDetail extends LinearLayout {
	
	//视图
	@ViewInject(R.id.txt_all_price)
	private TextView txt_all_price;
	//视图
	@ViewInject(R.id.txt_shui_price)
	private TextView txt_shui_price;
	//视图
	@ViewInject(R.id.txt_zz_info1)
	private TextView txt_zz_info1;
	//视图
	@ViewInject(R.id.txt_zz_info)
	private TextView txt_zz_info;
	//视图
	@ViewInject(R.id.view_first)
	private ViewWorldFlightDetailItem item1;//第一段航班信息
	//视图
	@ViewInject(R.id.view_second)
	private ViewWorldFlightDetailItem item2;//第二段国际机票信息
	//视图
	@ViewInject(R.id.view_three)
	private ViewWorldFlightDetailItem item3;//第三段国际机票信息
	
	@ViewInject(R.id.ll_price_info)
	private LinearLayout ll_price_info;
	
	public List<Segmentinfo> info_list;
	/**
	 * These hold the values from the most recent setData only and are not cleared between calls.
	 */
	private String stop_time="";//停留时间
	private String stop_city_name="";//停留城市名称
	
	private String stop_time1="";//停留时间
	private String stop_city_name1="";//停留城市名称
	private Activity mContext;
	/**
	 * 构造函数
	 * @param context
	 */
	public ViewWorldFlightDetail(Context context,AttributeSet attrs) {
		super(context,attrs);
		mContext=(Activity) context;
		mContext.getLayoutInflater().inflate(R.layout.cits_flight_ticket_world_detail_item2, this, true);
	    // Injection must follow inflation, because the annotated ids exist only once the layout is
	    // attached.
	    ViewUtils.inject(this);
	}
	
	/**
	 * 隐藏价格信息
	 */
	public void setPriceGone(){
		ll_price_info.setVisibility(GONE);
	}
	
	/**
	 * 设置航班信息到控件
	 * @param mQuotationUnit
	 */
	public void setData(QuotationUnit mQuotationUnit){
		// Only lists of one, two or three segments change the item views; any other size leaves
		// their previous visibility in place, and a null list skips the prices as well.
		info_list=mQuotationUnit.getSegmentinfo();
		if(info_list!=null){
			if(info_list.size()==1){
				//只有一个详细的视图填塞
				item1.setData(info_list.get(0));
				item2.setVisibility(GONE);
				item3.setVisibility(GONE);
				txt_zz_info.setVisibility(GONE);
				txt_zz_info1.setVisibility(GONE);
			}else if(info_list.size()==2){
				//两个详细的视图填塞
				txt_zz_info.setVisibility(VISIBLE);
				txt_zz_info1.setVisibility(GONE);
				item1.setData(info_list.get(0));
				item2.setData(info_list.get(1));
				item2.setVisibility(VISIBLE);
				item3.setVisibility(GONE);
				
				//停留城市名称
			    stop_city_name=info_list.get(1).getDepartureCityName();
			    // The stop for the first transfer runs from segment 0's arrival time to segment
			    // 1's departure time, at the city where segment 1 departs.
			    stop_time=CommonUtil.getHourFromDate(info_list.get(1).getTimefrom(), info_list.get(0).getTimeto());
			    txt_zz_info.setText("中转："+stop_city_name+"   停留：约"+stop_time);
			}else if(info_list.size()==3){
				//三个详细的视图填塞
				txt_zz_info1.setVisibility(VISIBLE);
				txt_zz_info.setVisibility(VISIBLE);
				item3.setVisibility(VISIBLE);
				item2.setVisibility(VISIBLE);
				item1.setData(info_list.get(0));
				item2.setData(info_list.get(1));
				item3.setData(info_list.get(2));
				//停留城市名称
			    stop_city_name=info_list.get(1).getDepartureCityName();
			    stop_time=CommonUtil.getHourFromDate(info_list.get(1).getTimefrom(), info_list.get(0).getTimeto());
			    txt_zz_info.setText("中转："+stop_city_name+"   停留：约"+stop_time);
			    
			    //停留城市名称
			    stop_city_name1=info_list.get(2).getDepartureCityName();
			    stop_time1=CommonUtil.getHourFromDate(info_list.get(2).getTimefrom(), info_list.get(1).getTimeto());
			    txt_zz_info1.setText("中转："+stop_city_name1+"   停留：约"+stop_time1);
			}
			
			//显示价格信息
			txt_all_price.setText(Html.fromHtml("票价:<font color='red' size=25>￥"+mQuotationUnit.getPriceinfo().getFullprice()+"</font> 起"));
			// Both prices are built as HTML so that the amount renders in red, and they are set
			// for every non-null segment list whatever its size.
			txt_shui_price.setText(Html.fromHtml("税费:<font color='red' size=18>￥"+mQuotationUnit.getPriceinfo().getTaxprice()+"</font>"));
		}
	}
}
