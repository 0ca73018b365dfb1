/*
 * Binds the paragraphs of one travel article to list rows, each row holding an optional image
 * above an optional text block. The caller hands over the list through setDataList, and getView
 * reads it by position. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.dallalix.cits.itravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.itravel.bean.ParagraphInfo;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.NetWorkImageView;

import java.util.ArrayList;

/**
 * 爱旅行详细内容适配器
 * */
public class ITravelDetialContentAdapter extends BaseAdapter {

	/**
	 * Null until setDataList is called; getCount then reports 0, so getView is never reached with
	 * a null list.
	 */
	private ArrayList<ParagraphInfo> mParagraphInfoList;

	private LayoutInflater mInflater;

	public ITravelDetialContentAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setDataList(ArrayList<ParagraphInfo> mParagraphInfoList) {
		this.mParagraphInfoList = mParagraphInfoList;
	}

	@Override
	public int getCount() {
		return mParagraphInfoList == null ? 0 : mParagraphInfoList.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.l_item_itravel_detail_content, parent, false);
			holder = new ViewHolder();
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.item_desc);
			holder.netImg = (NetWorkImageView) convertView
					.findViewById(R.id.item_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ParagraphInfo paragraphInfo = mParagraphInfoList.get(position);
		// The image view is switched back to VISIBLE or GONE on every bind because a recycled row
		// can keep the visibility it had for an earlier paragraph.
		if (!StringUtil.isNull(paragraphInfo.imagePath)) {
			holder.netImg.loadBitmap(paragraphInfo.imagePath,
					BitmapUtil.getDetailPicRandom(), true);
			holder.netImg.setVisibility(View.VISIBLE);
		} else {
			holder.netImg.setVisibility(View.GONE);
		}
		if (!StringUtil.isNull(paragraphInfo.text)) {
			// A fixed whitespace prefix indents the first line of each paragraph.
			holder.tv_content.setText("　　" + paragraphInfo.text);
		} else {
			// Clearing the text stops a recycled row from still showing the previous paragraph.
			holder.tv_content.setText("");
		}

		return convertView;
	}

	private class ViewHolder {
		TextView tv_content;
		NetWorkImageView netImg;
	}

}
