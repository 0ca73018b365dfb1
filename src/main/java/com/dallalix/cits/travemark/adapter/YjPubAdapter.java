/*
 * Builds the day-by-day editor list: each DayBean row shows a Chinese-numbered day label, a date
 * derived from the first day's date, a route strip parsed from travel_city, and a nested place
 * list backed by YjPubDayAdapter. Each row's nested list gets footers that insert a new day after
 * it or ask the activity to pick a place. A shared confirm dialog deletes the day chosen by a
 * delete click. Row position travels through the nested list's tag, so listeners built once per
 * holder act on whichever day the recycled row currently shows.
 */
package com.dallalix.cits.travemark.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.R;
import com.dallalix.cits.travemark.activity.YjPublishActivity;
import com.dallalix.cits.travemark.bean.DayBean;
import com.dallalix.cits.travemark.bean.PlaceBean;
import com.dallalix.cits.travemark.utils.DateUtil;
import com.dallalix.cits.travemark.utils.NumberText;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.util.StringUtill;
import com.dallalix.cits.widget.CustomDialog;
import com.dallalix.cits.widget.NoSlidingListView;

import java.util.ArrayList;
import java.util.Calendar;

public class YjPubAdapter extends MyBaseAdapter<DayBean> {
	/**
	 * Whether add-day controls may show at all; orderSize is the list size captured when this flag
	 * was last set.
	 */
	private boolean isShow;
	private int orderSize;
	private CustomDialog dialog;
	/**
	 * Index chosen by the last delete click, read later by the dialog's confirm button.
	 */
	private int curPosition;
	private NumberText numberText;
	private Activity ctx;

	/**
	 * Call this after the list is filled: orderSize is a snapshot and is not updated when days are
	 * added or removed.
	 */
	public void setIswhow(boolean isShow) {
		this.isShow = isShow;
		orderSize = getItemList().size();
	}

	public YjPubAdapter(Activity context) {
		super(context);
		this.ctx = context;
		dialog = getDialog();
		numberText = NumberText.getInstance(NumberText.Lang.ChineseSimplified);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int tpos = position;
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_lv_yj_pub, null);
			holder = new ViewHolder(convertView, position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DayBean itemBean = getItem(position);
		// The row at the snapshotted last index, and a lone first row, pass true so their add-day
		// text stays hidden; other rows follow their bean's isHideAddDay.
		if (position == orderSize - 1) {
			holder.setVisible(isShow, true);
		} else if (position == 0 && getItemList().size() == 1) {
			holder.setVisible(isShow, true);
		} else {
			holder.setVisible(isShow, itemBean.isHideAddDay);
		}

		// A lone first day gets no delete icon, matching the guard in the click listener below.
		if (position == 0 && getItemList().size() == 1) {
			holder.img_del.setVisibility(View.GONE);
		} else {
			holder.img_del.setVisibility(View.VISIBLE);
		}
		// numberText renders position + 1 as a Chinese numeral for the day label.
		holder.tv_day.setText("第" + numberText.getText(position + 1) + "天");
		// Only day one keeps a stored date. Each later row overwrites its date with day one's date
		// plus position days, so inserting or deleting a day shifts every following date. Day
		// one's date must be year, month and day joined by "-".
		if (position == 0 && StringUtill.isEmpty(itemBean.date)) {
			itemBean.date = DateUtil.getCurrentDate();
		} else if (position != 0) {
			String[] str = getItemList().get(0).date.split("-");
			int year = Integer.valueOf(str[0]);
			int month = Integer.valueOf(str[1]);
			int day = Integer.valueOf(str[2]);
			Calendar cl = setCalendar(year, month, day);
			itemBean.date = getCalendar(getAfterDay(cl, position));
		}
		holder.tv_date.setText(itemBean.date);
		holder.tv_date.setVisibility(View.VISIBLE);
		// Only day one opens the activity's date picker; other rows clear the listener because a
		// recycled view would otherwise keep it.
		if (position == 0) {
			holder.imgRight.setVisibility(View.VISIBLE);
			holder.rlDay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((YjPublishActivity) context).initDatePop(v);
				}
			});
		} else {
			holder.imgRight.setVisibility(View.GONE);
			holder.rlDay.setOnClickListener(null);
		}
		holder.img_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 不能删除第一天
				if (position == 0 && getItemList().size() == 1) {

				} else {
					curPosition = position;
					dialog.show();
				}
			}
		});

		// Hidden by default and rebuilt from scratch, so a recycled row never shows a previous
		// day's route.
		holder.ll_from_to.setVisibility(View.GONE);
		holder.hsv.setVisibility(View.GONE);
		if (!StringUtill.isEmpty(itemBean.travel_city)) {
			holder.ll_from_to.removeAllViews();
			// MF-昆明QC大理QC丽江LC香格里拉
			String travelInfo = itemBean.travel_city;
			// 分解1：
			String[] travelPlaces = null;
			String[] travelTypes = null;
			if (!StringUtill.isEmpty(travelInfo)) {
				// Trace for "XQCYLCZ": replacing codes with "-" gives places X, Y, Z. Replacing
				// each place in the original gives "-QC-LC-", which splits to "", QC, LC because
				// split drops trailing empties. So travelTypes[i+1] is the code that follows place
				// i.
				String replacePlace = travelInfo.replace("FJ", "-")
						.replace("QC", "-").replace("LC", "-")
						.replace("HC", "-").replace("DC", "-");
				travelPlaces = replacePlace.split("-");

				// 分解2：
				String replaceType = travelInfo;
				for (int j = 0; j < travelPlaces.length; j++) {
					if (travelInfo.contains(travelPlaces[j])) {
						replaceType = replaceType.replace(travelPlaces[j], "-");
					}
				}
				travelTypes = replaceType.split("-");

			}

			// 组合
			TextView tvFrom;
			ImageView imgType;
			for (int i = 0; i < travelPlaces.length; i++) {
				// 地点
				tvFrom = new TextView(context);
				tvFrom.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				tvFrom.setText(travelPlaces[i]);
				// The first place has no leading padding, so the strip starts flush.
				if (i == 0) {
					tvFrom.setPadding(0, 0,
							DensityUtil.dip2px(context, 10), 0);
				} else {
					tvFrom.setPadding(DensityUtil.dip2px(context, 10), 0,
							DensityUtil.dip2px(context, 10), 0);
				}
				tvFrom.setTextSize(14f);
				tvFrom.setTextColor(context.getResources().getColor(
						R.color.yj_text_time));
				holder.ll_from_to.addView(tvFrom);

				// 交通方式
				if (i < travelTypes.length - 1) {
					imgType = new ImageView(context);
					LinearLayout.LayoutParams imgTypeParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					imgType.setLayoutParams(imgTypeParams);
					String s = travelTypes[i + 1];
					switch (s) {
					case "FJ":
						imgType.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.ic_fj));
						break;
					case "QC":
						imgType.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.ic_qc));
						break;
					case "LC":
						imgType.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.ic_lc));
						break;
					// HC and DC share one icon; an unknown code leaves the ImageView empty but
					// still added.
					case "HC":
						imgType.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.ic_dc));
						break;
					case "DC":
						imgType.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.ic_dc));
						break;
					default:
						break;
					}

					holder.ll_from_to.addView(imgType);
				}
			}
			holder.ll_from_to.setVisibility(View.VISIBLE);
			holder.hsv.setVisibility(View.VISIBLE);
		}
		// A fresh nested adapter is built on every bind with this day's index and its freshly
		// computed date.
		final YjPubDayAdapter yjPubDayAdapter = new YjPubDayAdapter(context,
				tpos, itemBean.date);
		// A day with no places gets one empty PlaceBean, so its list shows a single place to pick.
		if (itemBean.cityList == null) {
			itemBean.cityList = new ArrayList<PlaceBean>();
			PlaceBean placeBean = new PlaceBean();
			itemBean.cityList.add(placeBean);
		}
		yjPubDayAdapter.setItemList(itemBean.cityList);
		holder.listView.setAdapter(yjPubDayAdapter);

		// Footer listeners read this tag at click time, so they use the day this recycled row now
		// shows rather than the one it was created for.
		holder.listView.setTag(position);
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.img_right_item_yj)
		ImageView imgRight;
		@ViewInject(R.id.tv_day_item_yj)
		TextView tv_day;
		@ViewInject(R.id.tv_date_item_yj)
		TextView tv_date;
		@ViewInject(R.id.img_del_item_yj)
		ImageView img_del;
		@ViewInject(R.id.lv_place_item_day)
		NoSlidingListView listView;
		@ViewInject(R.id.rl_day_num)
		RelativeLayout rlDay;
		@ViewInject(R.id.ll_from_to)
		LinearLayout ll_from_to;

		@ViewInject(R.id.hsv_yj_pub)
		HorizontalScrollView hsv;

		TextView tvAddDay;
		View foot;

		/**
		 * The add-day text shows only when isShow is set and the row is not marked to hide it.
		 */
		public void setVisible(boolean isShow, boolean isHideAddDay) {

			if (tvAddDay != null) {
				if (isShow && !isHideAddDay) {
					tvAddDay.setVisibility(View.VISIBLE);
				} else {
					tvAddDay.setVisibility(View.GONE);
				}
			}
		}

		/**
		 * inject must run first because it fills the annotated fields used below. The footer is
		 * added once per holder, so recycling never stacks footers.
		 */
		public ViewHolder(View itemView, final int pos) {
			ViewUtils.inject(this, itemView);

			foot = View.inflate(context,
					R.layout.item_lv_place_yj_pub_null, null);
			RelativeLayout addItem = (RelativeLayout) foot
					.findViewById(R.id.rl_add_place);
			tvAddDay = (TextView) foot
					.findViewById(R.id.tv_add_day_order);

			tvAddDay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DayBean dayBean = new DayBean();
					// Inserts an empty day right after this one; the rebind then recomputes every
					// later date.
					getItemList().add((Integer) listView.getTag() + 1, dayBean);
					notifyDataSetChanged();
				}
			});

			addItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes -1 as the place index together with this day's index.
					Integer dayPosition = (Integer) listView.getTag();
					((YjPublishActivity) ctx).selAdds(dayPosition, -1);
				}
			});
			listView.addFooterView(foot);
		}
	}

	/**
	 * Built once in the constructor and reused. Confirm removes the day at curPosition when
	 * getItem finds one, sets YjPublishActivity.isModify, then refreshes the list.
	 */
	private CustomDialog getDialog() {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
		customBuilder
				.setTitle("确定要删除这一天的内容吗?")
				.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								if (getItem(curPosition) != null) {
									getItemList().remove(curPosition);
									YjPublishActivity.isModify = true;
								}
								notifyDataSetChanged();
							}
						});
		return customBuilder.create();
	}

	public Calendar setCalendar(int year, int month, int date) {
		Calendar cl = Calendar.getInstance();
		cl.set(year, month - 1, date); // Java月份才0开始算
		return cl;
	}

	/**
	 * Adds days in place by setting day-of-month past the month's end; lenient Calendar
	 * normalises, so day 30 plus 3 gives 33, which rolls into the next month. The passed Calendar
	 * itself is changed.
	 */
	private Calendar getAfterDay(Calendar cl, int afterDays) {
		int day = cl.get(Calendar.DAY_OF_MONTH);
		cl.set(Calendar.DAY_OF_MONTH, day + afterDays);
		return cl;
	}

	/**
	 * Formats as year-MM-dd with zero padding, e.g. month 3 and day 7 become "03" and "07".
	 */
	public String getCalendar(Calendar cl) {

		int year = cl.get(Calendar.YEAR);
		int month = cl.get(Calendar.MONTH) + 1; // Java月份才0开始算
		int day = cl.get(Calendar.DATE);

		String str_month = "";
		if (month / 10 == 0) {
			str_month = "0" + month;
		} else {
			str_month = "" + month;
		}

		String s = "";
		if (day / 10 == 0) {
			s = "0" + day;
		} else {
			s = "" + day;
		}
		String str_time = year + "-" + str_month + "-" + s;
		return str_time;
	}

}
