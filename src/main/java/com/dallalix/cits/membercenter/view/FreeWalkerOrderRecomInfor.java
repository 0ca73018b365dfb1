/*
 * Lists the order's tour products under the recommended-products title, using the hotel section
 * layout and the same row adapter as the other-products section. Each tour product becomes a row
 * of name, count, price, total and use date. The title is set once at construction, and setdata
 * never changes it.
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
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.ListViewShowAll;

import java.util.ArrayList;

/**
 * 推荐产品信息
 */
public class FreeWalkerOrderRecomInfor extends LinearLayout {

    private Activity mContext;
    private TextView tv_title;
    private ListViewShowAll list;
    private FreeWalkerOrderOtherAdapter adapter;

    public FreeWalkerOrderRecomInfor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Throws ClassCastException unless the context is an Activity.
        this.mContext = (Activity) context;
        LayoutInflater inflater = mContext.getLayoutInflater();
        inflater.inflate(R.layout.cits_ordermessage_freewalker_order_hotel, this, true);
        inintview();
    }

    private void inintview() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(mContext.getResources().getString(R.string.fw_recom_title));
        list = (ListViewShowAll) findViewById(R.id.lv_other_list);
        adapter = new FreeWalkerOrderOtherAdapter(mContext);
    }

    private void setview(FreewalkerorderDetailInfoVo orderDetailInfoVo) {
        // The adapter is attached before the null check, so an order without tour products still
        // shows the list backed by whatever data the adapter already holds.
        list.setAdapter(adapter);
        ArrayList<FreeWalkerOrderRequestDetailAttachInfo> tourProductInfoVo = orderDetailInfoVo.getTourProductInfoVo();
        if (tourProductInfoVo != null) {
            ArrayList<FreeWalkerOrderOtherInfo> infos = new ArrayList<FreeWalkerOrderOtherInfo>();
            for (int i = 0; i < tourProductInfoVo.size(); i++) {
                FreeWalkerOrderRequestDetailAttachInfo attachInfo = tourProductInfoVo.get(i);
                FreeWalkerOrderOtherInfo info = new FreeWalkerOrderOtherInfo();
                info.setName(attachInfo.getAttach_product_name());
                info.setNum(attachInfo.getOrderNum());
                info.setSale_price(attachInfo.getPrice());
                //总价
                String total_money = attachInfo.getTotal_money();
                // As in the other-products section, the total goes into dingle_price and the unit
                // price into sale_price.
                info.setDingle_price(total_money);
                // When StringUtil.isNull reports no use date, the entry's start date is shown
                // instead; a tour product with a null use date shows its start date in the row.
                if (StringUtil.isNull(attachInfo.getUse_date())) {
                    info.setUse_date(attachInfo.getStart_date());
                } else {
                    info.setUse_date(attachInfo.getUse_date());
                }
                infos.add(info);
            }
            adapter.setList(infos);
        }
    }

    public void setdata(FreewalkerorderDetailInfoVo orderDetailInfoVo) {
        setview(orderDetailInfoVo);
    }

}
