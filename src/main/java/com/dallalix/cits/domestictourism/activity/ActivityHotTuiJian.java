/*
 * Lists recommended tourism routes gathered from two requests to one URL, first for channel "og"
 * and then for "dg". onCreate registers that URL through initRequestData, prepares the list and
 * sends the "og" request. onResult appends each reply to hot_tuijian and uses the isEnd flag to
 * chain the "dg" request. After the second reply it shows the merged list or a no-data message.
 * Tapping a row opens the route detail screen with a type chosen from that row's channel.
 */
package com.dallalix.cits.domestictourism.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseListRequestActivity;
import com.dallalix.cits.domestictourism.adapter.HotTuiJianAdapter;
import com.dallalix.cits.domestictourism.entity.HotTuiJian;
import com.dallalix.cits.domestictourism.operationhandler.HotTuiJianResponseHandler;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ActivityHotTuiJian extends BaseListRequestActivity implements
        AdapterView.OnItemClickListener {
    /**
     * Collects the rows of both channel replies in the order they arrive; the adapter is given
     * this same list, so a tapped position indexes it directly.
     */
    private List<HotTuiJian> hot_tuijian = new ArrayList<HotTuiJian>();
    private HotTuiJianAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_tuijian);
        // Must run before requestHotTuiJian, which reads the URL at requestUrlList.get(0).
        initRequestData();
        CommonTitleBar common_title_bar = (CommonTitleBar) this
                .findViewById(R.id.common_title_bar);
        common_title_bar.setTitle("热门推荐");

        listview = (ListView) findViewById(R.id.listview_tourism_routeinfos);
        listview.setOnItemClickListener(this);
        listview.setDividerHeight(DensityUtil.dip2px(this, 5));
        mAdapter = new HotTuiJianAdapter(this);

        createEmptyView();
        showProgressbar();

        requestHotTuiJian("og");


    }

    // 第一次请求("og")返回后置为true,再请求"dg"
    boolean isEnd;
    @SuppressWarnings("unchecked")
    @Override
    public void onResult(long id, Bundle extras, HandledResult result) {
        // The request id is not checked, since both requests use id 0; only isEnd tells which
        // channel this reply belongs to.
        List<HotTuiJian> hot_tuijian_temp = (List<HotTuiJian>) result.results;
            if(!isEnd) {
                hot_tuijian.addAll(hot_tuijian_temp);
                requestHotTuiJian("dg");
                isEnd = true;
            }else {
                hot_tuijian.addAll(hot_tuijian_temp);
                // Emptiness is checked only after both replies are merged, so if one channel
                // returns nothing the other channel's rows still show.
                if (hot_tuijian.isEmpty()) {
                    showNodata("没有数据");
                } else {
                    mAdapter.setItemList(hot_tuijian);
                    listview.setAdapter(mAdapter);
                }
            }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        String route_id = hot_tuijian.get(position).getRouteId();
        if( !StringUtil.isNull(route_id) ){
            // Channel "og" opens the detail with type 0 and "dg" with type 1; a row with any other
            // channel value opens nothing.
            if("og".equals(hot_tuijian.get(position).getChannel())){
                ActivitySkipUtil.skipToTourismRouteDetail(this, route_id,
                        0, false);
            }
            if("dg".equals(hot_tuijian.get(position).getChannel())){
                ActivitySkipUtil.skipToTourismRouteDetail(this, route_id,
                        1, false);
            }

        }

    }

    /**
     * This adds the single URL at index 0 that requestHotTuiJian reads. onCreate calls it
     * before the first request.
     */
    @Override
    public void initRequestData() {
        requestTitleList.add("热门推荐");
        String tourism_routes_url = this.getResources().getString(
                R.string.hot_tuijian);
        requestUrlList.add(tourism_routes_url);
    }

    /**
     * @Description: 请求指定频道的热门推荐
     */
    private void requestHotTuiJian(String channel) {

        JSONObject object = new JSONObject();
        object.put("AuthInfo", JsonStringWriter.authInfo2);
        object.put("hostName", "www.travel-agency.example");
        object.put("channel", channel);
        object.put("terminal", "ws");

        String json_str = object.toJSONString();
        // Both channels use request id 0 and the URL at index 0; the channel field in the JSON
        // body is the only difference between the two requests.
        request(0, requestUrlList.get(0), json_str,
                HotTuiJianResponseHandler.class);
    }
}
