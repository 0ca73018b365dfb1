/*
 * Abstract base for a detail header that shows images in a horizontal pager, with a radio-button
 * dot for each page. setImagePath splits a delimited path string into image views in pics_scroll
 * and matching dots in pics_radio_group, both given id i. pics_scroll reports page changes through
 * onCurrentViewChanged, which checks the dot with the same id. startScroll runs a Timer whose
 * ticks post messages to scrollHandler, so scrolling happens on the handler's thread, and only
 * while canScroll is true. The window attach and detach callbacks restart and cancel that timer.
 * initPicsParams computes the sizes that setImagePath uses, so it must run first, and the public
 * view fields must be assigned before either.
 */
package com.dallalix.cits.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.dallalix.cits.R;
import com.dallalix.cits.domestictourism.view.ViewTourismRecoImg;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseDetailBaseInfor extends ViewGroupHook implements
		ScrollableViewGroup.OnCurrentViewChangedListener {

	// 每5秒轮播一次图片
	public static final int SECONDS_SPACE_SCROLL = 5;

	// 滚动图片
	public static final int IMG_SCROLL = 1;

	// 图片滚动
	public ScrollableViewGroup pics_scroll;
	/** ScrollableViewGroup的容器 */
	public LinearLayout pics_container;
	/** 图片上的点滚动部分 **/
	public RadioGroup pics_radio_group;
	/** 图片路径 */
	public String imagePath;
	/** 相对于手机屏幕的缩放比例 **/
	public float pics_width_scale = 1;
	/** 计算出来的图片框容器的宽度 **/
	public int pics_width;
	/** 计算出来的图片框容器的高度 **/
	public int pics_height;
	/** 计算出来的图片的宽度 **/
	public int pic_width;
	/** 用于显示图片所在的图片框的内边距 **/
	public int padding_left_right;
	/** 用于显示图片所在的图片框的内边距 **/
	public int padding_top_bottom;
	/** 计算出来的图片的高度 **/
	public int pic_height;
	/** 屏幕尺寸信息 **/
	public DisplayMetrics dm;
	/**
	 * Read from dm only when initPicsParams creates dm; a caller that sets dm beforehand must also
	 * set this field.
	 */
	public int screenWidth;
	/** 图片滚动控制变量 **/
	private boolean canScroll = true;
	/** 图片滚动定时器 **/
	private Timer scrollTimer;
	/**
	 * Remembers that startScroll was called, so that onAttachedToWindow can restart the timer
	 * after a detach cancelled it.
	 */
	private boolean scrollStarted;

	public BaseDetailBaseInfor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("HandlerLeak")
	private Handler scrollHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case IMG_SCROLL:
				if (pics_scroll != null) {
					// Any message whose what is not IMG_SCROLL is ignored.
					pics_scroll.scrollRight();
				}
				break;
			}
		}
	};

	@Override
	public void onCurrentViewChanged(View view, int currentview) {
		// Works because each page and each dot get the same id i in setImagePath; findViewById
		// returns null for an unknown id, which is checked below.
		UnClickRadioBtn radio_btn = (UnClickRadioBtn) pics_radio_group
				.findViewById(currentview);
		if (radio_btn != null) {
			radio_btn.setChecked(true);
		}
	}

	/**
	 * 设置图片路径，放到滚动条容器中
	 * 
	 * @param pic_path
	 *            图片路径
	 * @param spliter
	 *            分隔符
	 */
	public void setImagePath(String pic_path, String spliter) {
		pics_scroll.setIsImagesContainer(true);
		// canScroll is cleared first and nothing here sets it back, so auto-scroll stays off after
		// this call until setCanScroll(true).
		setCanScroll(false);
		if (!StringUtil.isNull(pic_path)) {
			// split treats spliter as a regular expression, so a delimiter such as "|" or "." must
			// be escaped; for example, "a.jpg,b.jpg" with "," gives 2 pages and 2 dots.
			String[] pic_urls = pic_path.split(spliter);
			int pics_count = pic_urls.length;
			for (String pic_url : pic_urls) {
				LogUtil.V("图片：" + pic_url);
			}
			ViewGroup.LayoutParams params_reco_img = new ViewGroup.LayoutParams(pic_width,
					pic_height);
			for (int i = 0; i < pics_count; i++) {
				ViewTourismRecoImg reco_img = new ViewTourismRecoImg(mContext);
				reco_img.setId(i);
				NetWorkImageView img = reco_img.getImg();
				// A placeholder bitmap is set only when not on Wi-Fi and the "gprs_wifi_picture"
				// setting is true.
				if (CommonUtil.isWifi(mContext)
						|| !SettingUtil.getInstance(mContext).getBoolean(
								"gprs_wifi_picture")) {
				} else {
					img.setImageBitmap(BitmapUtil.getLiuImg());
				}
				ViewGroup.LayoutParams params_img = img.getLayoutParams();
				params_img.width = pic_width;
				params_img.height = pic_height;
				img.setLayoutParams(params_img);
				// Inserted at index i, so the child order matches the ids used by
				// onCurrentViewChanged.
				pics_scroll.addView(reco_img, i, params_reco_img);

				// Reassigned on every pass, but always from pic_urls[0], so it ends up derived
				// from the first URL.
				imagePath = StringUtil.getImgUrl(pic_urls[0]);
				reco_img.displayImg(pic_urls[i]);
			}
			for (int i = 0; i < pics_count; i++) {
				UnClickRadioBtn radio_btn = new UnClickRadioBtn(mContext);
				radio_btn.setId(i);
				radio_btn.setPadding(5, 5, 5, 5);
				// These drawables are fully transparent, so only dark_state_radio shows.
				radio_btn.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
				radio_btn.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.dark_state_radio, 0, 0, 0);
				radio_btn.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				radio_btn.setBackgroundColor(Color.TRANSPARENT);
				pics_radio_group.addView(radio_btn);
			}
			// A single image needs no page dots and no rotation.
			if (pics_count <= 1) {
				pics_radio_group.setVisibility(View.INVISIBLE);
				setCanScroll(false);
			}
		} else {
			// With no path, one view is added with no id and no displayImg call, so it shows only
			// the placeholder logic's result.
			pics_radio_group.setVisibility(View.INVISIBLE);
			ViewGroup.LayoutParams params_reco_img = new ViewGroup.LayoutParams(
					pic_width, pic_height);
			ViewTourismRecoImg reco_img = new ViewTourismRecoImg(mContext);
			NetWorkImageView img = reco_img.getImg();
			if (CommonUtil.isWifi(mContext)
					|| !SettingUtil.getInstance(mContext).getBoolean(
							"gprs_wifi_picture")) {
			} else {
				img.setImageBitmap(BitmapUtil.getLiuImg());
			}
			ViewGroup.LayoutParams params_img = img.getLayoutParams();
			params_img.width = pic_width;
			params_img.height = pic_height;
			img.setLayoutParams(params_img);
			pics_scroll.addView(reco_img, params_reco_img);
			setCanScroll(false);
		}
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	/**
	 * The first tick comes after 5 seconds, then one every 5 seconds. Each call replaces the
	 * previous Timer, and ticks are dropped while canScroll is false.
	 */
	public void startScroll() {
		// Cancelling first keeps at most one Timer ticking per instance.
		if (scrollTimer != null) {
			scrollTimer.cancel();
		}
		scrollStarted = true;
		Timer timer = new Timer();
		scrollTimer = timer;
		// The task runs on the Timer's background thread, so it only posts a message.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				if (canScroll) {
					scrollHandler.sendEmptyMessage(IMG_SCROLL);
				}
			}

		}, 1000 * SECONDS_SPACE_SCROLL, 1000 * SECONDS_SPACE_SCROLL);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts only after an earlier startScroll whose timer was cleared by a detach; the
		// first attach alone starts nothing.
		if (scrollStarted && scrollTimer == null) {
			startScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scrollTimer != null) {
			// Nulling the field lets onAttachedToWindow tell that the timer needs recreating.
			scrollTimer.cancel();
			scrollTimer = null;
		}
	}

	public void initPicsParams() {
		// The display metrics are cached, so the screen width is read only the first time.
		if (dm == null) {
			/** 初始化屏幕宽度 */
			dm = new DisplayMetrics();
			mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
		}
		pics_width = (int) (screenWidth * pics_width_scale);
		// Example: screenWidth 720 with scale 1 gives a frame of 720 x 512 (720 × 0.71246004 ≈
		// 512.97, truncated); with both paddings at 10, the image is 700 x 492.
		pics_height = (int) (pics_width * 0.71246004f);
		pic_width = pics_width - padding_left_right * 2;
		pic_height = pics_height - padding_top_bottom * 2;
	}
	
	public int calculateHeight() {
		// This is the laid-out height, so it returns 0 before the first layout pass.
		return getHeight();
	}
}
