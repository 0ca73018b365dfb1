/*
 * Builds one detail section for a travel article. setData inflates a header layout, fills in the
 * issue number and date in two text sizes, sets the title and a hidden description, and binds the
 * article's paragraph list to a ListView through an adapter. It then appends that section to this
 * LinearLayout. Each call adds another section, and nothing in this class removes earlier ones.
 */
package com.dallalix.cits.itravel.widgit;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.itravel.adapter.ITravelDetialContentAdapter;
import com.dallalix.cits.itravel.bean.ITravelItemDetailBean;
import com.dallalix.cits.util.DensityUtil;

public class ITravelDetailContentLayout extends LinearLayout {

	/**
	 * Kept for the paragraph adapter and for the dp-to-pixel conversions in setSectionTextSize.
	 */
	private Context context;

	private LayoutInflater mInflater;

	public ITravelDetailContentLayout(Context context) {
		super(context);
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public ITravelDetailContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 设置数据
	 * 
	 * @param mITravelItemDetailBean
	 */
	public void setData(ITravelItemDetailBean mITravelItemDetailBean) {
		// attachToRoot is false, so inflate returns the section's own root view with this layout's
		// parameters, and addView at the end attaches it.
		View view = mInflater.inflate(R.layout.l_itravel_detail_content_up,
				this, false);
		TextView tv_date = (TextView) view.findViewById(R.id.item_date);
		TextView tv_title = (TextView) view.findViewById(R.id.item_title);
		TextView tv_desc = (TextView) view.findViewById(R.id.item_desc);
		ListView mListView = (ListView) view.findViewById(R.id.listview);
		// For example, pubNumber 12 gives "第12期\r\n" followed by the date; setSectionTextSize
		// splits the sizes at the "期" character.
		String date = "第" + mITravelItemDetailBean.pubNumber + "期\r\n"
				+ mITravelItemDetailBean.pubDate;
		setSectionTextSize(tv_date, date);
		tv_title.setText(mITravelItemDetailBean.title);
		tv_desc.setText(mITravelItemDetailBean.tdkDescription);
		// The description text is still set, but the view is hidden, so it takes no space.
		tv_desc.setVisibility(View.GONE);

		ITravelDetialContentAdapter iTravelDetialContentAdapter = new ITravelDetialContentAdapter(
				context);
		iTravelDetialContentAdapter
				.setDataList(mITravelItemDetailBean.mParagraphInfoList);
		mListView.setAdapter(iTravelDetialContentAdapter);
		// Every call appends a new section, so calling setData twice shows two headers and two
		// lists.
		addView(view);
	}

	/**
	 * 设置Textview 的字体大小不一样
	 * 
	 */

	private void setSectionTextSize(TextView tv, String str) {
		// For "第12期\r\n…" the index is 3, so the first span covers characters 0 to 3 ("第12期") and
		// the second covers the line break and the date.
		int index = str.indexOf("期");

		Spannable WordtoSpan = new SpannableString(str);
		// AbsoluteSizeSpan(int) takes pixels, so the 20 dp and 15 dp sizes are converted first to
		// keep the issue label larger on every screen density.
		WordtoSpan.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 20)), 0, index + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		WordtoSpan.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 15)),
				index + 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(WordtoSpan);
	}
}
