/*
 * Draws 27 index characters stacked evenly down its height and maps a touch to one of them by its
 * vertical position. While the finger is down or moving, the chosen character is shown in the
 * attached TextView. The attached ListView jumps to the first row the adapter's SectionIndexer
 * reports for that character. Lifting or cancelling hides the TextView. Both attachments are
 * optional and are set through setListView and setTextView.
 */
package com.dallalix.cits.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 右侧字母索引栏：触摸字母时列表定位到该字母的第一项，并在TextView中显示该字母。
 * 列表的适配器须实现SectionIndexer(getPositionForSection的参数为字母的char值)
 */
public class SideBar extends View {

	private static final char[] letters = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K',
			'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '#' };

	private ListView list;
	private TextView mDialogText;
	private Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setListView(ListView list) {
		this.list = list;
	}

	public void setTextView(TextView mDialogText) {
		this.mDialogText = mDialogText;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// The slot is the touch's fraction of the height times 27: y 100 on a 540 px bar gives 5,
		// 'F'. Touches dragged above or below the bar are clamped to the first or last slot.
		int i = (int) (event.getY() / getHeight() * letters.length);
		if (i >= letters.length) {
			i = letters.length - 1;
		} else if (i < 0) {
			i = 0;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			if (mDialogText != null) {
				mDialogText.setVisibility(View.VISIBLE);
				mDialogText.setText(String.valueOf(letters[i]));
			}
			if (list != null) {
				ListAdapter adapter = list.getAdapter();
				int headers = 0;
				// Header views shift list positions, so the adapter inside a HeaderViewListAdapter
				// is queried and the header count added back.
				if (adapter instanceof HeaderViewListAdapter) {
					headers = ((HeaderViewListAdapter) adapter).getHeadersCount();
					adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
				}
				if (adapter instanceof SectionIndexer) {
					int idx = ((SectionIndexer) adapter).getPositionForSection(letters[i]);
					// -1 means no section for that character, so the list stays where it is.
					if (idx != -1) {
						list.setSelection(idx + headers);
					}
				}
			}
		} else if (mDialogText != null) {
			mDialogText.setVisibility(View.INVISIBLE);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float singleHeight = getHeight() / (float) letters.length;
		paint.setColor(Color.rgb(0x66, 0x66, 0x66));
		paint.setAntiAlias(true);
		// Text size is 80% of a slot but at most 14 sp, and each character's baseline sits at the
		// bottom of its slot.
		paint.setTextSize(Math.min(singleHeight * 0.8f,
				14 * getResources().getDisplayMetrics().scaledDensity));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < letters.length; i++) {
			canvas.drawText(String.valueOf(letters[i]), getWidth() / 2f, singleHeight * (i + 1), paint);
		}
	}
}
