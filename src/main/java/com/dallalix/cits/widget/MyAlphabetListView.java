/*
 * Combines a ListView with an AlphabetView side index, both inflated from my_train_alphabet_list.
 * Touching a letter looks it up in the map given to setAlphabetIndex and scrolls the list to the
 * stored position. A TextView overlay, added directly to the WindowManager, shows the letter, and
 * OverlayThread hides it after a delay on the shared Handler. The other public methods pass
 * styling, adapter and listener settings to the list, the index or the overlay, skipping any view
 * that is null.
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

public class MyAlphabetListView extends RelativeLayout {

	private AlphabetView mAlphabetView;
	public ListView mListView;
	public TextView overlay;//显示选中的text
	public WindowManager windowManager;
	private Context mContext;
	private OverlayThread overlayThread;
	/**
	 * Maps index letters to list positions. It stays null until setAlphabetIndex is called, and
	 * until then letter touches are ignored.
	 */
	private HashMap<String, Integer> alphaIndexer;
	/**
	 * Built on the constructing thread's Looper, so the hide runnable runs on that thread; the
	 * view must be created on a thread with a Looper.
	 */
	private Handler handler;

	public MyAlphabetListView(Context context) {
		super(context);
		init(context);
	}

	public MyAlphabetListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public MyAlphabetListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context){
		mContext = context;
		// Inflated with attachToRoot set to true, so the list and index views become children of
		// this layout and findViewById below can find them.
		LayoutInflater.from(context).inflate(R.layout.my_train_alphabet_list, this, true);
		mListView = (ListView) findViewById(R.id.tal_list_view);
		mAlphabetView = (AlphabetView) findViewById(R.id.tal_alphabet_view);
		handler = new Handler();
		overlayThread = new OverlayThread();
		initOverlay();
		
		mAlphabetView.setOnTouchingLetterChangedListener(new AlphabetView.OnTouchingLetterChangedListener() {			
			@Override
			public void onTouchingLetterChanged(String s) {	
				// A letter missing from the map, other than "其他", leaves both the list and the
				// overlay unchanged.
				if (alphaIndexer != null) {
					Integer position = alphaIndexer.get(s);
					if (position != null) { 
						mListView.setSelection(position);
						overlay.setText(s);
						overlay.setVisibility(View.VISIBLE);
		    			// Removing the pending hide first restarts the delay, so dragging across
		    			// letters keeps the overlay visible until 1000 ms after the last change.
		    			handler.removeCallbacks(overlayThread);
		    			//延迟一秒后执行，让overlay为不可见
		    			handler.postDelayed(overlayThread, 1000);
					} else if ("其他".equals(s)) {		
						// "其他" without a map entry jumps to the top of the list and shows the
						// one-character label "其".
						mListView.setSelection(0);
						overlay.setText("其");
						overlay.setVisibility(View.VISIBLE);
		    			handler.removeCallbacks(overlayThread);
		    			//延迟1.5秒后执行，让overlay为不可见
		    			handler.postDelayed(overlayThread, 1500);
					}
				}																								
			}
		});			
	}
		
	public void setAlphabetIndex(HashMap<String, Integer> map){
		this.alphaIndexer = map;
		// Redraws the index view after the map changes.
		mAlphabetView.invalidate();
	}
	
	 /**
	  * The overlay lives in its own window rather than in this layout, so it floats above the
	  * screen. The flags stop it from taking focus or touches, so touches pass through to the
	  * views underneath.
	  */
	 private void initOverlay() {     
		 overlay = (TextView) LayoutInflater.from(mContext).inflate(
				 R.layout.train_city_overlay, null);
	        // It starts INVISIBLE; OverlayThread later hides it with GONE.
	        overlay.setVisibility(View.INVISIBLE);           
	        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
	                WindowManager.LayoutParams.WRAP_CONTENT,
	                WindowManager.LayoutParams.WRAP_CONTENT,
	                WindowManager.LayoutParams.TYPE_APPLICATION,
	                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
	                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
	                PixelFormat.TRANSLUCENT);     
	        windowManager = (WindowManager) mContext
	                .getSystemService(Context.WINDOW_SERVICE);
	        windowManager.addView(overlay, lp);
	    }
	 
	    /**
	     * Posted on handler rather than started as a thread; its only work is setting the overlay
	     * to GONE.
	     */
	    public class OverlayThread implements Runnable {
	        @Override
	        public void run() {
	        	overlay.setVisibility(View.GONE);
	        }
	    }
	    
		public void setListViewBackgroundResource(int resid) {
			if (mListView != null) {
				mListView.setBackgroundResource(resid);
			}
		}		
		
		public void setListViewBackgroundDrawable(Drawable d) {
			if (mListView != null) {
				mListView.setBackgroundDrawable(d);
			}
		}		
		
	    public void setListViewDivider(Drawable divider) {
	    	if (mListView != null) {
	    		mListView.setDivider(divider);
	    	}
	    }	    	    	    
	    
	    public void setAdapter(BaseAdapter adapter) {
	    	if (mListView != null) {
	    		mListView.setAdapter(adapter);
	    	}	    	
	    }
	    
	    public void setListViewsetVisibility(int visibility) {
	    	if (mListView != null) {
	    		mListView.setVisibility(visibility);
	    	}
	    }
	    
	    public void setDefaultColor(int color) {
	    	if (mAlphabetView != null) {
	    		mAlphabetView.setDefaultColor(color);
	    	}
	    }
	    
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
	
		/**
		 * Wraps the caller's listener in the ListView's own listener type. A null listener is
		 * accepted, and clicks are then ignored.
		 */
		public void setOnItemClickListener(final OnItemClickListener listener) {
			if (mListView != null) {
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						if (listener != null) {
							listener.onItemClick(arg0, arg1, arg2, arg3);
						}						
					}
				});
			}
		}
		
		public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
			if (mListView != null) {
				mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						if (listener != null) {
							listener.onItemLongClick(arg0, arg1, arg2, arg3);
						}		
						// Always returns false, so the long click is not consumed and a normal
						// item click may still follow.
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
		 * Same signature as AdapterView's click listener, so callers can pass their handling
		 * straight through the wrapper.
		 */
		public interface OnItemClickListener {
			void onItemClick(AdapterView<?> parent, View view, int position,
					long id);
		}
		
		/**
		 * Returns void, since the wrapper installed in setOnItemLongClickListener supplies the
		 * result itself.
		 */
		public interface OnItemLongClickListener {
			void onItemLongClick(AdapterView<?> adapterView, View view,
					int position, long id);
		}
}
