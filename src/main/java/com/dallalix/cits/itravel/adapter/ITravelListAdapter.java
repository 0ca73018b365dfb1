/*
 * Shows the travel article feed, one row each with title, issue label, image, HTML excerpt and
 * like count. setDataList merges pages of items without duplicates. A tap on a row's like label
 * reaches the registered OnItemButtonClickListener with the row position, and zanAddSelf later
 * adds to that item's count and redraws.
 */
package com.dallalix.cits.itravel.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.itravel.bean.ITravelItemBean;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.widget.NetWorkImageView;

import java.util.ArrayList;

/**
 * 爱旅行列表适配器
 * */
public class ITravelListAdapter extends BaseAdapter implements
		View.OnClickListener {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<ITravelItemBean> dataList;
	private OnItemButtonClickListener listener;

	public ITravelListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * When a non-empty list is already held, each incoming item is appended only if contains finds
	 * no item with the same essayId (see ITravelItemBean.equals), and the held list itself is
	 * changed. Otherwise the passed list is adopted as the same reference. Example: held A,B and
	 * incoming B,C gives A,B,C.
	 */
	public void setDataList(ArrayList<ITravelItemBean> datas) {
		if (dataList != null && dataList.size() > 0) {
			for (int i = 0; i < datas.size(); i++) {
				if (!dataList.contains(datas.get(i))) {
					dataList.add(datas.get(i));
				}
			}
		} else {
			this.dataList = datas;
		}
	}

	@Override
	public int getCount() {

		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {

		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.l_item_itravel_list,
					parent, false);
			holder = new ViewHolder();

			holder.tv = (TextView) convertView.findViewById(R.id.item_title);
			holder.netImage = (NetWorkImageView) convertView
					.findViewById(R.id.item_img);
			holder.tv_date = (TextView) convertView.findViewById(R.id.item_date);
			holder.tv_favor = (TextView) convertView
					.findViewById(R.id.item_favor);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.item_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ITravelItemBean bean = dataList.get(position);
		holder.tv.setText(bean.title);
		// The label always contains "期", which setSectionTextSize relies on to split the issue
		// number from the date.
		setSectionTextSize(holder.tv_date,"第"+bean.pubNumber+"期\r\n"+bean.pubDate);
		holder.netImage.loadBitmap(bean.imagePath, BitmapUtil.getDetailPicRandom(),true);
		// The text is parsed as HTML. The &lt; entity renders as a literal "<" in the appended
		// link label.
		holder.tv_desc.setText(Html.fromHtml(bean.text + "<font color=\"#74C6F1\">&lt;查看原文></font>"));
		holder.tv_favor.setText("(" + bean.likesNum + ")");
		// One listener, this adapter, serves all rows, so the row position is stored in the tag
		// for onClick to read back.
		holder.tv_favor.setOnClickListener(this);
		holder.tv_favor.setTag(position);
		return convertView;
	}

	/**
	 * Splits at the first "期": characters 0 to index inclusive get 20dp text and the rest get
	 * 15dp. Example: "第12期\r\n…" has index 3, so "第12期" is large and the date line is small.
	 */
	private void setSectionTextSize(TextView tv, String content){
		int index = content.indexOf("期");
		Spannable WordtoSpan = new SpannableString(content);
		WordtoSpan.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(mContext, 20)), 0, index+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置字体大小
		WordtoSpan.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(mContext, 15)), index+1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置字体大小  
		tv.setText(WordtoSpan);
	}
	public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// The tag is the Integer position set in getView.
			int position = (Integer) v.getTag();
			listener.onItemButtonClicked(position);
		}

	}

	/**
	 * Adds zanNum to the likes of the item at index whichZan, then notifyDataSetChanged redraws
	 * the "(n)" label. Example: 5 likes plus zanNum 1 shows "(6)".
	 */
	public void zanAddSelf(int zanNum, int whichZan) {
		dataList.get(whichZan).likesNum = dataList.get(whichZan).likesNum
				+ zanNum;
		notifyDataSetChanged();
	}

	/**
	 * Implemented by the screen that owns the list, to handle a tap on a row's like label.
	 */
	public interface OnItemButtonClickListener {
		public void onItemButtonClicked(int position);
	}

	private class ViewHolder {
		TextView tv, tv_date, tv_favor, tv_desc;
		NetWorkImageView netImage;
	}

}
