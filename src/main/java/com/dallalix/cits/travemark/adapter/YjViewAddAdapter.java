/*
 * Binds the places of one preview day: each row shows a place name and a nested list of that
 * place's picture-and-text entries, built by YjViewContextAdapter from tempBeans.
 */
package com.dallalix.cits.travemark.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.bean.PlaceBean;
import com.dallalix.cits.util.StringUtill;
import com.dallalix.cits.widget.NoSlidingListView;

public class YjViewAddAdapter extends MyBaseAdapter<PlaceBean> {
    /**
     * Replaced on every bind, so this holds only the most recently created nested adapter.
     */
    private YjViewContextAdapter adapter;

    public YjViewAddAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_yj_view_place, null);
            holder = new ViewHolder();
            holder.lv = (NoSlidingListView) convertView.findViewById(R.id.lv_picAndText_item_preview);
            holder.tvPlace = (TextView) convertView.findViewById(R.id.tv_place_item_preview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PlaceBean itemBean = getItem(position);

        // The name comes from arriveCityName when it is present, otherwise from locName.b; the
        // label is hidden when neither is available.
        if (!StringUtill.isEmpty(itemBean.arriveCityName)) {
            holder.tvPlace.setVisibility(View.VISIBLE);
            holder.tvPlace.setText(itemBean.arriveCityName);
        } else if (itemBean.locName != null) {
            holder.tvPlace.setVisibility(View.VISIBLE);
            holder.tvPlace.setText(itemBean.locName.b);
        } else {
            holder.tvPlace.setVisibility(View.GONE);
        }

        adapter = new YjViewContextAdapter(context);
        adapter.setItemList(itemBean.tempBeans);
        holder.lv.setAdapter(adapter);

        return convertView;
    }

    class ViewHolder {
        TextView tvPlace;
        NoSlidingListView lv;
    }
}
