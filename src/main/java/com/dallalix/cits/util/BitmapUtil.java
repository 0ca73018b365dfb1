/*
 * Supplies placeholder images: a random default logo resource id, a bitmap decoded from a fixed
 * drawable, and drawables read from assets.
 */
package com.dallalix.cits.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class BitmapUtil {

	private static final int[] DEFAULT_PICS = new int[] { R.drawable.default_logo1,
			R.drawable.default_logo2, R.drawable.default_logo3,
			R.drawable.default_logo4, R.drawable.default_logo5,
			R.drawable.default_logo6 };

	/**
	 * 随机取一张默认图片(图片未加载出来时显示)
	 */
	public static int getDetailPicRandom() {
		// A new Random is made on each call; the index runs from 0 to 5, so any of the six logos
		// can come back.
		return DEFAULT_PICS[new Random().nextInt(DEFAULT_PICS.length)];
	}

	/**
	 * 省流量模式(非WIFI不加载图片)时显示的图片
	 */
	public static Bitmap getLiuImg() {
		return BitmapFactory.decodeResource(CitsApplication.getInstance().getResources(),
				R.drawable.img_default_rect);
	}

	/**
	 * 读取assets下的图片，读取失败返回null
	 */
	public static BitmapDrawable getBitmapDrawableFromAssets(Context context, String fileName) {
		InputStream is = null;
		try {
			is = context.getAssets().open(fileName);
			// decodeStream gives null for data it cannot decode, and that case returns null just
			// like an IOException.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			if (bitmap == null) {
				return null;
			}
			return new BitmapDrawable(context.getResources(), bitmap);
		} catch (IOException e) {
			return null;
		} finally {
			// The finally block closes the stream on every path that opened it and ignores a
			// failing close.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
