/*
 * Vertical letter index whose letters are set through the static initList, so every instance
 * shares them. The height is split into equal slots: one per letter, plus a first slot for a drawn
 * search icon when that is enabled. A touch maps its y position to a slot. When that slot holds a
 * letter other than the current one, the letter is highlighted and the listener is called. Lifting
 * or cancelling the touch clears the highlight.
 */
package com.dallalix.cits.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母导航条：字母由initList设置，触摸时回调当前字母
 */
public class AlphabetView extends View {

	private static String[] letters = new String[0];

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private int choose = -1;
	private Paint paint = new Paint();
	private int defaultColor = Color.GRAY;
	private int selectColor = Color.BLUE;
	private boolean isShowSearchIcon;

	public AlphabetView(Context context) {
		super(context);
	}

	public AlphabetView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlphabetView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置导航字母
	 */
	public static void initList(String[] list) {
		// A null list becomes an empty one; views already on screen are not redrawn by this call.
		letters = list == null ? new String[0] : list;
	}

	public void setDefaultColor(int color) {
		this.defaultColor = color;
		invalidate();
	}

	public void setSelectColor(int color) {
		this.selectColor = color;
		invalidate();
	}

	/**
	 * 是否在字母上方显示搜索图标
	 */
	public void setShowSearchIcon(boolean isShowSearchIcon) {
		this.isShowSearchIcon = isShowSearchIcon;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	private int getSlotCount() {
		return letters.length + (isShowSearchIcon ? 1 : 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int slots = getSlotCount();
		if (slots == 0) {
			return;
		}
		int width = getWidth();
		float singleHeight = (float) getHeight() / slots;
		paint.setAntiAlias(true);
		// The size is also capped by the width, so letters in a narrow bar stay inside it.
		paint.setTextSize(Math.min(singleHeight * 0.8f, width * 0.8f));
		int offset = 0;
		if (isShowSearchIcon) {
			// 搜索图标：圆圈加斜线
			paint.setColor(defaultColor);
			paint.setStyle(Paint.Style.STROKE);
			// The magnifier is a circle a quarter of a slot high, nudged up and left, with a
			// handle running from 0.7 to 1.4 radii along the diagonal.
			float r = singleHeight / 4;
			float cx = width / 2f - r / 3;
			float cy = singleHeight / 2 - r / 3;
			canvas.drawCircle(cx, cy, r, paint);
			canvas.drawLine(cx + r * 0.7f, cy + r * 0.7f, cx + r * 1.4f, cy + r * 1.4f, paint);
			paint.setStyle(Paint.Style.FILL);
			offset = 1;
		}
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? selectColor : defaultColor);
			float xPos = width / 2f - paint.measureText(letters[i]) / 2;
			// The baseline sits at the slot's centre plus a third of the text size, which roughly
			// centres the glyphs vertically.
			float yPos = singleHeight * (i + offset) + singleHeight / 2 + paint.getTextSize() / 3;
			canvas.drawText(letters[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int slots = getSlotCount();
		if (slots == 0 || getHeight() == 0) {
			return true;
		}
		// With 20 letters and the icon there are 21 slots: y=100 on a 600-pixel view gives
		// (int)3.5 = 3, minus 1 = index 2. A touch on the icon slot gives -1, which is ignored.
		int index = (int) (event.getY() / getHeight() * slots) - (isShowSearchIcon ? 1 : 0);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting clears the highlight without calling the listener.
			choose = -1;
			invalidate();
			break;
		default:
			if (index != choose && index >= 0 && index < letters.length) {
				// choose is updated before the listener runs, so a listener that reads the view
				// sees the new letter.
				choose = index;
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(letters[index]);
				}
				invalidate();
			}
			break;
		}
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
