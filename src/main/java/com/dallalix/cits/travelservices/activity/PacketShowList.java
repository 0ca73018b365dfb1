/*
 * Shows a two-pane checklist: the left list holds category names from the static leftList, and the
 * right list shows the selected category's items from the static rightList, which the adapters
 * edit in place. Tapping a left row stores its index in leftcheck and rebinds the right list to
 * that category's item list. Items on the right can be ticked one by one, ticked or cleared in
 * bulk through a header row, or added through a trailing entry row. Saving deletes the stored
 * items for the intent's packet id and writes the category lists back on a worker thread. The
 * main-thread handler then opens Allpacket with the same id.
 */
package com.dallalix.cits.travelservices.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.dallalix.cits.R;
import com.dallalix.cits.db.PacketInfo;
import com.dallalix.cits.db.PacketInfoDao;
import com.dallalix.cits.net.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**显示所有出境装备,打√*/
public class PacketShowList extends BaseActivity{
	/**
	 * Index of the selected category in leftList. Both adapters read it, and new items take it as
	 * their category value. Being static, it keeps its value between openings of this screen.
	 */
	public static int leftcheck=0;
	public static int rightcheck=-1;
	/**
	 * Category names here line up by index with that category's item list in rightList. Both lists
	 * are filled outside this class, and the left row position is used directly as an index into
	 * rightList, so their order must match.
	 */
	public static ArrayList<String> leftList=new ArrayList<String>();
	public static ArrayList<ArrayList<PacketInfo>> rightList=new ArrayList<ArrayList<PacketInfo>>();
	public Leftadapter leftadapter;
	public Rightadapter rightadapter;
	public ListView left_listview,right_listview;
	public ProgressDialog dialog;
	private PacketInfoDao packetInfoDao;
	/**
	 * The handler is created on the thread that builds the activity, so handleMessage runs on the
	 * main thread. The save thread posts here after a successful write, so the dialog and the next
	 * screen are handled on the UI thread. Every message, whatever its what value, leads to the
	 * same step.
	 */
	public Handler handler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if(dialog!=null){
				dialog.dismiss();
			}
			Intent intent=new Intent(PacketShowList.this,Allpacket.class);								//参数二 id 传给总表
			// Passes on the packet id this screen received, with 0 when the extra is missing, the
			// same default the save uses.
			intent.putExtra("packetid",getIntent().getIntExtra("packetid",0));
			startActivity(intent);
			return false;
		}
	});
	@Override
	public void setContentLayout() {
		setContentView(R.layout.travelservices_showpacket);
		// The DAO created here is the one the save thread uses later.
		packetInfoDao = new PacketInfoDao(this);
		findViewById(R.id.btn_header_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.add).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//先删除数据库,再重新存入
				dialog=new ProgressDialog(PacketShowList.this);
				dialog.setMessage("正在处理请稍后...");
				dialog.show();
				// The dialog cannot be dismissed by the user. Only the handler's message or a
				// failed save closes it.
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				// Database work runs off the UI thread while the progress dialog is showing.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							packetInfoDao.deletebyid(getIntent().getIntExtra("packetid",0));//按照父id删除数据库
							// Saves exactly 11 categories. rightList must hold at least 11 lists.
							// A DbException stops the save: the dialog closes and the packet stays
							// on screen, so the user can save it again.
							for(int i=0;i<11;i++){
								ArrayList<PacketInfo> packetInfos=rightList.get(i);
								packetInfoDao.insertToDB(packetInfos);
							}
							// Only reached when the delete and every insert succeeded.
							handler.sendEmptyMessage(0);
						} catch (DbException e) {
							e.printStackTrace();
							// The catch block runs on the worker thread, so the dismiss and the
							// toast are posted to the UI thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dialog.dismiss();
									showToast("保存失败，请重试");
								}
							});
						}
					}
				}).start();
			}
		});
	}
	@Override
	public void dealLogicBeforeInitView() {
	}
	@Override
	public void initView() {
		left_listview=(ListView) findViewById(R.id.left_listview);
		right_listview=(ListView) findViewById(R.id.right_listview);
		
		leftadapter=new Leftadapter();
		left_listview.setAdapter(leftadapter);
		// Requires rightList to hold a list at index leftcheck. The adapter keeps a reference to
		// that list, so changes made on screen land in rightList, and the save writes those
		// changes.
		rightadapter=new Rightadapter(rightList.get(leftcheck));
		right_listview.setAdapter(rightadapter);

		left_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				leftcheck = position;
				// Redraws the left rows so the highlight moves to the new position.
				leftadapter.notifyDataSetChanged();
				rightadapter=new Rightadapter(rightList.get(position));
				right_listview.setAdapter(rightadapter);
				
			}
		});
	}
	@Override
	public void dealLogicAfterInitView() {
	}
	@Override
	public void onClickEvent(View view) {
	}
	/**
	 * Left pane adapter over leftList; row ids are just positions.
	 */
	class Leftadapter extends BaseAdapter{
		public Leftadapter() {}
		@Override
		public int getCount() {
			return leftList.size();
		}
		@Override
		public Object getItem(int position) {
			return leftList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, so each redraw
			// rebuilds the visible rows.
			View view= LayoutInflater.from(PacketShowList.this).inflate(R.layout.textview,null);
			TextView textView =(TextView) view.findViewById(R.id.textview);
			// The selected category gets the xz_left drawable and every other row a black
			// background. The SuppressLint covers setBackground, which needs a newer API level.
			if(position==leftcheck){
				textView.setBackground(getResources().getDrawable(R.drawable.xz_left));
			}else{
				textView.setBackgroundColor(Color.BLACK);
			}
			textView.setText(leftList.get(position));
			return view;
		}
	}
	/**
	 * Right pane adapter over one category's item list, shared with rightList rather than copied.
	 * packetname picks one of three row kinds: the "添加选项" entry row, the "全部选择"/"全部取消" bulk row,
	 * or an ordinary checkbox item.
	 */
	class Rightadapter extends BaseAdapter{
		public ArrayList<PacketInfo> packetrights;
		public Rightadapter(ArrayList<PacketInfo> packetrights) {
			this.packetrights=packetrights;
		}
		@Override
		public int getCount() {
			return packetrights.size();
		}
		@Override
		public Object getItem(int position) {
			return packetrights.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		class Viewholder{
			public TextView name;
			public CheckBox box;
		}
		
		/**   在这里替换旧的*/
		public void refresh(final  ArrayList<PacketInfo> packetrightss){
			this.packetrights= packetrightss;
			this.notifyDataSetChanged();
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final PacketInfo packetright=packetrights.get(position);
			// The entry row is inflated fresh each time and gets no Viewholder tag. Tapping
			// add_item hides it and shows write_item, which holds the text field and the button.
			if("添加选项".equals(packetright.packetname)){
				convertView=getLayoutInflater().inflate(R.layout.add_item,null);
				final LinearLayout add_item=(LinearLayout) convertView.findViewById(R.id.add_item);
				final LinearLayout write_item=(LinearLayout) convertView.findViewById(R.id.write_item);
				add_item.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						add_item.setVisibility(View.GONE);
						write_item.setVisibility(View.VISIBLE);
					}
				});
				Button button=(Button) write_item.findViewById(R.id.btn);
				button.setOnClickListener(new OnClickListener() {
					@SuppressLint("SimpleDateFormat")
					@Override
					public void onClick(View v) {
						EditText editText=(EditText) write_item.findViewById(R.id.add_title);
						String tag = editText.getText().toString();
						if (TextUtils.isEmpty(tag)) {
							showToast("必须填写选项信息");
						} else {
							SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
							String date = sdf.format(new Date());
							// The item number is the timestamp with its four year digits cut off
							// by substring(4), leaving month, day, hour, minute and second as ten
							// digits. The largest possible value, 1231235959, still fits in an
							// int. The new item carries the intent's packet id and the current
							// category leftcheck, and starts unticked.
							PacketInfo packetInfo = new PacketInfo(getIntent().getIntExtra("packetid",0),Integer.parseInt(date.substring(4)),leftcheck,tag,false,false);
							packetrights.add(packetrights.size()-1,packetInfo);//插入到最后一项之前
							// A new adapter over the same list redraws every row, including the
							// inserted item.
							right_listview.setAdapter(new Rightadapter(packetrights));
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(PacketShowList.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						}
					}
				});
			}else {//list_item样式
			// A recycled view may be an entry row, which carries no tag. The null check below then
			// inflates a normal item row rather than reusing the wrong layout.
			Viewholder viewholder=null;
			if (convertView == null) {
				viewholder=new Viewholder();
				convertView=LayoutInflater.from(PacketShowList.this).inflate(R.layout.packet_itemright,null);
				viewholder.name=(TextView)convertView.findViewById(R.id.packetname);
				viewholder.box=(CheckBox) convertView.findViewById(R.id.checkbox);
				convertView.setTag(viewholder);
			}else {
				viewholder=(Viewholder) convertView.getTag();
				if(viewholder==null){
				viewholder=new Viewholder();
				convertView=LayoutInflater.from(PacketShowList.this).inflate(R.layout.packet_itemright,null);
				viewholder.name=(TextView)convertView.findViewById(R.id.packetname);
				viewholder.box=(CheckBox) convertView.findViewById(R.id.checkbox);
				convertView.setTag(viewholder);
				}
			}
			viewholder.name.setText(packetright.packetname);
			// Ticked items show black text and unticked ones gray, so the colour follows ischecked
			// on every rebind.
			if(packetright.ischecked){
				viewholder.box.setChecked(true);
				viewholder.name.setTextColor(Color.BLACK);
			}else {
				viewholder.box.setChecked(false);
				viewholder.name.setTextColor(Color.GRAY);
			}
			// The bulk row hides its checkbox and reacts only to taps on its name, and only when
			// it sits at position 0.
			if ("全部选择".equals(packetright.packetname)||"全部取消".equals(packetright.packetname)) {
				viewholder.box.setVisibility(View.GONE);
				viewholder.name.setTextColor(getResources().getColor(
						R.color.cits_blue));
				viewholder.name.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// With "全部选择" at row 0 and items at rows 1 to 4, a tap sets all four
						// ischecked to true and renames row 0 to "全部取消". The next tap clears them
						// and restores "全部选择". The header's own ischecked is reset to false either
						// way.
						if (position == 0) {
							if(leftcheck!=1&&leftcheck!=10){//第1和第10类以外,遍历除首项外的全部项
								for(int i=0;i<packetrights.size();i++){
									// 判断是全部选择,处理成全部取消
									if (i == 0) {
									} else {
										if ("全部选择".equals(packetrights.get(0).packetname)) {
											packetrights.get(i).ischecked = true;
										} else if ("全部取消".equals(packetrights.get(0).packetname)) {
											packetrights.get(i).ischecked = false;
										}
									}
								}
								if ("全部选择".equals(packetrights.get(0).packetname)) {
									packetrights.get(0).packetname = "全部取消";
									packetrights.get(0).ischecked = false;
								} else if ("全部取消".equals(packetrights.get(0).packetname)) {
									packetrights.get(0).packetname = "全部选择";
									packetrights.get(0).ischecked = false;
								}
							}else{
									// Categories 1 and 10 leave the last row out of the bulk
									// change, so only rows 1 to size-2 are touched.
									for(int i=0;i<packetrights.size();i++){
										if (i == 0) {
										} else if(i==packetrights.size()-1){
										} else {
											if ("全部选择".equals(packetrights.get(0).packetname)) {
												packetrights.get(i).ischecked = true;
											} else if ("全部取消".equals(packetrights.get(0).packetname)) {
												packetrights.get(i).ischecked = false;
											}
										}
									}
									if ("全部选择".equals(packetrights.get(0).packetname)) {
										packetrights.get(0).packetname = "全部取消";
										packetrights.get(0).ischecked = false;
									} else if ("全部取消".equals(packetrights.get(0).packetname)) {
										packetrights.get(0).ischecked = false;
										packetrights.get(0).packetname = "全部选择";
									}
							}
							// A new adapter over the same list redraws every row with the new
							// flags and label.
							right_listview.setAdapter(new Rightadapter(packetrights));
						}
					}
				});
			} else {
				// Normal rows must set the box visible again, because a recycled view may come
				// from a bulk row, where it was hidden.
				viewholder.box.setVisibility(View.VISIBLE);
			}
			// The listener flips the flag on the item captured for this position and redraws,
			// which also updates the text colour. It is attached on bulk rows too, where the box
			// is hidden.
			viewholder.box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					packetright.ischecked=!packetright.ischecked;
					notifyDataSetChanged();
				}
			});
			}
			return convertView;
		}
	}
}
