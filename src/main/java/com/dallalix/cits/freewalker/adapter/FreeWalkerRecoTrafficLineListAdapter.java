/*
 * Binds each traffic line of a search result to a list row. getView reuses a recycled row through
 * the ViewHolder kept in its tag. It builds the departure and arrival texts as time, two spaces,
 * then city, and shows either direct or stopover text. It then picks colour and icon from the
 * line's direction and tool type, and finally sets the carrier and flight number.
 */
package com.dallalix.cits.freewalker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficLineInfo;
import com.dallalix.cits.util.StringUtil;

/**
 * 自由行大交通搜索结果列表
 *
 */

public class FreeWalkerRecoTrafficLineListAdapter extends
        ArrayListAdapter<FreeWalkerRecoTrafficLineInfo> {

    // 界面控件集合
    static class ViewHolder {
        ImageView img_type;// 类型图片
        TextView txt_traffic_type;// 交通工具类型
        TextView txt_start_time_city;// 起始时间和城市
        TextView txt_arriv_time_city;// 到达时间和城市
        TextView txt_plane_type;// 飞机/火车类型
    }

    private LayoutInflater mInflater;// 布局生成器

    public FreeWalkerRecoTrafficLineListAdapter(Activity context) {
        super(context);
        // The inflater comes from the activity that the base adapter holds as mContext, so it is
        // fetched once here and reused for every new row.
        mInflater = mContext.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FreeWalkerRecoTrafficLineInfo info = getItem(position);
        ViewHolder holder;
        // Only a fresh row is inflated and searched for its views. A recycled row already carries
        // its holder as its tag, so everything below must be set again on each call to replace the
        // previous item's values.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.cits_freewalker_reco_trafficline_listitem, null);
            holder.img_type = (ImageView) convertView.findViewById(R.id.img_type);
            holder.txt_start_time_city = (TextView) convertView.findViewById(R.id.txt_start_time_city);
            holder.txt_arriv_time_city = (TextView) convertView.findViewById(R.id.txt_arriv_time_city);
            holder.txt_traffic_type = (TextView) convertView.findViewById(R.id.txt_traffic_type);
            holder.txt_plane_type = (TextView) convertView.findViewById(R.id.txt_plane_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With start time 08:30 and departure city 上海, this gives "08:30  上海". The time comes
        // first, so the 0 and 5 passed to setTextColorAndSize refer to the start of this string.
        String start_time_city = new StringBuilder(String.valueOf(info.getStart_time())).append("  ").append(info.getFrom_city_name()).toString();
        String arriv_time_city = new StringBuilder(String.valueOf(info.getEnd_time())).append("  ").append(info.getTo_city_name()).toString();
        String stop_city_name = info.getStop_city_name();
        // When StringUtil.isNull reports no stop city, the line is shown as direct; otherwise the
        // stop city follows the 经停 prefix.
        if (StringUtil.isNull(stop_city_name)) {
            holder.txt_traffic_type.setText("直达");
        } else {
            holder.txt_traffic_type.setText("经停: " + stop_city_name);
        }

        // The type must be numeric text, since parseInt throws NumberFormatException on null or
        // non-numeric values. 1 gets blue outbound styling and 2 light red return styling; any
        // other value skips both the time-city texts and the icon.
        int type = Integer.parseInt(info.getType());
        switch (type) {
        case 1:// 去程
            StringUtil.setTextColorAndSize(mContext, holder.txt_start_time_city, start_time_city, 0, 5, mContext.getResources().getColor(R.color.cits_blue), true, 16);
            StringUtil.setTextColorAndSize(mContext, holder.txt_arriv_time_city, arriv_time_city, 0, 5, mContext.getResources().getColor(R.color.cits_blue), true, 16);

            // Tool type 1 selects the plane icon and 2 the train icon; any other value sets no
            // icon here.
            int traffic_tool_type_go = Integer.parseInt(info.getTraffic_tool_type());
            switch (traffic_tool_type_go) {
            case 1:// 飞机
                holder.img_type.setImageResource(R.drawable.icon_feiji_go);
                break;

            case 2:// 火车
                holder.img_type.setImageResource(R.drawable.icon_huoche_go);
                break;

            default:
                break;
            }
            break;

        case 2:// 返程
            // The return plane icon is set first, so a return line whose tool type is neither 1
            // nor 2 still shows it; the inner switch then replaces it with the train icon for type
            // 2.
            holder.img_type.setImageResource(R.drawable.icon_feiji_back);
            StringUtil.setTextColorAndSize(mContext, holder.txt_start_time_city, start_time_city, 0, 5, mContext.getResources().getColor(R.color.light_red_money), true, 16);
            StringUtil.setTextColorAndSize(mContext, holder.txt_arriv_time_city, arriv_time_city, 0, 5, mContext.getResources().getColor(R.color.light_red_money), true, 16);

            int traffic_tool_type_back = Integer.parseInt(info.getTraffic_tool_type());
            switch (traffic_tool_type_back) {
            case 1:// 飞机
                holder.img_type.setImageResource(R.drawable.icon_feiji_back);
                break;

            case 2:// 火车
                holder.img_type.setImageResource(R.drawable.icon_huoche_back);
                break;

            default:
                break;
            }
            break;

        default:
            break;
        }

        // Carrier name and flight number are joined by two spaces. This text is set for every
        // type, including types the switch skipped.
        String plane_type = new StringBuilder(String.valueOf(info
                .getAirline_company_name())).append("  ")
                .append(info.getFlight_num()).toString();

        holder.txt_plane_type.setText(plane_type);
        return convertView;
    }

}
