/*
 * Shows the tourist entries stored in the local database as a swipe-menu list, where the user can
 * open an entry, edit it, delete it or add a new one. setContentLayout creates both DAOs, injects
 * the empty view and fills the shared packets list, and initView relies on all three when it binds
 * that list to the adapter and wires the clicks. Adding and editing open other screens with
 * request code 100, and onActivityResult reloads the list from the database afterwards. Deleting
 * reloads the list at once.
 */
package com.dallalix.cits.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.R;
import com.dallalix.cits.adapter.Packetcollectadapter;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.base.BasessActivity;
import com.dallalix.cits.bean.Tourist;
import com.dallalix.cits.db.PacketInfoDao;
import com.dallalix.cits.db.TouristInfoDao;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.util.StatisticsUtil;

import java.util.ArrayList;

/**
 * 
 * 行李打包收藏界面
 * 
 */

public class PacketCollect extends BasessActivity implements
		OnClickListener {

	public SwipeMenuListView show_packet;
	public Packetcollectadapter adapter;
	public PacketInfoDao packetInfoDao;
	public TouristInfoDao touristInfoDao;
	/**
	 * The same list instance is handed to the adapter and then cleared and refilled on every
	 * reload, never replaced, so the adapter and this activity keep reading one list.
	 */
	public ArrayList<Tourist> packets = new ArrayList<Tourist>();
	@ViewInject(R.id.img_emptyview)
	private ImageView emptyView;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.packcollect);
		ViewUtils.inject(this);
		try {
			touristInfoDao = new TouristInfoDao(this);

			packetInfoDao = new PacketInfoDao(this);

			// This runs only while the list is empty, so a list that already holds rows is not
			// loaded a second time with duplicate entries.
			if (packets.size() == 0) {

				ArrayList<Tourist> tourists = touristInfoDao.findAll();
				if (tourists != null) {
					packets.addAll(tourists);
				}
			}

		} catch (DbException e1) {
			// If loading fails, the list stays empty and the list view shows emptyView instead of
			// rows.
			e1.printStackTrace();
		}

	}

	@Override
	public void initView() {
		findViewById(R.id.rl_add_packcollect).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(PacketCollect.this,
								Addtourist.class);
						// onActivityResult does not check this code, so any return from this
						// screen triggers a full reload.
						startActivityForResult(intent, 100);
					}
				});
		show_packet = (SwipeMenuListView) findViewById(R.id.show_list_packet);
		adapter = new Packetcollectadapter(PacketCollect.this, packets);
		show_packet.setAdapter(adapter);
		// emptyView is filled by ViewUtils.inject in setContentLayout, so that step must already
		// have run.
		show_packet.setEmptyView(emptyView);
		findViewById(R.id.rl_back_packcollect).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// Each row gets three menu items, in this order: index 0 is edit, index 1 is a 1 dp white
		// separator and index 2 is delete. onMenuItemClick switches on these indexes, so adding or
		// reordering items means changing its cases too.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "edit" item
				SwipeMenuItem deleteItem2 = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem2
						.setBackground(R.color.lateral_spreads_del);
				// set item width
				deleteItem2.setWidth(DensityUtil.dip2px(PacketCollect.this, 60));
				// set item title
				deleteItem2.setTitle("编辑");
				// set item title fontsize
				deleteItem2.setTitleSize(16);
				// set item title font color
				deleteItem2.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem2);
				// thin white separator between the two items
				SwipeMenuItem deleteItem3 = new SwipeMenuItem(
						getApplicationContext());
				deleteItem3
						.setBackground(new ColorDrawable(Color.WHITE));
				// set item width
				deleteItem3.setWidth(DensityUtil.dip2px(PacketCollect.this, 1));
				// add to menu
				menu.addMenuItem(deleteItem3);

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem
						.setBackground(R.color.lateral_spreads_del);
				// set item width
				deleteItem.setWidth(DensityUtil.dip2px(PacketCollect.this, 60));
				// set item title
				deleteItem.setTitle("删除");
				// set item title fontsize
				deleteItem.setTitleSize(16);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		show_packet.setMenuCreator(creator);
		
		show_packet.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PacketShowList.leftcheck = -1;
				Intent intent = new Intent(PacketCollect.this, Allpacket.class);
				// The entry's id is passed under the key "packetid", and Allpacket reads that
				// entry by this id.
				intent.putExtra("packetid", packets.get(position).id);
				startActivity(intent);
			}
		});

		show_packet
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// Index 1 is the separator, so a tap on it matches no case and does
						// nothing.
						switch (index) {
						case 0:

							Intent intent = new Intent(PacketCollect.this,
									UpdateTourist.class);
							// These extras send the current id, title, description and icon to the
							// edit screen. The result code 100 brings the user back to a reload in
							// onActivityResult.
							intent.putExtra("id", packets.get(position).id);
							 
							intent.putExtra("toptitle", packets.get(position)
									.toptitle);
							intent.putExtra("descript", packets.get(position)
									.descript);
							intent.putExtra("logo", packets.get(position)
									.icon_id);
						
							startActivityForResult(intent, 100);
							break;
						case 2:
							try {
								// Packet rows for this id are deleted before the tourist row
								// itself. If either call throws, the deletes that already ran are
								// kept, but the list is not reloaded.
								packetInfoDao.deletebyid(packets.get(position)
										.id);
								touristInfoDao
										.delete(packets.get(position).id);
								// The list is rebuilt from the database instead of removing the
								// item at position, so the rows on screen always match the stored
								// entries.
								packets.clear();
								ArrayList<Tourist> tourists = touristInfoDao
										.findAll();
								if (tourists != null) {
									packets.addAll(tourists);
								}

								
								adapter.refresh(packets);
								

							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						}
						return false;
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The reload ignores requestCode and resultCode, so a cancelled add or edit still reloads
		// the list.
		try {

			packets.clear();

			ArrayList<Tourist> tourists = touristInfoDao.findAll();
			if (tourists != null) {
				packets.addAll(tourists);
			}
			adapter.refresh(packets);

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A statistics event is sent every time the activity resumes, not only when it is first
		// created.
		StatisticsUtil.sendStatisticsInfo((CitsApplication) getApplication(),
				"XLDBGJ", "行李打包工具", "XLDBGJ", "XLDBGJ");
	}

}
