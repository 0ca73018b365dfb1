/*
 * Displays the tourists of a free-walker order in a list that shows all its rows, under a fixed
 * title. The constructor inflates the layout and creates the adapter. setdata then attaches that
 * adapter and gives it the order's tourist list.
 */
package com.dallalix.cits.membercenter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.entity.TouristInfo;
import com.dallalix.cits.membercenter.adapter.FreeWalkerContextPersonAdapter;
import com.dallalix.cits.membercenter.entity.FreewalkerorderDetailInfoVo;
import com.dallalix.cits.widget.ListViewShowAll;

import java.util.ArrayList;

public class FreeWalkerOrderContentPerosonInfor extends LinearLayout{

    private Activity mContext;
    private TextView tv_title;
    private ListViewShowAll listview;
    private FreeWalkerContextPersonAdapter adapter;
    
    public FreeWalkerOrderContentPerosonInfor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires this view to be inflated with an Activity context; any other Context
        // throws ClassCastException.
        mContext=(Activity) context;
        mContext.getLayoutInflater().inflate(R.layout.cits_ordermessage_freewalker_order_hotel, this, true);
        inintview();
    }
    
    private void inintview(){
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText(mContext.getString(R.string.attend_team_people_message));
        listview=(ListViewShowAll)findViewById(R.id.lv_other_list);
        adapter=new FreeWalkerContextPersonAdapter(mContext);
    }
    
    /**
     * orderDetailInfoVo must be non-null. The adapter is attached again on each call, then handed
     * the order's tourist list.
     */
    private void setview(FreewalkerorderDetailInfoVo orderDetailInfoVo){
    	listview.setAdapter(adapter);
    	ArrayList<TouristInfo> touristInfoVo=orderDetailInfoVo.getTouristInfoVo();
    	adapter.setList(touristInfoVo);
    }
    
    public void setdata(FreewalkerorderDetailInfoVo orderDetailInfoVo){
    	setview(orderDetailInfoVo);
    }


}
