/*
 * Displays the traffic lines of a free-walker order in a list that shows all its rows. The
 * constructor inflates the layout and creates a traffic-line adapter. setdata reads the order's
 * traffic info, keeps its line list in trafficLineList, and passes that list to the adapter.
 */
package com.dallalix.cits.membercenter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.adapter.FreeWalkerRecoChooseTrafficLineListAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficLineInfo;
import com.dallalix.cits.membercenter.entity.FreewalkerorderDetailInfoVo;
import com.dallalix.cits.membercenter.entity.STTrafficInfoVo;
import com.dallalix.cits.widget.ListViewShowAll;

import java.util.ArrayList;

public class FreeWalkerOrderFlihtInfor extends LinearLayout{
    
    private Activity mContext;
    private ListViewShowAll listview;
    private FreeWalkerRecoChooseTrafficLineListAdapter adapter;
    private ArrayList<FreeWalkerRecoTrafficLineInfo>  trafficLineList;
    
    public FreeWalkerOrderFlihtInfor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires an Activity context, because the layout is inflated through the
        // activity's inflater.
        mContext=(Activity) context;
        mContext.getLayoutInflater().inflate(R.layout.cits_ordermessage_freewalker_order_flight, this, true);
        inintview();
    }
    
    private void inintview(){
        listview=(ListViewShowAll)findViewById(R.id.lv_traffic_infor);
        adapter=new FreeWalkerRecoChooseTrafficLineListAdapter(mContext);
    }
    
    /**
     * Both orderDetailInfoVo and its traffic info must be non-null, because getTrafficLineList is
     * called on the latter. The adapter is attached again on each call.
     */
    private void setview(FreewalkerorderDetailInfoVo orderDetailInfoVo){
        listview.setAdapter(adapter);
        STTrafficInfoVo  trafficInfoVo=orderDetailInfoVo.getTrafficInfoVo();
        // Kept in a field, so it holds the line list from the most recent setdata call.
        trafficLineList=trafficInfoVo.getTrafficLineList();
        adapter.setList(trafficLineList);
    }
    
    public void setdata(FreewalkerorderDetailInfoVo orderDetailInfoVo){
        setview(orderDetailInfoVo);
    }

}
