/*
 * Shows each image file of one folder as a grid cell with a thumbnail and a selection marker, and
 * lets the user pick an image by tapping it. Full paths are built as the folder path plus "/" plus
 * the file name and kept in a static list shared by every adapter instance. A tap adds an image
 * only while that list is empty, so at most one image can be picked through this adapter. Each tap
 * toggles the marker and the dark overlay, then passes the whole list to the hosting
 * TraveSelectPicActivity.
 */
package com.dallalix.cits.travemark.SelectPic.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.SelectPic.utils.CommonAdapter;
import com.dallalix.cits.travemark.SelectPic.utils.ViewHolder;
import com.dallalix.cits.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectPicMyAdapter extends CommonAdapter<String>
{

	/**
	 * 用户选择的图片，存储为图片的完整路径
	 */
	public static ArrayList<String>	mSelectedImage	= new ArrayList<String>();
	/**
	 * 文件夹路径
	 */
	private String mDirPath;
	/**
	 * Must be a TraveSelectPicActivity, because the click handler casts it to call
	 * sendImagePathList.
	 */
	private Activity act;

	public SelectPicMyAdapter(Context context, List<String> mDatas, int itemLayoutId,
			String dirPath, Activity act)
	{
		super(context, mDatas, itemLayoutId);
		this.act = act;
		this.mDirPath = dirPath;
	}


	/**
	 * Rows are recycled as the grid scrolls, so the placeholder, the unselected marker and an
	 * empty color filter are set first; without these resets a reused cell would keep the previous
	 * item's picture or selection look.
	 */
	@Override
	public void convert(final ViewHolder helper, final String item)
	{
		//设置占位图
		helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
		helper.setImageResource(R.id.id_item_select, R.drawable.picture_unselected);
		//设置图片
		helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);
		
		
		final ImageView mImageView = helper.getView(R.id.id_item_image);
		final ImageView mSelect = helper.getView(R.id.id_item_select);
		
		mImageView.setColorFilter(null);
		//设置ImageView的点击事件
		mImageView.setOnClickListener(new View.OnClickListener()
		{
			//选择，则将图片变暗，反之则反之
			@Override
			public void onClick(View v)
			{
				// 已经选择过该图片
				if (mSelectedImage.contains(mDirPath + "/" + item))
				{
					mSelectedImage.remove(mDirPath + "/" + item);
					mSelect.setImageResource(R.drawable.picture_unselected);
					mImageView.setColorFilter(null);
					LogUtil.show(" 1111 ");
				} else
				{
					// The limit is one image: with A picked, tapping B only shows a toast and the
					// list stays [A]; tapping A removes it, and then B can be added.
					if(mSelectedImage.size()<1){
					
						mSelectedImage.add(mDirPath + "/" + item);
						mSelect.setImageResource(R.drawable.pictures_selected);
						mImageView.setColorFilter(Color.parseColor("#77000000"));
						LogUtil.show(" 2222 ");
					}else{
						Toast.makeText(act, "超出选择范围", Toast.LENGTH_SHORT).show();
						LogUtil.show(" 333 ");
					}
					LogUtil.show("   else   "+mDirPath + "/" + item) ;
				}
				((TraveSelectPicActivity)act).sendImagePathList(mSelectedImage);
			}
		});

		/**
		 * 已经选择过的图片，显示出选择过的效果
		 */
		if (mSelectedImage.contains(mDirPath + "/" + item))
		{
			// Applies the picked look again when a cell is re-bound, since the reset at the top
			// cleared it.
			mSelect.setImageResource(R.drawable.pictures_selected);
			mImageView.setColorFilter(Color.parseColor("#77000000"));
		}

	}


}
