/*
 * Lists common contacts by traveler_name, one row each. Rows are reused through a ViewHolder
 * stored as the view's tag, and the item data and the Activity come from ArrayListAdapter.
 */
package com.dallalix.cits.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.entity.CommonContactInfo;

public class CommonContactsAdapter extends ArrayListAdapter<CommonContactInfo>
{
    /**
     * Field initializers run after super(context) returns, so this relies on the superclass
     * constructor having already set mContext.
     */
    private LayoutInflater mInflater = mContext.getLayoutInflater();

    public CommonContactsAdapter(Activity context)
    {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final CommonContactInfo item = getItem(position);
        ViewHolder holder;
        View view = convertView;
        // A recycled row already carries its holder, so inflation and findViewById run only for
        // new rows.
        if (view == null)
        {
            view = mInflater.inflate(R.layout.cits_airline_choose_item, null);
            holder = new ViewHolder();
            holder.txt_airline_name = (TextView) view
                    .findViewById(R.id.txt_airline_name);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }
        holder.txt_airline_name.setText(item.traveler_name);
        return view;
    }

    static class ViewHolder
    {
        TextView txt_airline_name;
    }

}
