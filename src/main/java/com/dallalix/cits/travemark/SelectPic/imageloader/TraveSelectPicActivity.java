/*
 * Queries the media store for images, newest first, and takes the folder of the most recently
 * modified one. It lists that folder's .jpg, .jpeg and .png files in a three-column grid. The
 * adapter gets the bare file names plus the folder path, and reports selections back through
 * sendImagePathList.
 */
package com.dallalix.cits.travemark.SelectPic.imageloader;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;

import com.dallalix.cits.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：显示最近一张图片所在文件夹中的图片，
 * 选择结果以 RESULT_OK 返回 select_pics(完整路径列表)
 */
public class TraveSelectPicActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GridView gridView = new GridView(this);
		gridView.setNumColumns(3);
		setContentView(gridView);

		// Stays null when there are no images or the query returns nothing. The grid is then empty
		// and the adapter receives a null folder.
		String dirPath = null;
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Only the first row is read, so the newest image alone decides the folder.
				File parent = new File(cursor.getString(0)).getParentFile();
				if (parent != null) {
					dirPath = parent.getAbsolutePath();
				}
			}
			cursor.close();
		}
		List<String> names = new ArrayList<String>();
		if (dirPath != null) {
			String[] files = new File(dirPath).list();
			if (files != null) {
				for (String name : files) {
					// Lowercasing makes .JPG and .Png match too; other types such as .gif are
					// skipped.
					String lower = name.toLowerCase();
					if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")) {
						names.add(name);
					}
				}
			}
		}
		gridView.setAdapter(new SelectPicMyAdapter(this, names, R.layout.item_select_pic_grid, dirPath, this));
	}

	// 选择有变化时由适配器调用
	public void sendImagePathList(List<String> paths) {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("select_pics", new ArrayList<String>(paths));
		// The result is set on every change without finishing, so the caller gets the latest
		// selection when the activity closes.
		setResult(RESULT_OK, intent);
	}
}
