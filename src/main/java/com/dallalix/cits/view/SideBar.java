/*
 * Vertical index bar of A to Z and "#", drawn in equal slots down the view's height. A touch is
 * mapped to a slot by its y position. Each time the slot changes, the listener gets that letter,
 * the optional TextView shows it, and the bar redraws with it highlighted. Lifting or cancelling
 * the touch clears the highlight, hides the TextView and removes the shaded background.
 */
package com.dallalix.cits.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引栏：触摸某个字母时回调该字母，并在中间的TextView中显示
 */
public class SideBar extends View {

	/** 索引字母，与城市首字母排序一致，"#"排在最后 */
	private static final String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/** 当前选中的字母位置，-1为无 */
	private int choose = -1;
	private Paint paint = new Paint();
	/** 触摸时显示当前字母的TextView */
	private TextView mTextDialog;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// 每个字母所占的高度
		int singleHeight = height / letters.length;
		// The cap of 14sp keeps letters from growing with a tall bar.
		float textSize = Math.min(singleHeight * 0.8f,
				14 * getResources().getDisplayMetrics().scaledDensity);

		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.rgb(33, 65, 98));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(textSize);
			if (i == choose) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			// 字母水平居中
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// yPos is the text baseline, placed at the bottom edge of slot i.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// Resetting clears the fake-bold flag set for the chosen letter, which is why colour,
			// typeface, anti-aliasing and size are set again on every pass.
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		// 按触摸点的纵坐标占总高度的比例算出字母位置
		final int c = (int) (y / getHeight() * letters.length);

		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			break;

		// Down, move and any other action shade the background; the listener fires only when the
		// slot changes and lies within the letters, so sliding inside one letter calls it once.
		default:
			setBackgroundDrawable(new ColorDrawable(0x22000000));
			if (oldChoose != c && c >= 0 && c < letters.length) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(letters[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
				invalidate();
			}
			break;
		}
		// Returning true claims the whole gesture, so later move and up events keep coming here.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/**
	 * 触摸字母变化的回调
	 */
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}

}
