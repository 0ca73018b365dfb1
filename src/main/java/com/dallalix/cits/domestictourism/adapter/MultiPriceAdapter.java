/*
 * Renders each PriceType as a centered, fixed-height TextView and highlights one row as selected.
 * The constructor computes the row size once. setSelectIndex stores which position gets the
 * highlighted style, and getView builds a new view on each call and styles it against that index.
 */
package com.dallalix.cits.domestictourism.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.domestictourism.entity.PriceType;
import com.dallalix.cits.flight.adapter.MyBaseAdapter;
import com.dallalix.cits.util.DensityUtil;

/**
 * ******************
 * 价格类型列表
 * ******************
 */
public class MultiPriceAdapter extends MyBaseAdapter<PriceType> {

    private Activity mContext;

    private int selectIndex;

    private AbsListView.LayoutParams txtLayoutParams;

    public MultiPriceAdapter(Context context) {
        super(context);
        // The cast needs an Activity, so passing any other Context throws a ClassCastException
        // here.
        mContext = (Activity)context;
        int dis =   DensityUtil.dip2px(mContext,10.0F) ;
        // Each row is 4 times 10dp, that is 40dp converted to pixels, and every row shares this
        // one params object.
        txtLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dis*4);
    }

    /**
     * This only stores the index, so rows change style the next time getView runs. Until it is set
     * the index is 0, so the first row is highlighted.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so every call creates a new TextView instead of reusing a row.
        TextView txt = new TextView(mContext);

        txt.setLayoutParams(txtLayoutParams);
        txt.setGravity(Gravity.CENTER);//文字居中

        PriceType priceType =getItemList().get(position);
        if (priceType != null){
            txt.setText(priceType.price_type_name);
        }
        // Rows that are not selected get the stroke background and dark text, and the selected row
        // gets the solid background and white text.
        if (selectIndex != position){
            txt.setBackgroundResource(R.drawable.cruise_bg_rect_stroke);
            txt.setTextColor(mContext.getResources().getColor(R.color.gray_1a3a60));
        }else{
            txt.setBackgroundResource(R.drawable.cruise_bg_rect_solid_blue);
            txt.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        return txt;
    }
}
