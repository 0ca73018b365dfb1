/*
 * Custom view that draws 27 index labels spaced evenly down its height and maps the touch height
 * to one of them. Entering a new label highlights it, notifies the listener and redraws. Lifting
 * or cancelling clears the highlight without a callback. The view consumes every touch event.
 */
package com.dallalix.cits.travelservices.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧A-Z字母索引栏：触摸的字母变化时回调OnTouchingLetterChangedListener
 */
public class MyLetterListView extends View {

	private static final String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/** 当前触摸的字母位置，-1为无 */
	private int choose = -1;
	private Paint paint = new Paint();

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// With a height of 540, each of the 27 slots is 20 px, so y=45 gives 45/540*27=2.25, or
		// index 2 (C). Touches at or below the bottom give 27 or more and are ignored below.
		int c = (int) (event.getY() / getHeight() * letters.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			invalidate();
			break;
		default:
			// Only a change of slot fires the callback, so sliding within one letter reports it
			// once.
			if (c != choose && c >= 0 && c < letters.length) {
				choose = c;
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
				}
				invalidate();
			}
			break;
		}
		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float singleHeight = getHeight() / (float) letters.length;
		paint.setAntiAlias(true);
		// The text is 80% of a slot, capped at 14 scaled pixels. It shrinks on short views and
		// follows the user font-size setting.
		paint.setTextSize(Math.min(singleHeight * 0.8f,
				14 * getResources().getDisplayMetrics().scaledDensity));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.rgb(0x66, 0x66, 0x66));
			// Each label is centred horizontally, with its baseline at the bottom of its slot,
			// (i+1) slot heights down.
			canvas.drawText(letters[i], getWidth() / 2f, singleHeight * (i + 1), paint);
		}
	}
}
