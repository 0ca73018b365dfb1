/*
 * ImageView with pinch zoom that stays off until enable() is called. While it is enabled, every
 * touch goes to a ScaleGestureDetector. Its onScale multiplies the running scale, clamps it to
 * 1–3, and applies it as a fresh matrix around the gesture's focus point. disable() resets the
 * scale and returns to fit-centre display.
 */
package com.dallalix.cits.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：enable()后双指缩放(1到3倍)，disable()后按原样显示
 */
public class PhotoView extends ImageView {

	private static final float MIN_SCALE = 1.0f;
	private static final float MAX_SCALE = 3.0f;

	private boolean enabled = false;
	private float scale = MIN_SCALE;
	private final ScaleGestureDetector scaleDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// For example, a scale of 2.5 and a factor of 1.5 give 3.75, which is clamped to
				// 3.
				scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
				Matrix matrix = new Matrix();
				matrix.setScale(scale, scale, detector.getFocusX(), detector.getFocusY());
				setScaleType(ScaleType.MATRIX);
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	/** 打开缩放 */
	public void enable() {
		enabled = true;
	}

	/** 关闭缩放并还原 */
	public void disable() {
		enabled = false;
		scale = MIN_SCALE;
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!enabled) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		// Returning true consumes every touch while zoom is enabled, so parent views do not
		// receive them.
		return true;
	}
}
