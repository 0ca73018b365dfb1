/*
 * Renders TourismTicketInfo entries as list rows with name, agent and selling prices suffixed with
 * 元, an icon picked by the iselectric flag and a network image. Rows are inflated once and reused
 * through a ViewHolder tag, so getView resets every bound view on each call to clear values left
 * by the row's previous item.
 */
package com.dallalix.cits.tourismticket.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.tourismticket.domain.TourismTicketInfo;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.NetWorkImageView;

public class TourismTicketListAdapter extends ArrayListAdapter<TourismTicketInfo> {
	private LayoutInflater mInflater = null;

	public TourismTicketListAdapter(Activity context) {
		super(context);
		// Assigned here, after super(context) has run, so mContext is available when the inflater
		// is fetched.
		mInflater = mContext.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TourismTicketInfo ticketInfo = getItem(position);
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.tourism_ticket_listitem, null);
			holder = new ViewHolder();
			holder.txt_ticket_name = (TextView) convertView.findViewById(R.id.txt_ticket_name);
			holder.agent_price = (TextView) convertView.findViewById(R.id.tourism_agent_price);
			holder.sell_price = (TextView) convertView.findViewById(R.id.tourism_sell_price);
			holder.isEle = (ImageView) convertView.findViewById(R.id.tourism_isele);
			holder.iv = (NetWorkImageView) convertView.findViewById(R.id.iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_ticket_name.setText(ticketInfo.getName());
		holder.agent_price.setText(StringUtil.transferNullToBlank(ticketInfo.getAgent_Price()) + "元");
		// Forced visible on every bind, since a recycled row keeps whatever visibility it last
		// had.
		holder.agent_price.setVisibility(View.VISIBLE);
		// Only the value 1 selects the dianzipiao drawable; 0 or any other value falls back to
		// xianpiao.
		if (1 == ticketInfo.getIselectric()) {
			holder.isEle.setImageResource(R.drawable.dianzipiao);
		} else {
			holder.isEle.setImageResource(R.drawable.xianpiao);
		}
		// A non-empty link is treated as a relative path: its first two characters are dropped and
		// the rest is appended to the cits_url string resource, e.g. "./a.jpg" becomes cits_url +
		// "a.jpg", so the link needs at least two characters.
		if (!StringUtil.isNull(ticketInfo.getLink_pic1())) {
			String img = mContext.getString(R.string.cits_url) + ticketInfo.getLink_pic1().substring(2);
			holder.iv.loadBitmap(img, BitmapUtil.getDetailPicRandom(), true);
		} else {
			// The raw link value goes to loadBitmap unchanged, with a random detail placeholder
			// from BitmapUtil.
			holder.iv.loadBitmap(ticketInfo.getLink_pic1(), BitmapUtil.getDetailPicRandom(), true);
		}
		holder.sell_price.setText(StringUtil.transferNullToBlank(ticketInfo.getSell_price()) + "元");
		return convertView;
	}

	static class ViewHolder {
		TextView txt_ticket_name;
		TextView sell_price;
		TextView agent_price;
		ImageView isEle;
		NetWorkImageView iv;
	}
}
