/*
 * Combines a ListView with an AlphabetView side index so that touching a letter jumps the list to
 * that letter's row. A map from letter to row position, given through setAlphabetIndex, drives
 * each jump, and touches do nothing until it is set. Each jump also shows a large letter in a
 * floating TextView that is added straight to the WindowManager. A Handler hides that TextView
 * again after a delay by running the reusable OverlayThread runnable. The other public setters
 * pass styling, the adapter and the listeners on to the inner views.
 */
package com.dallalix.cits.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;

import java.util.HashMap;

/**
 * AlphabetView 与 ListView 组合的控件
 */
public class AlphabetListView extends RelativeLayout {

	// ListView 部分
	public ListView mListView;
	private Context mContext;

	// AlphabetView 部分
	private AlphabetView mAlphabetView;

	/** Letter点击时呈现的视图 **/
	public TextView overlay;
	/** 屏幕管理器 **/
	public WindowManager windowManager;
	
	/**
	 * Stays null until setAlphabetIndex is called; letters missing from the map are ignored,
	 * except for "其他".
	 */
	private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置

	public AlphabetListView(Context context) {
		super(context);
		init(context);
	}

	public AlphabetListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public AlphabetListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Created with no Looper argument, so it is bound to the Looper of the thread that builds this
	 * view; OverlayThread runs on that thread.
	 */
	private Handler handler;
	/**
	 * One shared instance, so removeCallbacks can cancel a hide that is already pending.
	 */
	private OverlayThread overlayThread;

	/**
	 * The layout must be inflated before the findViewById calls, and handler and overlayThread
	 * must exist before the listener can fire.
	 */
	private void init(Context context) {
		mContext = context;

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.train_alphabet_list, this, true);

		// ListView部分
		mListView = (ListView) findViewById(R.id.tal_list_view);
		// 字母导航部分
		mAlphabetView = (AlphabetView) findViewById(R.id.tal_alphabet_view);
		handler = new Handler();
		overlayThread = new OverlayThread();
		initOverlay();
		// 设置其实例的监听变量
		mAlphabetView
				.setOnTouchingLetterChangedListener(new AlphabetView.OnTouchingLetterChangedListener() {

					@Override
					public void onTouchingLetterChanged(String s) {
						// If the map was never supplied, touching the index has no effect at all.
						if (alphaIndexer != null) {
							if (alphaIndexer.get(s) != null) {
								// For example, with a map of {"B": 12}, touching "B" selects row
								// 12, shows "B", and hides it 1000 ms later.
								int position = alphaIndexer.get(s);
								// ListView选中该位置
								mListView.setSelection(position);

								overlay.setText(s);
								overlay.setVisibility(View.VISIBLE);
								// Cancelling the pending hide first restarts the countdown, so
								// quick letter changes keep the overlay up until one second after
								// the last change.
								handler.removeCallbacks(overlayThread);
								handler.postDelayed(overlayThread, 1000);// 1秒后自动隐藏
							} else if ("其他".equals(s)) {
								mListView.setSelection(0);

								overlay.setText("其");
								overlay.setVisibility(View.VISIBLE);
								handler.removeCallbacks(overlayThread);
								handler.postDelayed(overlayThread, 1500);
							}
						}
					}
				});
	}

	/**
	 * Only the reference is stored, so later changes to the caller's map show up in lookups.
	 */
	public void setAlphabetIndex(HashMap<String, Integer> alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}

	// 初始化汉语拼音首字母弹出提示框
	private void initOverlay() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflated with a null root, so the window params below decide its size, not the XML
		// root's layout params.
		overlay = (TextView) inflater.inflate(R.layout.train_city_overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		// Wrap-content size, not focusable and not touchable, so the overlay never takes input and
		// touches pass through to the window beneath.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		// Added when the view is constructed, so it already exists before the first touch.
		windowManager.addView(overlay, lp);
	}

	/**
	 * Despite the name, this is a Runnable posted to handler, not a thread; it uses GONE, while
	 * initOverlay starts the overlay INVISIBLE.
	 */
	public class OverlayThread implements Runnable {
		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}
	
	// 设置背景
	public void setListViewBackgroundResource(int resid) {
		// findViewById returns null if the inflated layout lacks the id, so this setter and the
		// ones below do nothing in that case.
		if (mListView != null) {
			mListView.setBackgroundResource(resid);
		}
	}

	// 设置背景
	@SuppressWarnings("deprecation")
	public void setListViewBackgroundDrawable(Drawable background) {
		if (mListView != null) {
			mListView.setBackgroundDrawable(background);
		}
	}

	// 设置分隔线
	public void setListViewDivider(Drawable divider) {
		if (mListView != null) {
			mListView.setDivider(divider);
		}
	}

	//设置适配器
	public void setAdapter(BaseAdapter adapter) {
		if (mListView != null) {
			mListView.setAdapter(adapter);
		}
	}

	//设置状态
	public void setListViewsetVisibility(int visibility) {
		if (mListView != null) {
			mListView.setVisibility(visibility);
		}
	}

	//设置默认颜色
	public void setDefaultColor(int color) {
		if (mAlphabetView != null) {
			mAlphabetView.setDefaultColor(color);
		}
	}

	//设置选择颜色
	public void setSelectColor(int color) {
		if (mAlphabetView != null) {
			mAlphabetView.setSelectColor(color);
		}
	}

	public void setShowSearchIcon(boolean isShowSearchIcon) {
		if (mAlphabetView != null) {
			mAlphabetView.setShowSearchIcon(isShowSearchIcon);
		}
	}

	// 以下为overlay部分设置

	public void setOverlayTextSize(float size) {
		if (overlay != null) {
			overlay.setTextSize(size);
		}
	}

	public void setOverlayTextColor(int color) {
		if (overlay != null) {
			overlay.setTextColor(color);
		}
	}

	public void setOverlayBackground(int resid) {
		if (overlay != null) {
			overlay.setBackgroundResource(resid);
		}
	}

	// 设置 Item 的 onclick 监听
	public void setOnItemClickListener(final OnItemClickListener listener) {
		if (mListView != null) {
			mListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// A null listener still installs this wrapper, which then ignores
							// clicks instead of clearing the listener.
							if (listener != null) {
								listener.onItemClick(parent, view, position, id);
							}
						}
					});
		}
	}

	// 设置 Item 的 LongClick 监听
	public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
		if (mListView != null) {
			mListView
					.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
								View view, int position, long id) {
							if (listener != null) {
								listener.onItemLongClick(parent, view, position, id);
							}
							// The long press is always reported to the ListView as not consumed,
							// because the wrapped listener returns void.
							return false;
						}
					});
		}
	}

	public void setAlphabetViewVisibility(int visibility) {
		if (mAlphabetView != null) {
			mAlphabetView.setVisibility(visibility);
		}
	}

	/**
	 * Same parameters as AdapterView's listeners; the wrappers pass the ListView's arguments on
	 * unchanged.
	 */
	public interface OnItemClickListener {
		void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	public interface OnItemLongClickListener {
		void onItemLongClick(AdapterView<?> parent, View view, int position, long id);
	}
}
