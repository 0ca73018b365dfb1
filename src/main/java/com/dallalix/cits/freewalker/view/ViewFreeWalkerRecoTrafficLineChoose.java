/*
 * Renders one traffic leg as a row for the order-form traffic lists. The constructor inflates the
 * row layout and looks up its views. setData fills them from a FreeWalkerRecoTrafficLineInfo. The
 * leg type picks the outbound or return styling and icon set, and the tool type picks the icon
 * within that set. The stop label and the carrier text are filled for every leg whatever its type.
 */
package com.dallalix.cits.freewalker.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficLineInfo;
import com.dallalix.cits.util.StringUtil;

public class ViewFreeWalkerRecoTrafficLineChoose extends LinearLayout{
	/**
	 * The context is cast to Activity for its inflater and resources, so rows can only be created
	 * from an Activity context.
	 */
	private Activity mContext;
    /** 类型图标 */
    private ImageView img_type;
    /** 出发时间 */
	private TextView txt_start_time;
	 /** 出发城市 */
    private TextView txt_start_city;
    /** 到达时间 */
	private TextView txt_arriv_time;
	 /** 到达城市 */
    private TextView txt_arriv_city;
    /** 航空公司及航班号 */
    private TextView txt_plane_type;
    /**
     * This shows either the direct label or the stop-city label, set at the start of setData.
     */
    private TextView txt_traffic_type;   

	public ViewFreeWalkerRecoTrafficLineChoose(Context context) {
		super(context);
		this.mContext = (Activity)context;
		mContext.getLayoutInflater().inflate(R.layout.cits_freewalker_reco_choose_trafficline_listitem,this , true);
		 img_type = (ImageView)findViewById(R.id.img_type);
	    	txt_start_time = (TextView)findViewById(R.id.txt_start_time);
	    	txt_start_city = (TextView)findViewById(R.id.txt_start_city);
	    	txt_arriv_city = (TextView)findViewById(R.id.txt_arriv_city);
	    	txt_arriv_time = (TextView)findViewById(R.id.txt_arriv_time);
	    	txt_plane_type  = (TextView)findViewById(R.id.txt_plane_type);
	    	txt_traffic_type = (TextView)findViewById(R.id.txt_traffic_type);
	}

	 public void setData(FreeWalkerRecoTrafficLineInfo info){
	    	String start_time = info.getStart_time();
	    	String start_city = info.getFrom_city_name();
	    	String arriv_time = info.getEnd_time();
	    	String arriv_city = info.getTo_city_name();
	    	String stop_city_name = info.getStop_city_name();
	    	// An empty stop city counts as direct; otherwise the city name follows the stop
	    	// prefix.
	    	if(StringUtil.isNull(stop_city_name)){
	    		txt_traffic_type.setText("直达");
	    	}else{
	    		txt_traffic_type.setText("经停: " + stop_city_name);
	    	}
	    
	    	// Type and tool type are numeric strings; a null or non-numeric value throws
	    	// NumberFormatException here.
	    	int type = Integer.parseInt(info.getType());
	    	
	    	
	    	// Type 1 colours both times blue and type 2 colours them light red. Any other value
	    	// leaves the time, city and icon views as the layout set them.
	    	switch (type) {
			case 1:
				//去程
				txt_start_time.setText(start_time);
				txt_start_time.setTextColor(mContext.getResources().getColor(R.color.cits_blue));
				txt_start_city.setText(start_city);
				txt_arriv_time.setText(arriv_time);
				txt_arriv_time.setTextColor(mContext.getResources().getColor(R.color.cits_blue));
				txt_arriv_city.setText(arriv_city);
				// Tool types 1 and 2 each pick one of the outbound icons; any other value leaves
				// the icon unchanged.
				int traffic_tool_type_go = Integer.parseInt(info.getTraffic_tool_type());
				switch (traffic_tool_type_go) {
				case 1:
					img_type.setImageResource(R.drawable.icon_feiji_go);
					break;

				case 2:
					img_type.setImageResource(R.drawable.icon_huoche_go);
					break;

				default:
					break;
				}
				
				
				break;
			case 2:
				//返程
				img_type.setImageResource(R.drawable.icon_feiji_back);
				txt_start_time.setText(start_time);
				txt_start_time.setTextColor(mContext.getResources().getColor(R.color.light_red_money));
				txt_start_city.setText(start_city);
				txt_arriv_time.setText(arriv_time);
				txt_arriv_time.setTextColor(mContext.getResources().getColor(R.color.light_red_money));
				txt_arriv_city.setText(arriv_city);
				int traffic_tool_type_back = Integer.parseInt(info.getTraffic_tool_type());
				switch (traffic_tool_type_back) {
				case 1:
					img_type.setImageResource(R.drawable.icon_feiji_back);
					break;

				case 2:
					img_type.setImageResource(R.drawable.icon_huoche_back);
					break;

				default:
					break;
				}
				
				break;
			default:
				break;
			}
	    	// Example: company "A" and flight "B12" give "A B12"; a company with no flight number
	    	// gives "A " with a trailing space; neither gives an empty label.
	    	String plane_type = "";
	    	if(!TextUtils.isEmpty(info.getAirline_company_name())){
	    		plane_type += info.getAirline_company_name()+" ";
	    	}
	    	if(!TextUtils.isEmpty(info.getFlight_num())){
	    		plane_type += info.getFlight_num();
	    	}
	    	txt_plane_type.setText(plane_type);
	    }
}
