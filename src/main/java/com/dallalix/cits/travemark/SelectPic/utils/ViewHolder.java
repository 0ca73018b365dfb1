/*
 * Inflates a row layout once and stores itself as the row's tag, so a recycled row returns the
 * same holder. Child views are cached by id, so repeated lookups skip findViewById.
 */
package com.dallalix.cits.travemark.SelectPic.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 通用的行视图持有者：按id缓存子View
 */
public class ViewHolder {
	private SparseArray<View> mViews = new SparseArray<View>();
	private View mConvertView;
	private Context mContext;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		this.mContext = context;
		// Inflated with the parent for layout params but not attached, because the list attaches
		// the returned view itself.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	// 取得可复用的ViewHolder
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		// A recycled view is expected to come from this class and to carry its holder as the tag.
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		// The cast to T is unchecked, so asking for the wrong view type fails at the caller.
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setImageResource(int viewId, int drawableId) {
		ImageView view = getView(viewId);
		view.setImageResource(drawableId);
		return this;
	}

	// 显示本地图片(文件路径)
	public ViewHolder setImageByUrl(int viewId, String path) {
		ImageView view = getView(viewId);
		// Picasso loads the file in the background and binds it to the view. A new request on a
		// recycled ImageView replaces its earlier one.
		Picasso.with(mContext).load(new File(path)).into(view);
		return this;
	}
}
