/*
 * Lets the user edit a packet's checklist in two panes: a left list of category names and a right
 * swipe list of the selected category's items. Both panes read the static leftList, rightList and
 * leftcheck, which must already hold data before initView runs. Every right list is drawn with its
 * last element as an add-item row, so loops and position checks leave that element out. A
 * choose-all checkbox sits in a header above the right list and shifts its positions by one. Swipe
 * deletes drop items from memory and record their ids in packetIds. Tapping complete rewrites the
 * packet in the database on a worker thread, then handler opens Allpacket on the main thread.
 */
package com.dallalix.cits.activity;

import android.annotation.SuppressLint;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.exception.DbException;
import com.dallalix.cits.R;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.base.BasessActivity;
import com.dallalix.cits.db.PacketInfo;
import com.dallalix.cits.db.PacketInfoDao;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StatisticsUtil;
import com.dallalix.cits.widget.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PacketShowList extends BasessActivity {

	public ListView left_listview;
	public SwipeMenuListView right_listview;
	/**
	 * Selected category index, used for both leftList and rightList; being static, it keeps its
	 * value into the next instance of this screen.
	 */
	public static int leftcheck = 0;
	public static int rightcheck = -1;
	public Leftadapter leftadapter;
	public Rightadapter rightadapter;
	public static ArrayList<String> leftList = new ArrayList<String>();
	/**
	 * One item list per category, in the same order as leftList; getView renders the last element
	 * of each list as the add-item row instead of an item.
	 */
	public static ArrayList<ArrayList<PacketInfo>> rightList = new ArrayList<ArrayList<PacketInfo>>();
	private TextView tv_list_name, tv_new_item;
	private Button btn;
	/**
	 * Set just before the header checkbox is toggled by a tap, so its listener rewrites every
	 * item; code that calls setChecked on the header clears it first, so the item states survive.
	 */
	private boolean isClick;
	private EditText lastItemEditText;
	private LinearLayout ll_add_item_right;
	private View layout_add_item_view;
	private CheckBox cb_chooseAll;
	private TextView tv_chooseAll;
	/**
	 * Ids of items removed by swipe, stored as strings; they are deleted from the database on
	 * save, after the lists have been reinserted.
	 */
	public ArrayList<String> packetIds = new ArrayList<String>();
	static int index = 0;
	private PacketInfoDao packetInfoDao;
	public CustomProgressDialog progressDialog;
	/**
	 * Built on the main thread when the activity is constructed, so the worker thread's
	 * sendEmptyMessage is handled on the UI thread, where the dialog can be dismissed and
	 * Allpacket started with the same packetid extra.
	 */
	public Handler handler=new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if(progressDialog!=null){
				progressDialog.dismiss();
			}
			Intent intent=new Intent(PacketShowList.this,Allpacket.class);
			intent.putExtra("packetid",getIntent().getIntExtra("packetid",0));
			startActivity(intent);
			return false;
		}
	});

	@Override
	public void setContentLayout() {
		setContentView(R.layout.showpacket);
		progressDialog=CustomProgressDialog.createDialog(this);
		packetInfoDao=new PacketInfoDao(this);
		findViewById(R.id.rl_back_showpacket).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		findViewById(R.id.tv_complete_packet).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The dialog stays up until either the handler or the failure path below dismisses
				// it.
				progressDialog.show();
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							// Replaces the packet as a whole: its stored rows are deleted by
							// packetid, then each category list is inserted again.
							packetInfoDao.deletebyid(getIntent().getIntExtra("packetid",0));
							// Writes at most the first 11 lists (indices 0 to 10); the size check
							// skips indices past a shorter rightList, so an empty rightList
							// inserts nothing.
							for (int i = 0; i < 11; i++) {
								if (i < rightList.size()) {
									ArrayList<PacketInfo> packetInfos = rightList
											.get(i);
									packetInfoDao.insertToDB(packetInfos);
								}
							}
							// Runs after the inserts; the isExist check skips ids that have no
							// stored row.
							for (int i = 0; i < packetIds.size(); i++) {
								if (packetInfoDao.isExist(packetIds.get(i)))
									packetInfoDao.deleteItem(packetIds.get(i));
							}
							handler.sendEmptyMessage(0);
						} catch (DbException e) {
							e.printStackTrace();
							// The packet stays on screen, so the user can save it again.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									progressDialog.dismiss();
									LogUtil.showShortToast(PacketShowList.this, "保存失败，请重试");
								}
							});
						}
					}
				}).start();
			}
		});
	}

	/**
	 * lv_left的数据
	 */
	class Leftadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return leftList.size();
		}

		@Override
		public Object getItem(int i) {
			return leftList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			// Inflates a new row on every call instead of reusing view, so the colours are always
			// set from leftcheck; the selected category gets a white background and blue text.
			View v = LayoutInflater.from(PacketShowList.this).inflate(
					R.layout.textview, null);
			TextView tv = (TextView) v.findViewById(R.id.textview);
			if (i == leftcheck) {
				tv.setBackgroundColor(Color.WHITE);
				tv.setTextColor(getResources().getColor(R.color.blue_26A8FA));
			} else {
				tv.setBackgroundColor(getResources().getColor(
						R.color.hint_of_red));
				tv.setTextColor(getResources().getColor(R.color.black3));
			}
			tv.setText(leftList.get(i));
			return v;
		}
	}

	/**
	 * 右边的listview
	 * 
	 */
	class Rightadapter extends BaseAdapter {

		public ArrayList<PacketInfo> packetrights;

		/**
		 * Keeps a reference to the caller's list rather than a copy, so changes made through
		 * rightList show up here after notifyDataSetChanged.
		 */
		public Rightadapter(ArrayList<PacketInfo> Rights) {
			this.packetrights = Rights;
			index = 0;
			LogUtil.log(" rightList.get(leftcheck) " + Rights.size());
			for (int i = 0; i < Rights.size(); i++) {
				LogUtil.log(Rights.get(i).packetname);
			}

		}

		@Override
		public int getCount() {
			return packetrights.size();
		}

		@Override
		public Object getItem(int i) {
			return packetrights.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		public void refresh(ArrayList<PacketInfo> Rights) {
			index = 0;
			this.packetrights = Rights;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {

			final ViewholderRight viewholder;
			final PacketInfo packetright = packetrights.get(i);

			if (view == null) {
				view = View.inflate(PacketShowList.this,
						R.layout.item_lv_right_packet, null);
				viewholder = new ViewholderRight();
				viewholder.rlPacket = (RelativeLayout) view
						.findViewById(R.id.rl_right_packet);
				viewholder.box = (CheckBox) view
						.findViewById(R.id.cb_right_packet);
				viewholder.name = (TextView) view
						.findViewById(R.id.tv_packetname_right);
				viewholder.add_item_view = view
						.findViewById(R.id.layout_add_item_view);
				viewholder.add_item = (LinearLayout) view
						.findViewById(R.id.ll_add_item_right);
				viewholder.write_item = (LinearLayout) view
						.findViewById(R.id.write_item);
				viewholder.add_title = (EditText) view
						.findViewById(R.id.add_title);
				viewholder.btn = (Button) view.findViewById(R.id.btn);
				view.setTag(viewholder);
			} else {
				viewholder = (ViewholderRight) view.getTag();
			}
			// Rows are recycled, so both branches set every part they toggle; otherwise an
			// add-item row reused for an item would keep its name and checkbox hidden. The last
			// position wires the prompt and the confirm button, with the input collapsed.
			if (i == packetrights.size() - 1) {
				LogUtil.log("  加   添加选项  ");
				viewholder.name.setVisibility(View.GONE);
				viewholder.box.setVisibility(View.GONE);
				viewholder.add_item.setVisibility(View.VISIBLE);
				viewholder.add_item_view.setVisibility(View.GONE);
				AddItemOnClick(viewholder.add_item, viewholder.add_item_view);
				ButtonOnCLick(viewholder.btn, viewholder.add_title);
			} else {
				viewholder.add_item.setVisibility(View.GONE);
				viewholder.add_item_view.setVisibility(View.GONE);
				viewholder.name.setVisibility(View.VISIBLE);
				viewholder.name.setText(packetright.packetname);
				if (packetright.ischecked) {
					viewholder.box.setChecked(true);
					viewholder.name.setTextColor(Color.BLACK);
				} else {
					viewholder.box.setChecked(false);
					viewholder.name.setTextColor(Color.GRAY);
				}
				// The name is kept from taking clicks or focus so that taps reach the list's item
				// click, which toggles the item.
				viewholder.name.setClickable(false);
				viewholder.name.setFocusable(false);
				viewholder.name.setFocusableInTouchMode(false);
				viewholder.box.setVisibility(View.VISIBLE);
			}

			// Flips the model flag, then redraws so getView applies ischecked again to each
			// visible row.
			viewholder.box.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					packetright.ischecked = !packetright.ischecked;
					notifyDataSetChanged();
				}
			});
			// Attached after the setChecked calls above, so on a recycled row those calls fire the
			// listener from the earlier bind, which also recomputes the header box.
			viewholder.box
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton v,
								boolean isChecked) {
							// Cleared before cb_chooseAll.setChecked so the header's listener
							// leaves the items alone and only its check mark changes.
							isClick = false;
							boolean isAll = true;
							if (packetrights.size() == 1)// 如果右边的listview中的数目为1，也就是只有选项可添加；
								isAll = false;
							for (int i = 0; i < packetrights.size() - 1; i++) {// 因为最后一个为添加选项，所以应在length()-1
								if (!packetrights.get(i).ischecked)
									isAll = false;
							}
							// The header is checked only when every item before the add-item row
							// is checked and this box was just checked; for example, items [true,
							// true] followed by the add row give isAll true.
							if (isAll && isChecked) {
								cb_chooseAll.setChecked(true);
								tv_chooseAll.setTextColor(Color.BLACK);
							} else {
								cb_chooseAll.setChecked(false);
								tv_chooseAll.setTextColor(Color.GRAY);
							}
							notifyDataSetChanged();
						}
					});
			return view;
		}

		/**
		 * Holds one row's views on its tag so recycled rows skip findViewById; each row contains
		 * both the item layout and the add-item layout.
		 */
		public class ViewholderRight {
			public RelativeLayout rlPacket;
			public CheckBox box;
			public TextView name;
			public View add_item_view;
			public LinearLayout add_item;
			public LinearLayout write_item;
			public EditText add_title;
			public Button btn;
		}

		/**
		 * 确定按钮的点击事件，将输入的选项添加到列表中并隐藏软键盘；
		 * 
		 * @param btn
		 * @param etext
		 */
		private void ButtonOnCLick(Button btn, final EditText etext) {

			btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					String tag = etext.getText().toString();
					if (TextUtils.isEmpty(tag)) {
						showToast("必须填写选项信息");
					} else {
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyyMMddHHmmss");
						String date = sdf.format(new Date());
						// substring(4) keeps MMddHHmmss, ten digits; the largest possible value,
						// 1231235959, is below Integer.MAX_VALUE (2147483647), so parseInt cannot
						// overflow, and a leading zero only gives fewer digits.
						PacketInfo packetinfo = new PacketInfo(getIntent()
								.getIntExtra("packetid",0),
								Integer.parseInt(date.substring(4)), leftcheck, tag, false,false);
						// Inserting at size()-1 puts the new item just before the add-item row,
						// which stays last; the list must not be empty, or the index is -1 and add
						// throws.
						packetrights.add(packetrights.size() - 1, packetinfo);
						// Builds a new adapter over the same list instead of refreshing, which
						// redraws every row and collapses the expanded input.
						right_listview.setAdapter(new Rightadapter(
								packetrights));
						((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
								.hideSoftInputFromWindow(getCurrentFocus()
										.getWindowToken(),
										InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			});
		}

		/**
		 * 点击添加选项时，隐藏掉点击的条目，显示输入框
		 * 
		 * @param add_item
		 * @param add_item_view
		 */
		private void AddItemOnClick(final LinearLayout add_item,
				final View add_item_view) {
			add_item.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					add_item.setVisibility(View.GONE);
					add_item_view.setVisibility(View.VISIBLE);
				}
			});
		}

	}

	@Override
	public void initView() {

		left_listview = (ListView) findViewById(R.id.left_listview_showpacket);
		right_listview = (SwipeMenuListView) findViewById(R.id.right_listview_showpacket);
		tv_list_name = (TextView) findViewById(R.id.tv_list_name_packet);
		// Creates cb_chooseAll and tv_chooseAll, which the listeners below rely on; the header
		// moves every item position in the right list down by one.
		addHeadView();
		leftadapter = new Leftadapter();
		left_listview.setAdapter(leftadapter);
		// rightList must hold an entry at leftcheck, so the static lists have to be filled before
		// this screen starts.
		rightadapter = new Rightadapter(rightList.get(leftcheck));
		right_listview.setAdapter(rightadapter);

		// These are the activity-level add bar and input, separate from the per-row ones in
		// Rightadapter; onClick below handles btn and the bar.
		ll_add_item_right = (LinearLayout) findViewById(R.id.ll_add_item_right);
		layout_add_item_view = findViewById(R.id.layout_add_item_view);
		btn = (Button) findViewById(R.id.btn);
		lastItemEditText=(EditText) findViewById(R.id.add_title);
		btn.setOnClickListener(this);
		ll_add_item_right.setOnClickListener(this);

		// create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(R.color.lateral_spreads_del);
				// The delete button is 50dp wide, converted to pixels for the screen density.
				deleteItem.setWidth(DensityUtil.dip2px(PacketShowList.this,50));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(16);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		right_listview.setMenuCreator(creator);

		// listener item click event
		right_listview
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// index is the menu item within the swiped row; the creator adds only item
						// 0, delete.
						switch (index) {
						case 0:
							ArrayList<PacketInfo> packetInfos=rightList.get(leftcheck);
							// The last row is the add-item row, not an item: it stays.
							if (position == packetInfos.size() - 1) {
								break;
							}
							PacketInfo packetInfo = packetInfos.get(position);
							LogUtil.log(" position "+position);
							LogUtil.log(" index "+index);
							LogUtil.log(" packetInfo.packetname "+packetInfo.packetname);
							// The item leaves the in-memory list at once; its database row is
							// removed only on save, through packetIds.
							rightList.get(leftcheck).remove(position);
							packetIds.add(String.valueOf(packetInfo.id));
							// 更新数据
							leftadapter.notifyDataSetChanged();
							right_listview.setAdapter(new Rightadapter(
									rightList.get(leftcheck)));
							break;
						case 1:

							break;
						}
						// false : close the menu; true : not close the menu
						return true;
					}
				});
		left_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterview, View view,
					int position, long l) {
				// Switching category highlights the new left row, rebinds the right list, then
				// recomputes the header box with isClick cleared so the items keep their states.
				leftcheck = position;
				tv_list_name.setText(leftList.get(leftcheck));
				leftadapter.notifyDataSetChanged();
				rightadapter = new Rightadapter(
						rightList.get(position));
				right_listview.setAdapter(rightadapter);
				isClick = false;
				boolean isAll = true;
				if (rightList.get(position).size() == 1)// 如果右边的listview中的数目为1，也就是只有选项可添加；
					isAll = false;
				for (int i = 0; i < rightList.get(position).size() - 1; i++) {// 因为最后一个可能为添加选项，所以应在length()-1
					if (!rightList.get(position).get(i).ischecked) {
						isAll = false;
					}
				}
				if (isAll) {// 如果全选则勾上左下的全选
					cb_chooseAll.setChecked(true);
					tv_chooseAll.setTextColor(Color.BLACK);
				} else {
					cb_chooseAll.setChecked(false);
					tv_chooseAll.setTextColor(Color.GRAY);
				}

			}
		});

		right_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				layout_add_item_view.setVisibility(View.GONE);
				if (position == 0) {// 说明点击TEXTVIW时应勾选小的checkbox
					// Setting isClick before toggling lets the header listener apply the new state
					// to every item.
					isClick = true;
					if (cb_chooseAll.isChecked()) {
						cb_chooseAll.setChecked(false);
						tv_chooseAll.setTextColor(Color.GRAY);
					} else {
						cb_chooseAll.setChecked(true);
						tv_chooseAll.setTextColor(Color.BLACK);
					}
				} else {
					PacketInfo pckInfoRight = rightList.get(leftcheck).get(
							position - 1);
					// Positions are shifted by one for the header: with two items plus the add row
					// (size 3), positions 1 and 2 map to items 0 and 1, and position 3 equals
					// size, the add row, which is ignored.
					if (position != rightList.get(leftcheck).size()) {
						if (rightList.get(leftcheck).get(position - 1).ischecked)
							rightList.get(leftcheck).get(position - 1).ischecked = false;
						else
							rightList.get(leftcheck).get(position - 1).ischecked = true;
						rightadapter.notifyDataSetChanged();
					}

				}
			}
		});
		// 判断右边的listview中的数据是否为全选，应不包括添加选项；状态是选中则勾上左下角的全选；
		boolean isAll = true;
		for (int i = 0; i < rightList.get(0).size() - 1; i++) {// 因为最后一个可能为添加选项，所以应在length()-1
			if (!rightList.get(0).get(i).ischecked) {
				isAll = false;
			}
		}
		// If list 0 holds only the add row, the loop above runs zero times, isAll stays true, and
		// the header starts out checked.
		if (isAll) {
			cb_chooseAll.setChecked(true);
			tv_chooseAll.setTextColor(Color.BLACK);
		} else {
			cb_chooseAll.setChecked(false);
			tv_chooseAll.setTextColor(Color.GRAY);
		}

		right_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change in scroll state collapses the input back into the bar; onScroll then
				// decides whether the bar is shown.
				layout_add_item_view.setVisibility(View.GONE);
				ll_add_item_right.setVisibility(View.VISIBLE);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				LogUtil.log(firstVisibleItem + "  " + visibleItemCount + " "
						+ totalItemCount);
				// When the last row is on screen, the list's own add-item row is visible, so the
				// fixed bar is hidden; for example, first 3 plus visible 5 equals total 8 and
				// hides it, while a total of 9 shows it.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					ll_add_item_right.setVisibility(View.GONE);
				} else {
					ll_add_item_right.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Builds the choose-all header; its listener acts only while isClick is set, so a setChecked
	 * call from elsewhere changes only the check mark.
	 */
	private void addHeadView() {

		View headView = View.inflate(this, R.layout.head_lv_right_packet, null);
		cb_chooseAll = (CheckBox) headView
				.findViewById(R.id.cb_right_head_packet);
		tv_chooseAll = (TextView) headView.findViewById(R.id.tv_choose_all_right);
		cb_chooseAll.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked && isClick) {
					// Covers the whole list, including the add-item row at the end.
					for (int i = 0; i < rightList.get(leftcheck).size(); i++) {
						rightList.get(leftcheck).get(i).ischecked = true;
					}
					rightadapter.notifyDataSetChanged();
				} else {
					if (!isChecked && isClick) {
						for (int i = 0; i < rightList.get(leftcheck).size(); i++) {
							rightList.get(leftcheck).get(i).ischecked = false;
						}
						rightadapter.notifyDataSetChanged();
					}
				}
			}
		});
		right_listview.addHeaderView(headView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sends a statistics event each time the screen returns to the foreground.
		StatisticsUtil.sendStatisticsInfo((CitsApplication) getApplication(), "XLDBGJ", "清单库",
				"XLDBGJ", "QDK");
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed before the window closes so the dialog does not leak it, and set to null so
		// the handler's null check skips it if a save finishes later.
		if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog=null;
		}
	}
	
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btn:
			goFotAddItem();
			break;
		case R.id.ll_add_item_right:
			// Tapping the bar swaps it for the input layout.
			layout_add_item_view.setVisibility(View.VISIBLE);
			ll_add_item_right.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Performs the same insert as the per-row confirm button, but reads the activity-level input
	 * and collapses it afterwards; rightList.get(leftcheck) must hold at least the add row.
	 */
	private void goFotAddItem() {
		String tag = lastItemEditText.getText().toString();
		if (TextUtils.isEmpty(tag)) {
			showToast("必须填写选项信息");
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			String date = sdf.format(new Date());
			PacketInfo packetinfo = new PacketInfo(getIntent()
					.getIntExtra("packetid",0),
					Integer.parseInt(date.substring(4)), leftcheck, tag, false,false);
			rightList.get(leftcheck)
					.add(rightList.get(leftcheck).size() - 1, packetinfo);
			right_listview.setAdapter(new Rightadapter(
					rightList.get(leftcheck)));
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
			layout_add_item_view.setVisibility(View.GONE);
			ll_add_item_right.setVisibility(View.VISIBLE);
		}
	}
}
