/*
 * Wraps a network image view for a recommended-tour picture, starting it with the bitmap from
 * BitmapUtil.getLiuImg. displayImg builds the full address and either starts loading or, off wifi
 * with the no-picture setting on, leaves it unloaded. load_status records which branch ran, and a
 * tap resets the bitmap only while it is 1. This view consumes all touch events.
 */
package com.dallalix.cits.domestictourism.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.dallalix.cits.R;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.NetWorkImageView;
import com.dallalix.cits.widget.ViewGroupHook;

public class ViewTourismRecoImg extends ViewGroupHook implements View.OnClickListener {
	private NetWorkImageView img_reco;
	private Activity mContext;
	private String pic_url;

	public ViewTourismRecoImg(Context context) {
		super(context);
		this.mContext = (Activity) context;
		this.mContext.getLayoutInflater().inflate(R.layout.tourism_reco_img, this, true);

		this.img_reco = (NetWorkImageView) this.findViewById(R.id.tourism_reco_img);

		try {
			Bitmap bitmap = BitmapUtil.getLiuImg();
			img_reco.setImageBitmap(bitmap);

		} catch (Exception e) {

		}
		img_reco.setOnClickListener(this);
	}

	/**
	 * This constructor uses the given image view, sets no bitmap and registers no click listener.
	 */
	public ViewTourismRecoImg(Context context, NetWorkImageView img_reco) {
		super(context);
		this.mContext = (Activity) context;
		this.mContext.getLayoutInflater().inflate(R.layout.tourism_reco_img, this, true);

		this.img_reco = img_reco;
	}

	private int load_status = 1;// 1 失败 2成功

	@Override
	public void onClick(View v) {
		if (1 == load_status) {
			Bitmap bitmap = BitmapUtil.getLiuImg();
			img_reco.setImageBitmap(bitmap);

		}
	}

	/**
	 * Each call sets the getLiuImg bitmap again before returning the view; any exception is
	 * ignored.
	 */
	public NetWorkImageView getImg() {
		
		

		try {
			Bitmap bitmap = BitmapUtil.getLiuImg();
			img_reco.setImageBitmap(bitmap);
		} catch (Exception e) {
			
		}

		return img_reco;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	public void displayImg(String url) {
		String cits_url = mContext.getResources().getString(R.string.cits_url);
		// The address is the cits_url string resource followed by the path from
		// StringUtil.getImgUrl.
		pic_url = cits_url + StringUtil.getImgUrl(url);

		// Loading is skipped only when the device is not on wifi and the gprs_wifi_picture setting
		// is true.
		if (!CommonUtil.isWifi(mContext) && SettingUtil.getInstance(mContext).getBoolean("gprs_wifi_picture")) {
			// false 2G/3G 有图，true 2G/3G 无图
			LogUtil.V("当前为2G/3G无图模式 且无wifi");
			load_status = 1;
		} else {
			LogUtil.V("displayImg加载了" + pic_url);

			img_reco.loadBitmap(pic_url, BitmapUtil.getDetailPicRandom(), true);
			load_status = 2;
		}

	}
}
