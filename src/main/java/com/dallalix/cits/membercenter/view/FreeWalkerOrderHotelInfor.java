/*
 * Shows the hotels of a free-walker order as a titled list: setdata turns each recommended hotel
 * into one row for FreeWalkerOrderHotelAdapter. Each row's stay-in and stay-out dates come from
 * walking the destination legs from the order start date through CommonUtil.getDate, taking the
 * leg whose to_city equals the hotel's city name. The adapter is attached and filled only when
 * setdata runs after construction.
 */
package com.dallalix.cits.membercenter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.adapter.FreeWalkerOrderHotelAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerDestInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderHotelsInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo;
import com.dallalix.cits.membercenter.entity.FreewalkerorderDetailInfoVo;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.widget.ListViewShowAll;

import java.util.ArrayList;

/**
 * 酒店信息
 */
public class FreeWalkerOrderHotelInfor extends LinearLayout {

    private Activity mContext;
    private TextView tv_title;
    private ListViewShowAll list;
    private FreeWalkerOrderHotelAdapter adapter;

    public FreeWalkerOrderHotelInfor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity, or this cast throws ClassCastException; its inflater
        // and resources are used below.
        this.mContext = (Activity) context;
        LayoutInflater inflater = mContext.getLayoutInflater();
        inflater.inflate(R.layout.cits_ordermessage_freewalker_order_hotel,
                this, true);
        inintview();
    }

    private void inintview() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        list = (ListViewShowAll) findViewById(R.id.lv_other_list);
        // One adapter is kept for the view's life, and each setdata call hands it a newly built
        // list instead of creating another adapter.
        adapter = new FreeWalkerOrderHotelAdapter(mContext);
    }

    /**
     * getHotelInfoVo and getDestList must be non-null, since both are iterated without a check; an
     * empty hotel list yields an empty row list.
     */
    private void setview(FreewalkerorderDetailInfoVo orderDetailInfoVo) {

        // 设置标题
        tv_title.setText(mContext.getResources().getString(R.string.hotel_title));
        list.setAdapter(adapter);
        //填充数据
        String startdate = orderDetailInfoVo.getStartDate();
        ArrayList<FreeWalkerRecoHotelInfo> hotelInfos = orderDetailInfoVo.getHotelInfoVo();
        ArrayList<FreeWalkerDestInfo> destList = orderDetailInfoVo.getDestList();
        ArrayList<FreeWalkerOrderHotelsInfo> infos = new ArrayList<FreeWalkerOrderHotelsInfo>();
        // For each hotel the route is walked from the order start date, so each leg begins where
        // the previous leg ended, whether or not it has a hotel.
        for (int i = 0; i < hotelInfos.size(); i++) {
            //城市,名称，orderAddBedNum（加床数），orderRoomNum（房间数），stay_in_time，stay_out_time
            FreeWalkerOrderHotelsInfo info = new FreeWalkerOrderHotelsInfo();
            FreeWalkerRecoHotelInfo  recoHotelInfo = hotelInfos.get(i);
            // Reset per hotel: without it the second hotel's walk would begin where the first
            // hotel's walk ended.
            startdate = orderDetailInfoVo.getStartDate();
            //循环路线拿到结束时间(入住，离开)
            for (int j = 0; j < destList.size(); j++) {
                FreeWalkerDestInfo freeWalkerDestInfo = destList.get(j);
                // jny_days must parse as a decimal integer, or Integer.valueOf throws
                // NumberFormatException.
                int jny_days = Integer.valueOf(freeWalkerDestInfo.getJny_days());
                String enddate = CommonUtil.getDate(startdate,jny_days);
                // If several legs go to the same city, the last one wins because later matches
                // overwrite the dates; if none matches, the city and both dates stay unset.
                // Example: legs A (2 days) then B (3 days) with the hotel in B. After A, startdate
                // is getDate(start, 2), so the stay-in date is that date and the stay-out date is
                // getDate(thatDate, 3).
                if (freeWalkerDestInfo.getTo_city() != null
                        && freeWalkerDestInfo.getTo_city().equals(recoHotelInfo.getTo_city_name())){
                    info.sethotel_city(recoHotelInfo.getTo_city_name());
                    info.setstay_in_time(startdate);
                    info.setstay_out_time(enddate);
                }
                // Each leg's end date becomes the next leg's start date, so legs chain with no gap.
                startdate = enddate;
            }
            info.setHotelId(recoHotelInfo.getHotel_id());
            info.sethotel_name(recoHotelInfo.getHotel_name());
            info.setextra_bed_num(String.valueOf(recoHotelInfo.getOrderAddBedNum()));
            info.sethotel_rom_num(String.valueOf(recoHotelInfo.getOrderRoomNum()));
            info.sethotel_rom_type(recoHotelInfo.getHouse_type());
            info.setImg_hotel_level(recoHotelInfo.getStar_level());
            info.setHotel_level_name(recoHotelInfo.getStar_level_name());
            infos.add(info);
        }
        adapter.setList(infos);
    }

    public void setdata(FreewalkerorderDetailInfoVo orderDetailInfoVo) {
        setview(orderDetailInfoVo);
    }

}
