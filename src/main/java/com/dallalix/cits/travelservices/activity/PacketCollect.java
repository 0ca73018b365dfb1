/*
 * Lists locally stored tourists and lets the user open, add, edit or delete them. packets is
 * filled from TouristInfoDao and shared by reference with Packetcollectadapter. Every change
 * reloads the whole list from the database and refreshes the adapter. A row tap opens Allpacket
 * for that tourist. The swipe menu's edit item opens UpdateTourist, and its delete item removes
 * the tourist's rows from both DAOs. Adding goes through Addtourist, and any returning activity
 * result triggers a reload.
 */
package com.dallalix.cits.travelservices.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.exception.DbException;
import com.dallalix.cits.R;
import com.dallalix.cits.db.PacketInfoDao;
import com.dallalix.cits.db.TouristInfoDao;
import com.dallalix.cits.net.activity.BaseActivity;
import com.dallalix.cits.travelservices.adapter.Packetcollectadapter;
import com.dallalix.cits.bean.Tourist;
import com.dallalix.cits.util.DensityUtil;

import java.util.ArrayList;

public class PacketCollect extends BaseActivity implements View.OnClickListener {
    public SwipeMenuListView show_packet;
    /**
     * The same list object is given to the adapter, so it is cleared and refilled in place instead
     * of being replaced.
     */
    public ArrayList<Tourist> packets = new ArrayList<Tourist>();
    public Packetcollectadapter adapter;
    public PacketInfoDao packetInfoDao;
    public TouristInfoDao touristInfoDao;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.travelservices_packcollect);
        try {
            touristInfoDao = new TouristInfoDao(this);
            packetInfoDao = new PacketInfoDao(this);
            // Loads only while the list is empty, so a repeated call does not duplicate rows; a
            // null from findAll leaves the list empty.
            if (packets.size() == 0) {
                ArrayList<Tourist> tourists = touristInfoDao.findAll();
                if (tourists != null)
                    packets.addAll(tourists);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        findViewById(R.id.add).setOnClickListener(this);
        show_packet = (SwipeMenuListView) findViewById(R.id.show_packet);
        adapter = new Packetcollectadapter(this, packets);
        show_packet.setAdapter(adapter);
        findViewById(R.id.btn_header_back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Builds three swipe items in order: edit at index 0, a thin white spacer at index 1 and
        // delete at index 2. Their order defines the index values handled in onMenuItemClick.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "update" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.GRAY));
                // set item width
                openItem.setWidth(DensityUtil.dip2px(PacketCollect.this, 90));
                // set a icon
                openItem.setIcon(R.drawable.update);
                // add to menu
                menu.addMenuItem(openItem);

                // create divider item
                SwipeMenuItem openItem1 = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem1.setBackground(new ColorDrawable(Color.WHITE));
                // set item width
                openItem1
                        .setWidth(DensityUtil.dip2px(PacketCollect.this, 1));
                // add to menu
                menu.addMenuItem(openItem1);

                // create "delete" item
                SwipeMenuItem openItem2 = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem2.setBackground(new ColorDrawable(Color.RED));
                // set item width
                openItem2.setWidth(DensityUtil.dip2px(PacketCollect.this, 90));
                // set a icon
                openItem2.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(openItem2);
            }
        };
        show_packet.setMenuCreator(creator);
        show_packet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Resets the static selection in PacketShowList before opening Allpacket with this
                // tourist's id as "packetid".
                PacketShowList.leftcheck = -1;
                Intent intent = new Intent(PacketCollect.this, Allpacket.class);
                intent.putExtra("packetid", packets.get(position).id);
                startActivity(intent);
            }

        });
        // MenuItem listener
        show_packet
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu,
                                                   int index) {
                        // Index 1 is the spacer and falls through with no action.
                        switch (index) {
                            case 0:
                                Intent intent = new Intent(PacketCollect.this,
                                        UpdateTourist.class);
                                // Passes the current id, title, description and icon to
                                // UpdateTourist. The result, with request code 100, comes back
                                // through onActivityResult, which reloads the list.
                                intent.putExtra("id", packets.get(position).id);
                                intent.putExtra("toptitle",
                                        packets.get(position).toptitle);
                                intent.putExtra("descript",
                                        packets.get(position).descript);
                                intent.putExtra("logo",
                                        packets.get(position).icon_id);
                                startActivityForResult(intent, 100);
                                break;

                            case 2:
                                // 删除游客
                                try {
                                    // Removes the tourist's entries from PacketInfoDao first and
                                    // then the tourist itself, before re-reading all tourists. Any
                                    // exception is only printed.
                                    packetInfoDao.deletebyid(packets
                                            .get(position).id);
                                    touristInfoDao.delete(packets.get(position).id);
                                    packets.clear();
                                    ArrayList<Tourist> tmps = touristInfoDao
                                            .findAll();
                                    if (tmps != null)
                                        packets.addAll(tmps);
                                    adapter.refresh(packets);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                        // Returning false lets the list close the swiped menu after the action.
                        return false;
                    }
                });
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {

            case R.id.add:
                // Addtourist is started for a result, so the new tourist appears when
                // onActivityResult reloads the list.
                startActivityForResult(new Intent(this, Addtourist.class), 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            packets.clear();
            ArrayList<Tourist> tmps = touristInfoDao.findAll();
            if (tmps != null)
                packets.addAll(tmps);
            adapter.refresh(packets);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
