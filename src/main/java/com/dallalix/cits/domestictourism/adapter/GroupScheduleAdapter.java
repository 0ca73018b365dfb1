/*
 * Shows itinerary days, each with a title, content and a wrapping flow of cities and transport
 * icons built from a comma-separated city_names string. Even positions are city names and odd
 * positions are transport codes. Each piece is measured with getViewWidth. When the current row's
 * width plus the title width plus the piece's width reaches getScreenWidth, the row is added to
 * ll_list and a new row starts with that piece.
 */
package com.dallalix.cits.domestictourism.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.domestictourism.entity.TravelInfo;
import com.dallalix.cits.util.LogUtil;

/**
 * 行程安排
 */
public class GroupScheduleAdapter extends ArrayListAdapter<TravelInfo> {

    private LayoutInflater mInflater;

    public GroupScheduleAdapter(Activity context) {
        super(context);
        mInflater = mContext.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TravelInfo travelInfo = getItem(position);
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.cits_tourism_route_info_groupschedule_listitem,
                    null);
            holder.txt_travel_title = (TextView) view.findViewById(R.id.txt_travel_title);
            holder.txt_travel_content = (TextView) view.findViewById(R.id.txt_travel_content);
            holder.ll_list = (LinearLayout) view.findViewById(R.id.ll_list);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();
        holder.txt_travel_title.setText(travelInfo.getTravel_title());
        // Measured once per bind and added to every row's width test.
        int title_width = getViewWidth(holder.txt_travel_title);

        final String city_names = travelInfo.getCity_names();
        holder.ll_list.removeAllViews();
        if (city_names != null) {
            // Example: "北京,FJ,上海,HC,杭州" gives cities at indexes 0, 2 and 4, a plane icon at 1 and
            // a train icon at 3.
            final String[] cities = city_names.split(",");
            // 动态填充一行，显示城市和交通方式，如果该行填满，则动态新建下一行
            LinearLayout cities_container = (LinearLayout) View.inflate(mContext,
                    R.layout.journey_detail_item_sub, null);
            // 先移除已有行中的数据
            holder.ll_list.removeAllViews();
            for (int i = 0; i < cities.length; i++) { //偶数位为城市名称，奇数位为交通方式
                if (i % 2 == 0) { //为城市名称
                    // 加载自定义xml布局
                    TextView textview_city = (TextView) mInflater.inflate(
                            R.layout.cits_textview_schedule_city, null);
                    textview_city.setText(cities[i]);
                    // Example of the wrap test: a screen 1080 wide gives a limit of 1040. A row of
                    // 600, a title of 200 and a text of 210+40 give 1050, so the row is closed and
                    // the city starts a new one.
                    int textWidth = getViewWidth(textview_city) + 40; // 加上间距
                    // 判断这个TextView是否够当前行显示，如果不够则跳行，同时重新创建LinearLayout
                    int cities_container_width = getViewWidth(cities_container);
                    // 当前存在于一行的控件总宽度>=屏幕宽度，则折行展示
                    if (cities_container_width + title_width + textWidth >= getScreenWidth()) {
                        LogUtil.Log("需要折行");
                        holder.ll_list.addView(cities_container);
                        cities_container = (LinearLayout) View.inflate(mContext,
                                R.layout.journey_detail_item_sub, null);
                        cities_container.addView(textview_city); // 折行时需要把当前控件添加到新容器中
                    } else {
                        cities_container.addView(textview_city);
                    }
                } else { //为交通方式
                    ImageView img_traffic = (ImageView) mInflater.inflate(
                            R.layout.cits_imageview_schedule_city, null);
                    String traffic_type = cities[i];
                    if ("LC".equals(traffic_type)) { //轮船
                        img_traffic.setImageResource(R.drawable.ship);
                    } else if ("QC".equals(traffic_type)) { //汽车
                        img_traffic.setImageResource(R.drawable.bus);
                    } else if ("FJ".equals(traffic_type)) { //飞机
                        img_traffic.setImageResource(R.drawable.plane);
                    } else if ("HC".equals(traffic_type)) { //火车
                        // An unrecognised code leaves the image view with whatever its layout
                        // sets.
                        img_traffic.setImageResource(R.drawable.train);
                    }
                    // 判断这个ImageView是否够当前行显示，如果不够则跳行，同时重新创建LinearLayout
                    int imgWidth = getViewWidth(img_traffic) + 120; // 加上左右间距
                    // The whole row is re-measured for each piece, so the width reflects all views
                    // added so far.
                    int cities_container_width = getViewWidth(cities_container);
                    // 当前存在于一行的控件总宽度>=屏幕宽度，则折行展示
                    if (cities_container_width + title_width + imgWidth >= getScreenWidth()) {
                        LogUtil.Log("需要折行");
                        holder.ll_list.addView(cities_container);
                        cities_container = (LinearLayout) View.inflate(mContext,
                                R.layout.journey_detail_item_sub, null);
                        cities_container.addView(img_traffic);
                    } else {
                        cities_container.addView(img_traffic);
                    }
                }

            }
            // Rows are only added to ll_list when a later piece overflows, so the last, partly
            // filled row has to be added here.
            holder.ll_list.addView(cities_container);
        }
        holder.txt_travel_content.setText(travelInfo.getTravel_content());

        return view;
    }

    /**
     * 获得指定View的宽度
     *
     * @param view View
     * @return View宽度
     */
    private int getViewWidth(View view) {
        // 获得控件宽度
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED specs give the view's natural width whatever its parent is, which works for
        // views not yet attached.
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int viewWidth = view.getMeasuredWidth();
        return viewWidth;
    }

    /**
     * 获得屏幕宽度
     *
     * @return 屏幕宽度减去边距
     */
    private int getScreenWidth() {
        // Uses the default display's full pixel width, less 40 pixels for padding.
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels; // 获得屏幕宽
        return screenWidth - 40; // padding
    }

    /**
     * Caches the title, the content and the row container for recycled rows.
     */
    static class ViewHolder {
        TextView txt_travel_title;
        TextView txt_travel_content;
        LinearLayout ll_list;
    }
}
