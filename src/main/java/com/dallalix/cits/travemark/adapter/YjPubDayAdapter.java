/*
 * Lists the places of one day. Each row shows the chosen city or a prompt and sends clicks to the
 * activity with the day index and place index. Each row also nests a YjPubPicTextAdapter over the
 * place's TempBean list, which gets a swipe menu with a delete item and a footer that appends a
 * new entry. The day index and date come from the constructor, and the nested list's tag carries
 * the place position to the footer.
 */
package com.dallalix.cits.travemark.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.R;
import com.dallalix.cits.travemark.activity.YjPublishActivity;
import com.dallalix.cits.travemark.bean.PlaceBean;
import com.dallalix.cits.travemark.bean.TempBean;
import com.dallalix.cits.travemark.swipelistmenu.SwipeMenu;
import com.dallalix.cits.travemark.swipelistmenu.SwipeMenuCreator;
import com.dallalix.cits.travemark.swipelistmenu.SwipeMenuItem;
import com.dallalix.cits.travemark.swipelistmenu.SwipeMenuListView;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.util.PreventFastClickUtils;
import com.dallalix.cits.util.StringUtill;

import java.util.ArrayList;

public class YjPubDayAdapter extends MyBaseAdapter<PlaceBean> {
	private int itemPosition, tlv;
	private String date;

	public YjPubDayAdapter(Context context, int tpos, String date) {
		super(context);
		this.itemPosition = tpos;
		this.date = date;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Records the position being bound; it is handed to the nested adapter and equals position
		// during this call.
		this.tlv = position;
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_lv_place_yj_pub, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PlaceBean itemBean = getItem(position);
		if (!StringUtill.isEmpty(itemBean.arriveCityName)) {
			holder.tv_place.setText(itemBean.arriveCityName);
		} else {
			holder.tv_place.setText("选择地点");
		}
		// Read by the footer's add click to find which place to extend.
		holder.listView.setTag(position);
		holder.tv_place.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((YjPublishActivity) context).selAdds(itemPosition, position);
			}
		});

		YjPubPicTextAdapter picTextAdapter = new YjPubPicTextAdapter(
				context, itemPosition, position, tlv, holder.listView, date,
				itemBean.locName);
		// A place with no entries is seeded with one TempBean whose dayInfo is "1", so its list is
		// never empty.
		if (itemBean.tempBeans == null) {
			itemBean.tempBeans = new ArrayList<TempBean>();
			TempBean temp = new TempBean();
			temp.dayInfo = "1";
			itemBean.tempBeans.add(temp);
		}
		picTextAdapter.setItemList(itemBean.tempBeans);
		holder.listView.setAdapter(picTextAdapter);
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.tv_place_yj_pub)
		TextView tv_place;
		@ViewInject(R.id.lv_picAndtext_yjPub)
		SwipeMenuListView listView;

		/**
		 * inject must run before listView is used. The footer and swipe menu are attached once per
		 * holder, not on every bind.
		 */
		public ViewHolder(View itemView) {
			ViewUtils.inject(this, itemView);
			addViewFoot(listView);

			SwipeMenuCreator creator = new SwipeMenuCreator() {
				@Override
				public void create(SwipeMenu menu) {
					SwipeMenuItem deleteItem = new SwipeMenuItem(context);
					deleteItem.setBackground(R.color.lateral_spreads_del);
					deleteItem.setWidth(DensityUtil.dip2px(context, 75f));
					deleteItem.setTitle("删除");
					deleteItem.setTitleSize(16);
					deleteItem.setTitleColor(Color.WHITE);
					menu.addMenuItem(deleteItem);
				}
			};
			// set creator
			listView.setMenuCreator(creator);
			listView
					.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(int position,
								SwipeMenu menu, int index) {
							return true;
						}
					});
		}
	}

	/**
	 * Footer height: w is screen width / 2.6 rounded, h is w / 1.8 rounded plus 20dp; for 1080px,
	 * 415 and then 231 plus 20dp.
	 */
	private void addViewFoot(final ListView listView) {

		View foot = View.inflate(context, R.layout.item_lv_foot_, null);
		int w = (int) (DensityUtil.getWidth(context) / 2.6 + 0.5);
		int h = (int) (w / 1.8 + 0.5) + DensityUtil.dip2px(context, 20f);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, h);
		foot.setLayoutParams(params);
		RelativeLayout addItem = (RelativeLayout) foot
				.findViewById(R.id.add_add_rl);
		addItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored when isFastClick reports true. Otherwise it appends a TempBean carrying
				// this day's date to the place named by the list's tag, then rebinds.
				if (!PreventFastClickUtils.isFastClick()) {
					Integer position = (Integer) listView.getTag();
					TempBean tempBean = new TempBean();
					tempBean.date = date;
					getItem(position).tempBeans.add(tempBean);
					notifyDataSetChanged();
				}
			}
		});

		listView.addFooterView(foot);
	}

}
