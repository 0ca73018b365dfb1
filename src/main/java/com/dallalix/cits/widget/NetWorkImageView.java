/*
 * ImageView that loads an image from a URL with Picasso, always showing the given default image
 * first and on failure. The two-argument overload loads with memory caching off.
 */
package com.dallalix.cits.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * 加载网络图片的ImageView：先显示默认图，加载失败也显示默认图
 */
public class NetWorkImageView extends ImageView {

	public NetWorkImageView(Context context) {
		super(context);
	}

	public NetWorkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetWorkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void loadBitmap(String url, int defaultImage) {
		loadBitmap(url, defaultImage, false);
	}

	/**
	 * @param isCache 是否使用内存缓存
	 */
	public void loadBitmap(String url, int defaultImage, boolean isCache) {
		// Cancels any earlier request on this view, so a slow previous load can't replace the
		// image for the new URL.
		Picasso.with(getContext()).cancelRequest(this);
		setImageResource(defaultImage);
		// A null, empty or blank URL leaves just the default image.
		if (TextUtils.isEmpty(url) || url.trim().length() == 0) {
			return;
		}
		RequestCreator creator = Picasso.with(getContext()).load(url.trim())
				.placeholder(defaultImage).error(defaultImage);
		// NO_CACHE makes Picasso skip the memory-cache lookup, so the request does not reuse an
		// image held in memory.
		if (!isCache) {
			creator.memoryPolicy(MemoryPolicy.NO_CACHE);
		}
		creator.into(this);
	}
}
