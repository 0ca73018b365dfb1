/*
 * A currency picker that lists currencies from Createcurr, sorted with PinyinComparator. A search
 * box in the list header filters them by description, and a SideBar index shows its current letter
 * in a floating overlay window. `list` always holds the rows on screen, so clicks read from it.
 * Tapping a currency adds it to ExchangeRateAccount.currencybeans and reopens that screen, unless
 * it is already there or is the base ExchangeRateAccount.currencybean. The overlay is added in
 * onCreate and removed in onDestroy.
 */
package com.dallalix.cits.travelservices.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.cits.R;
import com.dallalix.cits.bean.Currencybean;
import com.dallalix.cits.travelservices.widget.MyAdapter;
import com.dallalix.cits.travelservices.widget.PinyinComparator;
import com.dallalix.cits.travelservices.widget.SideBar;
import com.dallalix.cits.util.Createcurr;
import com.dallalix.cits.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Addcur extends Activity {
	/**
	 * Holds whatever the adapter currently shows, either the full list or the filtered matches;
	 * row clicks index into it.
	 */
	public   List<Currencybean> list;
	// 未过滤的完整货币列表
	private List<Currencybean> allList = new ArrayList<Currencybean>();
	private SideBar indexBar;
	private WindowManager mWindowManager;
	private TextView mDialogText;
	private ListView mListView;
	public  MyAdapter adapter;
	private View head;
	private PinyinComparator pinyinComparator;
	/**
	 * Set when the tapped currency is already in use; it is reset at the start of each click.
	 */
	public boolean flag = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The soft keyboard stays hidden on entry; the search field appears only after the header
		// placeholder is touched.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.travelservices_activity_addcur);
		// 设置标题
		CommonTitleBar tb = (CommonTitleBar) findViewById(R.id.common_top_bar);
		tb.setTitle("添加货币");
		
		mListView = (ListView) findViewById(R.id.list);
		indexBar = (SideBar) findViewById(R.id.sideBar);
		mDialogText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.list_position, null);
		head = LayoutInflater.from(this).inflate(R.layout.head_list, null);
		 final TextView textView = (TextView)head. findViewById(R.id.editText1);
         pinyinComparator = new PinyinComparator();
        
        final LinearLayout layout = (LinearLayout) head.findViewById(R.id.layout);
        layout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Swaps the placeholder layout for the real text field and focuses it. Returning
				// false lets the touch continue to other handlers.
				layout.setVisibility(View.GONE);
				textView.setVisibility(View.VISIBLE);
				textView.requestFocus();
				
				return false;
			}
		});

		textView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				List<Currencybean> filterDateList = new ArrayList<Currencybean>();

				// Empty text restores the full list by sharing the allList reference instead of
				// copying it.
				if (TextUtils.isEmpty(s.toString())) {
					filterDateList = list = allList;
				} else {
					filterDateList.clear();
					// Each search filters the full list.
					for (Currencybean sortModel : allList) {
						// Matching is a case-sensitive substring test on descript, e.g. "元"
						// matches every description containing that character.
						if (sortModel.descript.contains(s.toString())) {
							
							filterDateList.add(sortModel);
							Collections.sort(filterDateList, pinyinComparator);
						}
					}
					 // list holds the matches, so a tapped row is looked up among them.
					 list = filterDateList;
				}
				Collections.sort(filterDateList, pinyinComparator);
				adapter.updateListView(filterDateList);

			}

			@Override
			public void afterTextChanged(Editable s) {
				// When the field is cleared, the list is reloaded from Createcurr and sorted
				// again, not taken from allList.
				if (s.toString().length() == 0) {

					list = Createcurr.getCurrencybeans(Addcur.this);
					Collections.sort(list, pinyinComparator);
					adapter.updateListView(list);
				}
			}
		});

		mListView.addHeaderView(head);
		mDialogText.setVisibility(View.INVISIBLE);
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The overlay is non-focusable and non-touchable so it never takes touches from the list
		// beneath it; TRANSLUCENT allows see-through pixels.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		mWindowManager.addView(mDialogText, lp);
		indexBar.setTextView(mDialogText);

		 list = Createcurr.getCurrencybeans(this);

		Collections.sort(list, new PinyinComparator());
		// A separate copy of the sorted list, so filtering, which only reassigns `list`, always
		// starts from every currency.
		allList = new ArrayList<Currencybean>(list);

		 adapter = new MyAdapter(this, list);
		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				flag = false;
				// Position 0 is the search header added with addHeaderView, so data rows start at
				// 1.
				if (position < 1) {
					return;
				}
				// position - 1 skips the list header
				for(int i=0;i<ExchangeRateAccount.currencybeans.size();i++){
					if(list.get(position-1).currencyflag.equals(
							ExchangeRateAccount.currencybeans.get(i).currencyflag)){
						flag = true;
						break;
						
					}
				}
				// The base currency also counts as a duplicate, even though it is not in
				// currencybeans.
				if(ExchangeRateAccount.currencybean.currencyflag.equals(
						list.get(position-1).currencyflag)){
					flag = true;
				}
				
				if(!flag){
					finish();
					ExchangeRateAccount.currencybeans.add(list.get(position-1));
					startActivity(new Intent(Addcur.this,ExchangeRateAccount.class));
					flag = false;
				}else{
					Toast.makeText(Addcur.this, "货币列表中已经存在此货币！", Toast.LENGTH_SHORT).show();
				}
				
			}
		});

		indexBar.setListView(mListView);
	}

	@Override
	protected void onDestroy() {
		// Removes the overlay added in onCreate so its window is not leaked when the Activity
		// ends.
		mWindowManager.removeView(mDialogText);
		super.onDestroy();
	}

}
