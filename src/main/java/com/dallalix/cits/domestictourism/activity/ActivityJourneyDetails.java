/*
 * Shows the schedule of a route under a fixed title: it reads the RouteInfoDetail passed as the
 * serializable extra "routeInfoDetail" and hands it to the RouteInfoGroupSchedule view in its
 * layout.
 */
package com.dallalix.cits.domestictourism.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dallalix.cits.R;
import com.dallalix.cits.domestictourism.entity.RouteInfoDetail;
import com.dallalix.cits.domestictourism.view.RouteInfoGroupSchedule;
import com.dallalix.cits.widget.CommonTitleBar;

public class ActivityJourneyDetails extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.journey_details);

        CommonTitleBar common_top_bar = (CommonTitleBar)this
                .findViewById(R.id.common_top_bar);
        common_top_bar.setTitle("行程详情");

        // The extra is cast without a type check, so the caller must put a RouteInfoDetail under
        // exactly this key.
        RouteInfoDetail routeInfoDetail = (RouteInfoDetail)getIntent().getSerializableExtra("routeInfoDetail");
        final RouteInfoGroupSchedule route_info_group_schedule = (RouteInfoGroupSchedule)findViewById(R.id.route_info_group_schedule);

        route_info_group_schedule.setData(routeInfoDetail);
    }
}
