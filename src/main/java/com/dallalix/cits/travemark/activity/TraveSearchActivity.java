/*
 * Runs a search screen with a text field, clear and search buttons, a result grid, and a tag area
 * that shows recent search terms. The recent-term history is held only in this activity's lists,
 * which start empty on every onCreate. Each submitted term moves to the front of that history. The
 * tags are then redrawn and the search result screen is opened. onCreate must call initTitleView
 * and initView before getMemSearchHot, because that method clears hot_fy and creates the lists
 * that goforSearch later edits.
 */
package com.dallalix.cits.travemark.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.adapter.SearchAdapter;
import com.dallalix.cits.travemark.view.FlowLayout;
import com.dallalix.cits.travemark.view.PicGridView;
import com.dallalix.cits.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TraveSearchActivity extends Activity implements View.OnClickListener{
	private ImageView back,search,clear,search_bottom_iv;
	private EditText edit;
	private PicGridView search_gv;
	private FlowLayout hot_fy;
	private LinearLayout fy_ll;
	private SearchAdapter adpater;
	private List<String> SearchHot,tempSearchHot;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trave_search);
		initTitleView();
		initView();
		getMemSearchHot();
	}
	/**
	 * Creates both history lists empty, so the loop adds no tags yet. goforSearch depends on this
	 * having run, since it uses both lists without null checks.
	 */
	private void getMemSearchHot() {
		tempSearchHot = new ArrayList<String>();
		SearchHot = new ArrayList<String>();
		hot_fy.removeAllViews();
		for(int i = 0;i < SearchHot.size();i++){
			addTextViewToFy(SearchHot.get(i));
		}
	}
	/**
	 * Builds one tag with 10-pixel margins on every side and 10/5-pixel padding, then appends it
	 * at the end of hot_fy. Callers add tags in list order, so the first list entry becomes the
	 * first tag.
	 */
	private void addTextViewToFy(String string) {
		TextView child = new TextView(this);
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 10, 10, 10);
		child.setPadding(10, 5, 10, 5);
		child.setLayoutParams(params);
		child.setBackgroundColor(getResources().getColor(R.color.yj_blue));
		child.setText(string);
		child.setTextColor(Color.WHITE);
		initEvents(child,string);
		
		hot_fy.addView(child);
		hot_fy.requestLayout();
	}
	private void initEvents(TextView child, String name) {
	}
	private void initView() {
		hot_fy = (FlowLayout) findViewById(R.id.hot_fy);
		fy_ll = (LinearLayout) findViewById(R.id.fy_ll);
		// Fixes the tag area at half of the height DensityUtil.getHeight reports, and the bottom
		// image at a fifth of it. For example, 1920 gives 960 and 384.
		int h = DensityUtil.getHeight(this)/2;
		FrameLayout.LayoutParams  params =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h);
		fy_ll.setLayoutParams(params);
		int h2 = DensityUtil.getHeight(this)/5;
		LinearLayout.LayoutParams  paramsiv =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h2);
		search_bottom_iv = (ImageView) findViewById(R.id.search_bottom_iv);
		search_bottom_iv.setLayoutParams(paramsiv);
	}
	
	private void initTitleView() {
		back = (ImageView) findViewById(R.id.search_back);
		edit = (EditText) findViewById(R.id.search_edit);
		clear = (ImageView) findViewById(R.id.search_clear);
		search = (ImageView) findViewById(R.id.search_find);
		back.setOnClickListener(this);
		search.setOnClickListener(this);
		clear.setOnClickListener(this);
		edit.addTextChangedListener(new EditChangedListener());
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Handles both the keyboard's search action and a hardware search key. event is
				// null for plain IME actions, hence the null check. Returning true consumes the
				// action so no other handling follows.
				if (actionId == EditorInfo.IME_ACTION_SEARCH ||
						(event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
					goforSearch();
					return true;
				}
				return false;
			}
		});
		search_gv = (PicGridView) findViewById(R.id.search_gv);
		adpater = new SearchAdapter(this,3);
		search_gv.setAdapter(adpater);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_back:
			finish();
			break;
		case R.id.search_find:
			goforSearch();  
			break;
		case R.id.search_clear:
			// The text watcher only ever shows the clear button and never hides it, so the button
			// is hidden here after emptying the field.
			edit.setText("");
			clear.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Trims the input first, so a blank or all-space entry shows the prompt toast and changes
	 * nothing.
	 */
	private void goforSearch() {
		String str = edit.getText().toString().trim();
		if(!TextUtils.isEmpty(str)){
			//设置搜索历史
			if(SearchHot.size() == 10){
				SearchHot.remove(SearchHot.size() - 1);
			}
			
			for(int i = 0;i < SearchHot.size();i++){
				if(str.equals(SearchHot.get(i))){
					SearchHot.remove(i);
					break;
				}
			}
			// tempSearchHot serves as scratch space to prepend: the new term goes first, then the
			// old entries, and the result is copied back into SearchHot.
			tempSearchHot.clear();
			tempSearchHot.add(str);
			tempSearchHot.addAll(SearchHot);
			SearchHot.clear();
			SearchHot.addAll(tempSearchHot);
			edit.setText("");
			// All tags are removed and rebuilt from the reordered list, because the new term has
			// to appear first.
			hot_fy.removeAllViews();
			for(int i = 0;i < SearchHot.size();i++){
				Log.i("Tag", SearchHot.get(i));
				addTextViewToFy(SearchHot.get(i));
			}
			jumpActivity();
		}else{
			Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
		}
	}
	private void jumpActivity() {
		Intent intent=new Intent(this,SearchResultActivity.class);
		startActivity(intent);
		
	}
	/**
	 * Only onTextChanged affects the UI: it shows the clear button when the text is not empty. The
	 * other callbacks only log or do nothing.
	 */
	class EditChangedListener implements TextWatcher {
		private CharSequence temp;  
        private int editStart;  
        private int editEnd;  
        private final int charMaxNum = 500;  
        
		@Override
		public void afterTextChanged(Editable arg0) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Log.i("Tag", "1 "+count);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Log.i("Tag", "2 "+count+before+" "+s.length());
			if(s.length() != 0){
				clear.setVisibility(View.VISIBLE);
			}
		}	
	}
}
