/*
 * Lets the user pick a location from a list built from the appkey.json asset, with a fuzzy search.
 * Work is done on background threads that post results to a main-thread Handler, which picks its
 * case from msg.arg1. getData builds the LDBManager and posts 105; that case runs a full query and
 * posts 103, which creates the adapter and preselects the location passed in as
 * "OLDADDS_BY_RELEASE". A search posts 101, and cancelling a search reloads everything through
 * 104. setClick records the chosen row in locName1, and the title's right area returns it as
 * "SELLOCBYYJ" with result code GOFOR_SEL_ADDS_YJ.
 */
package com.dallalix.cits.travemark.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.dallalix.cits.R;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.constant.CitsConstants;
import com.dallalix.cits.listener.MyReceiveDataListener;
import com.dallalix.cits.network.NetWorkUtill;
import com.dallalix.cits.travemark.DB.LDBManager;
import com.dallalix.cits.travemark.adapter.locationAdapter;
import com.dallalix.cits.travemark.bean.LocName;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.widget.CustomProgressDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区的类
 */
public class LocationSelectActivity extends Activity implements View.OnClickListener, MyReceiveDataListener {

	/**
	 * 填充数据的集合
	 */
	private List<LocName> L = new ArrayList<LocName>();

	/**
	 * The row chosen through setClick, or null when nothing is chosen or the choice was cleared;
	 * it is returned as is, even when null, on confirm.
	 */
	private LocName locName1 = null;

	/**
	 * 上一页传入的已选地点
	 */ 
	private LocName locName; 

	/**
	 * 头部部分
	 */
	private View locat_sel_title;
	
	/**
	 * 搜索部分的头部
	 */
	private View title_search_;

	/**
	 * 搜索标题部分
	 */
	private RelativeLayout search_title_rl;

	/**
	 * 标题右侧按钮部分
	 */
	private RelativeLayout title_right_rl;

	/**
	 * Assigned on the worker thread in getData; onDestroy closes it only when that assignment has
	 * happened.
	 */
	private LDBManager dbManager;
	// 总共的item条数
	private int totalItem;
	// 第一个可见的位置
	private int first;
	// 最后一个可见的位置
	private int end;

	private NetWorkUtill netWorkUtill;

	private String deviceId;

	private CitsApplication application;

	private Gson gson;

	private Gson gs = null;

	private CustomProgressDialog progressDialog;

	//标题的文本
	private TextView title_text;
	//左侧的按钮
	private RelativeLayout title_left;
	//右侧的按钮
	private RelativeLayout title_right;
	//列表
	private ListView lv;
	//空数据
	private TextView loc_not_data;
	//搜索编辑框
	private EditText search_ed;
	//搜索按钮的背景
	private LinearLayout search_ok_ll;
	//删除编辑框内容的按钮
	private ImageView search_iv;

	private LinearLayout search_ll;
	//取消按钮的文本
	private TextView search_ok_txt, tvSearch;

	String trim;

	/**
	 * Created in a field initializer on the main thread, so every case runs on the UI thread and
	 * may touch views; msg.obj carries a List<LocName>.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int type = msg.arg1;
			if (type == 101) { // 模糊查询
				L = (List<LocName>) msg.obj;
				// An empty search result shows the no-data text; case 104 and the next search hide
				// it again.
				if (L.size() == 0) {
					loc_not_data.setVisibility(View.VISIBLE);
				}
				adapter.setNewData(L);
				adapter.notifyDataSetChanged();
			} else if (type == 100) { // 滑动事件数据
				List<LocName> Temp = new ArrayList<LocName>();
				Temp = (List<LocName>) msg.obj;
				L.addAll(Temp);
				adapter.setNewData(L);

			} else if (type == 103) { // 返回所有的数据

				List<LocName> t = new ArrayList<LocName>();
				t = (List<LocName>) msg.obj;
				// The first full load appends to L, which getData emptied, and only here is the
				// adapter created; the other cases call adapter and so depend on 103 having run
				// first.
				L.addAll(t);
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				adapter = new locationAdapter(LocationSelectActivity.this,
						L);
				lv.setAdapter(adapter);
				//选中的选项
				if (locName != null) {
					// A stored position is shifted by one before use (position 5 selects index 4);
					// otherwise every row whose b matches is selected in turn, so the last match
					// is the one applied last.
					if (locName.position != -1) {  
						lv.setSelection(locName.position-1);
						adapter.SelectCheckItem(locName.position-1);
					} else {
						for(int i=0;i<L.size();i++){
							if(L.get(i).b.equals(locName.b)){
								lv.setSelection(i);
								adapter.SelectCheckItem(i);
							}
						}
					}
				}
			} else if (type == 104) { // 模糊查询之后返回全部
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				List<LocName> t = new ArrayList<LocName>();
				t = (List<LocName>) msg.obj;
				// Replaces the search results with the full list, in the same L object the adapter
				// is given.
				L.clear(); 
				L.addAll(t);
				loc_not_data.setVisibility(View.GONE);
				adapter.setNewData(L);
				adapter.notifyDataSetChanged();
			} else if (type == 105 && progressDialog != null) { // 填充数据
				getAllDataInit();
			}
		}

		// Shows the progress dialog, queries every row off the main thread and posts the rows as
		// case 103.
		private void getAllDataInit() {
			progressDialog.show();
			new Thread() {
				public void run() {
					List<LocName> query = dbManager.query();
					Message msg = Message.obtain();
					msg.arg1 = 103;
					msg.obj = query;
					handler.sendMessage(msg);
				}
			}.start();
		};
	};

	private locationAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_loaction_select);

		// Created before getData starts, so case 105 finds it non-null.
		progressDialog = CustomProgressDialog.createDialog(this);
		
		//上一页传入的已选地点
		locName = (LocName) getIntent().getSerializableExtra("OLDADDS_BY_RELEASE");

		application = (CitsApplication) getApplication();
		netWorkUtill = new NetWorkUtill();
		gson = new Gson();
		initTitle();
		initView();

	}

	@SuppressWarnings("deprecation")
	private void initTitle() {

		//标题
		search_title_rl = (RelativeLayout) findViewById(R.id.search_title_rl);
		
		locat_sel_title = findViewById(R.id.locat_sel_title);
		title_left = (RelativeLayout) findViewById(R.id.title_left_button);
		title_text = (TextView) findViewById(R.id.title_txt);
		title_right = (RelativeLayout) findViewById(R.id.title_right_button);
		title_right.setVisibility(View.GONE);

		title_right_rl = (RelativeLayout) findViewById(R.id.title_right_rl);
		title_right_rl.setVisibility(View.VISIBLE);
		title_right_rl.setOnClickListener(this);
		title_text.setText("选择地点");
		title_left.setOnClickListener(this);

		search_ll = (LinearLayout) findViewById(R.id.search_ll);
		search_ll.setOnClickListener(this);
		search_ok_txt = (TextView) findViewById(R.id.search_ok_txt);

		title_search_ = findViewById(R.id.title_search_);
		tvSearch = (TextView) findViewById(R.id.tv_search_text);
		search_ed = (EditText) findViewById(R.id.search_ed);
		search_iv = (ImageView) findViewById(R.id.search_iv_cancle);
		search_ok_ll = (LinearLayout) findViewById(R.id.search_ok_ll);

		search_iv.setOnClickListener(this);
		search_ok_ll.setOnClickListener(this);

		search_ed.addTextChangedListener(new EditChangedListener());

		tvSearch.setText("搜索");
		search_ed.setHint("搜索");

		// The box is empty at this point, so the label starts as "取消"; from here on the text
		// watcher keeps it in step, and the label decides what search_ok_ll does.
		if (TextUtils.isEmpty(search_ed.getText().toString().trim())) {
			search_ok_txt.setText("取消");
		} else {
			search_ok_txt.setText("完成");
		}
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.location_lv);
		loc_not_data = (TextView) findViewById(R.id.loc_not_data);
		
		getData();
	

	}

	/**
	 * 
	 * 获取数据采用回调方法，消息通知机制
	 */
	private void getData() {
		new Thread() {
			public void run() {
				String readLocalJson = readLocalJson(LocationSelectActivity.this, "appkey.json");
				 JSONArray parseArray = JSONArray.parseArray(readLocalJson);
				
				totalItem = parseArray.size();
				// Parsing the asset and building the manager happen off the main thread; message
				// 105 then makes the main thread start the full query.
				dbManager = new LDBManager(LocationSelectActivity.this, parseArray);

				// Empties L so that the addAll in case 103 starts from nothing.
				L.clear();

				Message msg = Message.obtain();
				msg.arg1 = 105;
				handler.sendMessage(msg);

			};
		}.start();

	}

	// 得到所有的数据
	public void getAllData() {
		new Thread() {
			public void run() {
				List<LocName> query = dbManager.query();
				Message msg = Message.obtain();
				msg.arg1 = 104;
				msg.obj = query;
				handler.sendMessage(msg);
			}
		}.start();

	}
	/**
	 * 读取assets中的JSON文件内容
	 * @param context 上下文
	 * @param str_name 文件名
	 * @return 文件内容，读取失败时为空字符串
	 */
	public static String readLocalJson(Context context, String str_name) {
		String resultString = "";
		InputStream is = null;
		try {
			is = context.getResources().getAssets().open(str_name);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			resultString = new String(buffer, "UTF-8");
		} catch (Exception e) {

		} finally {
			// The stream is closed whether or not reading succeeded, and errors on close are
			// ignored.
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
		return resultString;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// Drops queued messages so no handler case runs against this activity's views after it is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		if (dbManager != null) {
			dbManager.closeDB();
		}
	}


	@Override
	public void finish() {
		super.finish();

	}

	/**
	 * 隐藏虚拟键盘
	 * 
	 * @param context
	 */
	public void hideSoftKeyboard(Activity context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (context.getCurrentFocus() != null) {
			IBinder windowToken = context.getCurrentFocus().getWindowToken();
			if (windowToken != null) {
				imm.hideSoftInputFromWindow(windowToken, 0);
			}
		}
	}

	/**
	 * position indexes L, which is the same list handed to the adapter in every case, so it
	 * matches the rows on screen even after a search; b false clears the choice.
	 */
	public void setClick(int position, boolean b) {

		if (b == true) {
			locName1=L.get(position);
		}else{
			locName1=null;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.title_left_button:
			finish();
			break;
		// Confirm returns locName1, or null if nothing was chosen, and closes the screen.
		case R.id.title_right_rl:
			Intent intent = new Intent();
			intent.putExtra("SELLOCBYYJ", locName1);
			setResult(CitsConstants.GOFOR_SEL_ADDS_YJ, intent);
			finish();
			break;
		case R.id.search_iv_cancle: // 清除搜索内容
			search_ed.setText("");
			break;

		case R.id.search_ok_ll: // 搜索功能
			// With an empty box the button cancels: it hides the keyboard, restores the title bar
			// and reloads all rows via case 104. Otherwise it searches the trimmed text.
			if (search_ok_txt.getText().toString().trim().equals("取消")) {
				CommonUtil.hideSoftKeyboard(LocationSelectActivity.this);

				title_search_.setVisibility(View.GONE);
				search_ll.setVisibility(View.VISIBLE);
				title_right_rl.setVisibility(View.VISIBLE);
				search_title_rl.setVisibility(View.VISIBLE);
				
				getAllData();

			} else {
				// Kept in a field so the worker thread can read it. Clearing the box afterwards
				// makes the watcher switch the label back to "取消", so the next tap cancels the
				// search.
				trim = search_ed.getText().toString().trim();
				if (TextUtils.isEmpty(trim)) {
					Toast.makeText(LocationSelectActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
					return;
				}
				search_ed.setText("");
				loc_not_data.setVisibility(View.GONE);

				new Thread() {
					public void run() {

						// The fuzzy query runs off the main thread and its results are posted as
						// case 101.
						ArrayList<LocName> query = dbManager.query(trim);
						Message msg = Message.obtain();
						msg.arg1 = 101;
						msg.obj = query;
						handler.sendMessage(msg);
					}
				}.start();

			}

			break;
		case R.id.search_ll: // 到达搜索框
			// Tapping the collapsed search bar swaps it for the editable search header.
			search_ll.setVisibility(View.GONE);
			title_search_.setVisibility(View.VISIBLE);

			break;
		}
	}

	class EditChangedListener implements TextWatcher {
		private CharSequence temp; // 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Any text shows the clear icon and turns the button into "完成"; an empty box hides the
			// icon and restores "取消".
			if (s.length() > 0) {
				search_iv.setVisibility(View.VISIBLE);
				search_ok_txt.setText("完成");
			} else {
				search_iv.setVisibility(View.GONE);
				search_ok_txt.setText("取消");

			}

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	@Override
	public void onSuccess(int action, String msgId, String msgBody, Object data) {
	
	}

	@Override
	public void onFail(int code) {

	}

}
