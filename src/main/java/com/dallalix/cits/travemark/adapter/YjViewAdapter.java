/*
 * Renders the read-only preview of a travel note as one row per day, nesting two further adapters.
 * Each day row shows "第N天" with N as a simplified-Chinese numeral, the day's date, an optional
 * strip of cities joined by transport icons, and a nested list built by YjViewAddAdapter from the
 * day's cityList. That adapter in turn nests YjViewContextAdapter for each place's entries, so a
 * day row holds the entire content below it.
 */
package com.dallalix.cits.travemark.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.bean.DayBean;
import com.dallalix.cits.travemark.utils.NumberText;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.util.StringUtill;
import com.dallalix.cits.widget.NoSlidingListView;

/**
 * 游记预览Adapter
 */
public class YjViewAdapter extends MyBaseAdapter<DayBean> {

    /**
     * Turns position + 1 into a Chinese numeral for the day heading, so the first row reads as day
     * one.
     */
    private NumberText numberText = NumberText.getInstance(NumberText.Lang.ChineseSimplified);

    public YjViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_yj_view_day, null);
            holder = new ViewHolder();
            holder.lv = (NoSlidingListView) convertView.findViewById(R.id.yj_pub_days);
            holder.item_yj_day_txt = (TextView) convertView.findViewById(R.id.item_yj_day_txt);
            holder.item_yj_time_txt = (TextView) convertView.findViewById(R.id.item_yj_time_txt);
            holder.hsv = (HorizontalScrollView) convertView.findViewById(R.id.hsv_preview);
            holder.ll_trip = (LinearLayout) convertView.findViewById(R.id.ll_trip_preview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DayBean itemBean = getItem(position);

        if (!StringUtill.isEmpty(itemBean.date)) {
            holder.item_yj_time_txt.setText(itemBean.date);
        }

        String str_time;
        if (StringUtill.isEmpty(itemBean.date)) {
            str_time = "";
        } else {
            str_time = itemBean.date;
        }
        // position is zero-based, so 1 is added to get the day number.
        holder.item_yj_day_txt.setText("第" + numberText.getText(position + 1) + "天");
        holder.item_yj_time_txt.setText(str_time);

        // Both views are hidden first, so a recycled row is not left showing the previous day's
        // trip strip when this day has no travel_city.
        holder.ll_trip.setVisibility(View.GONE);
        holder.hsv.setVisibility(View.GONE);


        if (!StringUtill.isEmpty(itemBean.travel_city)) {
            // Views are added one by one below, so the strip is cleared first to stop a recycled
            // row from piling up old entries.
            holder.ll_trip.removeAllViews();

            //DC (地铁) FJ（飞机） QC（汽车） HC（火车） LC（轮船）
            String travelInfo = itemBean.travel_city;
            // Replacing each two-letter transport code with "-" leaves only the city names.
            // Example: "AFJBHCC" becomes "A-B-C", which splits into places [A, B, C].
            String replacePlace = travelInfo.replace("FJ", "-")
                    .replace("QC", "-")
                    .replace("LC", "-")
                    .replace("HC", "-")
                    .replace("DC", "-");
            String[] travelPlaces = null;
            String[] travelTypes = null;
            if (!StringUtill.isEmpty(travelInfo)) {
                travelPlaces = replacePlace.split("-");
                // Each city name is then replaced by "-" in the original string, leaving only the
                // codes. The same example gives "-FJ-HC-". split drops the trailing empty piece
                // but keeps the leading one, so travelTypes is ["", FJ, HC].
                String replaceType = travelInfo;
                for (int j = 0; j < travelPlaces.length; j++) {
                    if (travelInfo.contains(travelPlaces[j])) {
                        replaceType = replaceType.replace(travelPlaces[j], "-");
                    }
                }
                travelTypes = replaceType.split("-");
            }
            // The first city has no left padding; every later city is padded 10dp on both sides so
            // that it is spaced away from the icon before it.
            for (int i = 0; i < travelPlaces.length; i++) {
                TextView textView = new TextView(context);
                textView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setText(travelPlaces[i]);
                if (i == 0) {
                    textView.setPadding(0, 0, DensityUtil.dip2px(context, 10), 0);
                } else {
                    textView.setPadding(DensityUtil.dip2px(context, 10), 0, DensityUtil.dip2px(context, 10), 0);
                }
                textView.setTextSize(14);
                textView.setTextColor(context.getResources().getColor(R.color.yj_text_time));

                holder.ll_trip.addView(textView);

                // Because of that leading empty piece, the code after city i sits at travelTypes[i +
                // 1]. An icon is added only between cities, never after the last one.
                if (i < travelTypes.length - 1) {
                    ImageView img = new ImageView(context);
                    LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    img.setLayoutParams(imgLayoutParams);
                    // A code with no matching case still adds an image view, but with no drawable.
                    switch (travelTypes[i + 1]) {
                        case "DC":
                            img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_dc));
                            break;
                        case "FJ":
                            img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fj));
                            break;
                        case "QC":
                            img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_qc));
                            break;
                        case "HC":
                            img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_dc));
                            break;
                        case "LC":
                            img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lc));
                            break;
                    }
                    holder.ll_trip.addView(img);
                }


            }
            holder.ll_trip.setVisibility(View.VISIBLE);
            holder.hsv.setVisibility(View.VISIBLE);
        }

        // A fresh nested adapter is built on every bind, so the inner list always shows this day's
        // cityList even in a recycled row.
        YjViewAddAdapter adapter = new YjViewAddAdapter(context);
        adapter.setItemList(itemBean.cityList);
        holder.lv.setAdapter(adapter);
        return convertView;
    }

    class ViewHolder {
        NoSlidingListView lv;
        TextView item_yj_day_txt;
        TextView item_yj_time_txt;
        HorizontalScrollView hsv;
        LinearLayout ll_trip;
    }
}
