/*
 * Lets the user pick a currency to add to the exchange-rate converter. On creation it loads the
 * currency list from Createcurr, drops currencies already saved under the "list_rate" key, sorts
 * by pinyin and keeps an unfiltered copy in allList for searching. Typing filters by description
 * through doSearch, and clearing the field rebuilds the list from the source. Tapping a row adds
 * the currency only when ExchangeRateAccount neither lists it nor uses it as its base currency; it
 * then appends the currency to the saved "list_rate" list and opens ExchangeRateAccount. A
 * floating letter view is added to the window in onCreate, fed by the SideBar, and removed in
 * onDestroy.
 */
package com.dallalix.cits.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.SideAdapter;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.bean.Currencybean;
import com.dallalix.cits.util.Createcurr;
import com.dallalix.cits.util.ObjectUtils;
import com.dallalix.cits.util.StatisticsUtil;
import com.dallalix.cits.widget.CustomToast;
import com.dallalix.cits.widget.PinyinComparator;
import com.dallalix.cits.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Addcur extends Activity implements OnClickListener {

	private SideBar indexBar;
	private WindowManager mWindowManager;
	private TextView mDialogText;
	private ListView mListView;
	public SideAdapter adapter;
	private EditText etSearch;// 输入
	private ImageView iv_search;// 搜索
	// 存储List
	public ArrayList<Currencybean> list = new ArrayList<Currencybean>();
	// 未过滤的完整货币列表（已去掉已添加的货币）
	private ArrayList<Currencybean> allList = new ArrayList<Currencybean>();
	private PinyinComparator pinyinComparator;
	/**
	 * Set by the item click when the tapped currency is already in the converter, and reset to
	 * false before each check.
	 */
	public boolean flag = false;// 添加标志

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// ALWAYS_HIDDEN keeps the keyboard closed when the screen opens, so the list is visible
		// until the user taps the search field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // 软键盘总是隐藏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addcur);
		findViewById(R.id.rl_back_addcur).setOnClickListener(this);//返回
		etSearch = (EditText) findViewById(R.id.et_search_addcur);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		mListView = (ListView) findViewById(R.id.list_pinyin);
		indexBar = (SideBar) findViewById(R.id.sideBar);
		// The letter overlay is inflated with no parent because it is attached directly to the
		// window manager below, not to this layout.
		mDialogText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.list_position, null);
		pinyinComparator = new PinyinComparator();
		iv_search.setOnClickListener(this);
		// 为关键字查询添加事件
		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every keystroke with the raw text, whereas the search button trims the
				// text before searching.
				doSearch(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// 输入清空时恢复完整的货币列表（去掉已添加的货币）
				if (s.toString().length() == 0) {
					list = Createcurr.getCurrencybeans(Addcur.this);
					ArrayList<Currencybean> listRate = (ArrayList<Currencybean>) ObjectUtils
							.readObject(Addcur.this, "list_rate");
					if (listRate != null) {
						for (int i = 0; i < listRate.size(); i++) {
							for (int j = 0; j < list.size(); j++) {
								if (listRate.get(i).currencyflag
										.equals(list.get(j).currencyflag)) {
									list.remove(j);
								}
							}
						}
					}
					Collections.sort(list, pinyinComparator);
					adapter.updateListView(list);
				}
			}
		});
		mDialogText.setVisibility(View.INVISIBLE);

		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE let touches pass through the overlay to the
		// list and side bar beneath it.
		LayoutParams lp = new WindowManager.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);

		// This addView must be matched by the removeView in onDestroy; otherwise the activity
		// leaks a window when it is destroyed.
		mWindowManager.addView(mDialogText, lp);
		// The side bar writes the letter currently under the user's finger into this overlay.
		indexBar.setTextView(mDialogText);
		list = Createcurr.getCurrencybeans(this);
		ArrayList<Currencybean> listRate = (ArrayList<Currencybean>) ObjectUtils
				.readObject(this, "list_rate");
		// Currencies recorded under list_rate were added on earlier visits, so they are removed
		// from the pickable list by matching currencyflag.
		if (listRate != null) {
			for (int i = 0; i < listRate.size(); i++) {
				for (int j = 0; j < list.size(); j++) {
					if (listRate.get(i).currencyflag
							.equals(list.get(j).currencyflag)) {
						list.remove(j);
					}
				}
			}
		}
		
		
		Collections.sort(list, new PinyinComparator());
		// allList is a separate copy because doSearch clears and refills list; searching from
		// allList lets a wider query bring back rows that a narrower one removed. For example,
		// typing "dol" and then deleting back to "do" restores every entry containing "do".
		allList = new ArrayList<Currencybean>(list);
		adapter = new SideAdapter(this, list);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The flag is cleared before each tap so that a previous duplicate does not block
				// a new pick.
				flag = false;
				for (int i = 0; i < ExchangeRateAccount.currencybeans.size(); i++) {
					if ((list.get(position).currencyflag).equals(ExchangeRateAccount.currencybeans
							.get(i).currencyflag)) {
						flag = true;
						break;
					}
				}
				// The converter's base currency also counts as present, even though it is kept
				// outside currencybeans.
				if ((ExchangeRateAccount.currencybean.currencyflag)
						.equals(list.get(position).currencyflag))
					flag = true;

				if (flag == false) {
					// The currency is added to the converter first and then persisted, so the next
					// visit to this screen hides it from the list.
					ExchangeRateAccount.updateBeans(ExchangeRateAccount.ADD, list.get(position));
					saveTheRemoveBean(list.get(position));
					Intent intent = new Intent(Addcur.this,
							ExchangeRateAccount.class);
					startActivity(intent);
					flag = false;
				} else
					CustomToast.makeText(Addcur.this, "货币列表中已经存在此货币！",
							Toast.LENGTH_SHORT).show();

			}
		});

		indexBar.setListView(mListView);

	}

	/**
	 * Read-append-write on list_rate: when nothing is stored yet, a new list is started, so the
	 * first added currency is saved as a one-element list.
	 */
	private void saveTheRemoveBean(Currencybean currencybean) {
		ArrayList<Currencybean> listRm = (ArrayList<Currencybean>) ObjectUtils.readObject(
				getApplicationContext(), "list_rate");
		if (listRm == null) {
			listRm = new ArrayList<Currencybean>();
			listRm.add(currencybean);

		} else
			listRm.add(currencybean);
		ObjectUtils.wirteObject(getApplicationContext(), listRm,
				"list_rate");
	}

	/**
	 * Case-insensitive substring match on descript: typing "do" keeps any entry containing "do" or
	 * "DO". Each search filters the full list and the result replaces the contents of list.
	 */
	private void doSearch(CharSequence s) {
		List<Currencybean> filterDateList =new ArrayList<Currencybean>();
        if(TextUtils.isEmpty(s.toString())){
        	filterDateList = list;
        }else{
        	filterDateList.clear();
            // Filters allList rather than list, because list holds only the previous result.
            for(int i=0;i<allList.size();i++){
                if(allList.get(i).descript.toLowerCase().contains(s.toString().toLowerCase())){
                	filterDateList.add(allList.get(i));
                    Collections.sort(list, pinyinComparator);
                }
              }
        }
        // The matches are sorted by pinyin so the side bar's letter index lines up with the rows.
        Collections.sort(filterDateList, pinyinComparator);
        // list is cleared and refilled in place rather than replaced, so the adapter keeps working
        // on the same object.
        list.clear();
        list.addAll(filterDateList);
        adapter.updateListView(list);
	}


	protected void onDestroy() {
		super.onDestroy();
		// This removes the overlay that onCreate attached to the window manager.
		if (mDialogText != null) {
			mWindowManager.removeView(mDialogText);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back_addcur:
			finish();
			break;
		case R.id.iv_search:
			// Only a trimmed, non-blank query triggers a search from the button; a blank field
			// leaves the list unchanged.
			String trim = etSearch.getText().toString().trim();
			if(!TextUtils.isEmpty(trim)){
				doSearch(etSearch.getText().toString().trim());
			}
			break;
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The statistics event is sent on every resume, so each return to this screen is counted
		// again.
		StatisticsUtil.sendStatisticsInfo((CitsApplication)getApplication(), "HLZHGJ", "添加货币", "HLZHGJ", "TJHB");
	}
}
