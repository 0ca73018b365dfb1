/*
 * Fills the route summary of a free-walker order: product name and id, total trip days, total
 * price, start date and return date. The day count is the sum of every leg's jny_days. The return
 * date is derived from that sum, so both rest on one loop. setdata must follow construction, and
 * the context must be an Activity for the constructor cast.
 */
package com.dallalix.cits.membercenter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.entity.FreeWalkerDestInfo;
import com.dallalix.cits.membercenter.entity.FreewalkerorderDetailInfoVo;
import com.dallalix.cits.util.CommonUtil;

import java.util.ArrayList;

/**
 * 线路信息
 */
public class FreeWalkerOrderLineInfor extends LinearLayout {

    private Activity mContext;
    private TextView tv_line_name;// 名称
    private TextView tv_line_num;// 编号

    private TextView tv_line_day_num;// 出行天数

    private TextView tv_line_dep_date;// 出行日期，出发日期到达日期
    private TextView tv_line_return_date;
    private TextView tv_line_adult_price;// 线路成人价格(总价)

    public FreeWalkerOrderLineInfor(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = (Activity) context;
        LayoutInflater inflater = mContext.getLayoutInflater();
        inflater.inflate(R.layout.cits_ordermessage_freewalker_order_line,
                this, true);
        inintview();
    }

    private void inintview() {
        tv_line_name = (TextView) findViewById(R.id.tv_line_name);
        tv_line_num = (TextView) findViewById(R.id.tv_line_num);
        tv_line_day_num = (TextView) findViewById(R.id.tv_line_day_num);
        tv_line_dep_date = (TextView) findViewById(R.id.tv_line_dep_date);
        tv_line_return_date = (TextView) findViewById(R.id.tv_line_return_date);
        tv_line_adult_price = (TextView) findViewById(R.id.tv_line_adult_price);
    }

    /**
     * getDestList must be non-null, and each leg's jny_days must parse as an integer, or
     * NumberFormatException is thrown.
     */
    private void setview(FreewalkerorderDetailInfoVo orderDetailInfoVo) {
        //计算天数
        ArrayList<FreeWalkerDestInfo> destList = orderDetailInfoVo.getDestList();
        int jny_days = 0;
        for (int i = 0; i < destList.size(); i++) {
            FreeWalkerDestInfo freeWalkerDestInfo = destList.get(i);
            jny_days +=  Integer.valueOf(freeWalkerDestInfo.getJny_days());

        }

        //线路信息
        tv_line_name.setText(orderDetailInfoVo.getProductName());
        tv_line_num.setText(orderDetailInfoVo.getProductId());

        // Shows the total with the unit 天; for example, legs of 2 and 3 days give 5天.
        tv_line_day_num.setText(jny_days + "天");
        //总价
        tv_line_adult_price.setText(orderDetailInfoVo.getTotalPrice() + "元");

        //开始日期
        tv_line_dep_date.setText(orderDetailInfoVo.getStartDate());
        // The offset is one less than the total, counting the start date as day one: with 5 days
        // the return date is getDate(start, 4). An empty route gives 0 days and an offset of -1.
        tv_line_return_date.setText(CommonUtil.getDate(orderDetailInfoVo.getStartDate(), jny_days - 1));
    }

    public void setdata(FreewalkerorderDetailInfoVo orderDetailInfoVo) {
        setview(orderDetailInfoVo);
    }

}
