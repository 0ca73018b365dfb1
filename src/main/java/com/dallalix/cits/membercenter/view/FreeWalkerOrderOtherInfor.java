/*
 * Lists the order's attached extra products under a title, reusing the hotel section's layout
 * together with FreeWalkerOrderOtherAdapter. Each attach entry becomes one row with name, count,
 * unit price, total and a fixed placeholder in place of a use date. The title set in inintview is
 * replaced when setdata runs.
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
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailAttachInfo;
import com.dallalix.cits.membercenter.entity.FreewalkerorderDetailInfoVo;
import com.dallalix.cits.widget.ListViewShowAll;

import java.util.ArrayList;

/**
 * 其他信息
 */
public class FreeWalkerOrderOtherInfor extends LinearLayout {

    private Activity mContext;
    private TextView tv_title;
    private ListViewShowAll list;
    private FreeWalkerOrderOtherAdapter adapter;

    public FreeWalkerOrderOtherInfor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Throws ClassCastException unless the context is an Activity.
        this.mContext = (Activity) context;
        LayoutInflater inflater = mContext.getLayoutInflater();
        // Uses the hotel section layout, which supplies the ids tv_title and lv_other_list.
        inflater.inflate(R.layout.cits_ordermessage_freewalker_order_hotel, this, true);
        inintview();
    }

    private void inintview() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        // This title shows only until setdata, which overwrites it with fw_other_title.
        tv_title.setText(mContext.getString(R.string.fw_value_title));
        list = (ListViewShowAll) findViewById(R.id.lv_other_list);
        adapter = new FreeWalkerOrderOtherAdapter(mContext);
    }

    private void setview(FreewalkerorderDetailInfoVo orderDetailInfoVo) {
        // 设置标题
        tv_title.setText(mContext.getResources().getString(R.string.fw_other_title));
        list.setAdapter(adapter);
        //数据填充
        ArrayList<FreeWalkerOrderRequestDetailAttachInfo> detailForAttach = orderDetailInfoVo.getAttachProductInfoVo();
        // With no attach list the adapter is still attached, but setList is not called, so the
        // adapter keeps whatever list it held before.
        if (detailForAttach != null) {
            ArrayList<FreeWalkerOrderOtherInfo> infos = new ArrayList<FreeWalkerOrderOtherInfo>();
            for (int i = 0; i < detailForAttach.size(); i++) {
                FreeWalkerOrderRequestDetailAttachInfo attachInfo = detailForAttach.get(i);
                FreeWalkerOrderOtherInfo info = new FreeWalkerOrderOtherInfo();
                info.setName(attachInfo.getAttach_product_name());
                info.setNum(attachInfo.getOrderNum());
                info.setSale_price(attachInfo.getPrice());
                //总价
                String total_money = attachInfo.getTotal_money();
                // The entry's total money is stored as dingle_price, while its price is stored as
                // sale_price.
                info.setDingle_price(total_money);

                //没有日期
                info.setUse_date("- -");
                infos.add(info);
            }
            adapter.setList(infos);
        }
    }

    public void setdata(FreewalkerorderDetailInfoVo orderDetailInfoVo) {
        setview(orderDetailInfoVo);
    }

}
