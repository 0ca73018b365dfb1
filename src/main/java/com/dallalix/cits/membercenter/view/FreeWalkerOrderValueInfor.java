/*
 * Lists the hotel value-added services of a free-walker order with the shared row adapter and the
 * hotel section layout. Each hotel attach entry becomes a row with name, count, price and use
 * date, a fixed total of 0.00 and type ZZ. The rows are built first, and the adapter is attached
 * afterwards.
 */
package com.dallalix.cits.membercenter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.adapter.FreeWalkerOrderOtherAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderOtherInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailHotelAttachInfo;
import com.dallalix.cits.membercenter.entity.FreewalkerorderDetailInfoVo;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.ListViewShowAll;

import java.util.ArrayList;

/**
 * 增值服务
 */
public class FreeWalkerOrderValueInfor extends LinearLayout {

    private Activity mContext;
    private TextView tv_title;
    private ListViewShowAll list;
    private FreeWalkerOrderOtherAdapter adapter;

    public FreeWalkerOrderValueInfor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Throws ClassCastException unless the context is an Activity.
        this.mContext = (Activity) context;
        LayoutInflater inflater = mContext.getLayoutInflater();
        inflater.inflate(R.layout.cits_ordermessage_freewalker_order_hotel,
                this, true);
        inintview();
    }

    private void inintview() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Set once here; setview leaves the title unchanged.
        tv_title.setText(mContext.getString(R.string.fw_value_title));
        list = (ListViewShowAll) findViewById(R.id.lv_other_list);
        adapter = new FreeWalkerOrderOtherAdapter(mContext);
    }

    private void setview(FreewalkerorderDetailInfoVo orderDetailInfoVo) {

        // getHotelAttachVo must be non-null, since size() is called without a check; an empty list
        // gives an empty row list.
        ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> incrementServices = orderDetailInfoVo.getHotelAttachVo();
        ArrayList<FreeWalkerOrderOtherInfo> infos = new ArrayList<FreeWalkerOrderOtherInfo>();
        for (int i = 0; i < incrementServices.size(); i++) {
            FreeWalkerOrderOtherInfo info = new FreeWalkerOrderOtherInfo();
            FreeWalkerOrderRequestDetailHotelAttachInfo attachInfo = incrementServices.get(i);
            info.setSale_price(attachInfo.getPrice());
            // A service without a use date shows the placeholder - - instead.
            if (StringUtil.isNull(attachInfo.getUse_date())) {
                info.setUse_date("- -");
            } else {
                info.setUse_date(attachInfo.getUse_date());
            }
            info.setName(attachInfo.getAttach_name());
            info.setNum(attachInfo.getOrderNum());
            // The total column for these rows is always the literal 0.00 and the type ZZ, whatever
            // the entry holds.
            info.setDingle_price("0.00");
            info.setType("ZZ");
            infos.add(info);
        }
        list.setAdapter(adapter);
        adapter.setList(infos);
    }

    public void setdata(FreewalkerorderDetailInfoVo orderDetailInfoVo) {
        setview(orderDetailInfoVo);
    }

}
