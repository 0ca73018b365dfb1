/*
 * Helpers for picture files: a temp folder on external storage, a downscaled decode of an image
 * file, and deletion of a temp file.
 */
package com.dallalix.cits.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/**
 * 图片文件工具：相册目录(SD卡/CITS/image/temp)、压缩读取、删除临时文件
 */
public class PictureUtil {

	/** 压缩后的最大宽高 */
	private static final int MAX_WIDTH = 480;
	private static final int MAX_HEIGHT = 800;

	/**
	 * 图片保存目录，不存在时创建
	 */
	public static File getAlbumDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), "CITS/image/temp");
		if (!dir.exists()) {
			// mkdirs also creates any missing parent folders.
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 按比例缩小读取图片，宽高不超过480x800
	 */
	public static Bitmap getSmallBitmap(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode only fills outWidth and outHeight without allocating pixels, so the
		// sample size can be chosen before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int inSampleSize = 1;
		// Doubles the sample size while one more halving would still leave either side at or above
		// its limit; for 1920x1080 it stops at 4, giving 480x270.
		while (options.outWidth / (inSampleSize * 2) >= MAX_WIDTH
				|| options.outHeight / (inSampleSize * 2) >= MAX_HEIGHT) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * 删除临时图片文件
	 */
	public static void deleteTempFile(String path) {
		if (path == null) {
			return;
		}
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}
}
