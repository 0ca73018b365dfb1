/*
 * Draws an open arc whose start angle advances on every frame, giving a spinner. start() posts the
 * drawable itself as a Runnable through scheduleSelf. Each run() rotates mStartAngle, invalidates
 * and reposts while mRunning is true, and stop() clears the flag and removes the pending post.
 * Rotation state lives only in mStartAngle, which draw reads each time.
 */
package com.dallalix.cits.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * 加载中的转圈动画，用作ProgressBar的IndeterminateDrawable
 * 
 * ProgressBar会对Animatable的不确定进度图调用start()/stop()
 */
public class LoadingDrawable extends Drawable implements Animatable, Runnable {

	/** 每帧间隔(毫秒) */
	private static final long FRAME_DURATION = 16;
	/** 每帧转过的角度 */
	private static final float DEGREES_PER_FRAME = 8f;
	/** 圆弧所占角度 */
	private static final float SWEEP_ANGLE = 270f;

	private final Paint mPaint;
	private final RectF mArcRect = new RectF();
	private final float mStrokeWidth;
	private float mStartAngle = 0;
	private boolean mRunning = false;

	public LoadingDrawable(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		mStrokeWidth = 3 * density;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(mStrokeWidth);
		mPaint.setColor(0xFF1E88E5);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		float size = Math.min(bounds.width(), bounds.height());
		// The arc is inset by half a stroke on each side so the stroke stays inside the bounds.
		// For example, 48 px square bounds with a 6 px stroke give an arc box from 3 to 45, with
		// paint reaching 0 to 48.
		float half = (size - mStrokeWidth) / 2;
		float cx = bounds.exactCenterX();
		float cy = bounds.exactCenterY();
		mArcRect.set(cx - half, cy - half, cx + half, cy + half);
		canvas.drawArc(mArcRect, mStartAngle, SWEEP_ANGLE, false, mPaint);
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		mPaint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void start() {
		// Guarded so a second start() while running does not queue a second callback, which would
		// double the speed.
		if (!mRunning) {
			mRunning = true;
			scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DURATION);
		}
	}

	@Override
	public void stop() {
		if (mRunning) {
			mRunning = false;
			unscheduleSelf(this);
		}
	}

	@Override
	public boolean isRunning() {
		return mRunning;
	}

	@Override
	public void run() {
		// 8 degrees every 16 ms makes a full turn in 45 frames, about 720 ms. The modulo keeps the
		// angle within [0, 360).
		mStartAngle = (mStartAngle + DEGREES_PER_FRAME) % 360;
		invalidateSelf();
		// Rechecked because stop() may have cleared the flag; without this check the callback
		// would repost itself forever.
		if (mRunning) {
			scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DURATION);
		}
	}

}
