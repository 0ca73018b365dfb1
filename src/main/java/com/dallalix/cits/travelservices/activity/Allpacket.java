/*
 * Shows a packing checklist for one packet, chosen by the "packetid" intent extra. Only categories
 * with items marked in PacketShowList appear, and the screen tracks how many of those items are
 * ticked off. onResume reloads every category from PacketInfoDao into the static lists it shares
 * with PacketShowList, then counts the items. It then rebuilds one labeled block per category in
 * container and updates the progress bar and percentage text. Each checkbox saves its item's
 * istwocheckd flag to the database and moves the counters. initView must run before onResume,
 * because onResume uses the DAO, container and bar that initView sets.
 */
package com.dallalix.cits.travelservices.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.dallalix.cits.R;
import com.dallalix.cits.db.PacketInfo;
import com.dallalix.cits.db.PacketInfoDao;
import com.dallalix.cits.net.activity.BaseActivity;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.util.ArrayList;

public class Allpacket extends BaseActivity {

    public LinearLayout container;
    public ProgressBar bar;
    private PacketInfoDao packetInfoDao;
    /**
     * Indices into leftList of categories that have at least one checked middle item, in category
     * order and each at most once per pass; rebuilt on every onResume.
     */
    private ArrayList<Integer> integers = new ArrayList();
    /**
     * Doubles, so checknum / sunnum divides in floating point; checknum counts items ticked here,
     * sunnum the checked middle items that form the total.
     */
    public double checknum = 0, sunnum = 0;

    @Override
    public void setContentLayout() {

        setContentView(R.layout.travelservices_packet_alllist);
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_top_bar);
        commonTitleBar.setTitle("全部项目");

    }

    @Override
    protected void onResume() {
        // Counters and the index list are reset because onResume recounts everything from the
        // database each time the screen comes back.
        checknum = 0;
        sunnum = 0;
        integers.clear();

        super.onResume();
        // The category labels are filled only once into the static list; their order matches the
        // category numbers 0 to 10 passed to findByNo below.
        if (PacketShowList.leftList.size() == 0) {
            //添加数据源
            PacketShowList.leftList.add("行前事项");
            PacketShowList.leftList.add("购物清单");
            PacketShowList.leftList.add("文件/备份");
            PacketShowList.leftList.add("资金");
            PacketShowList.leftList.add("服装");
            PacketShowList.leftList.add("个护/化妆");
            PacketShowList.leftList.add("医疗/健康");
            PacketShowList.leftList.add("电子/数码");
            PacketShowList.leftList.add("潜水设备");
            PacketShowList.leftList.add("杂项");
            PacketShowList.leftList.add("添加项目");


        }


        // One list per category is loaded for this packet, so rightList index i lines up with
        // leftList index i.
        PacketShowList.rightList.clear();
        for (int i = 0; i < 11; i++) {
            try {
                ArrayList<PacketInfo> packetInfos = (ArrayList<PacketInfo>) packetInfoDao.findByNo(i, getIntent().getIntExtra("packetid", 0));
                PacketShowList.rightList.add(packetInfos);
            } catch (DbException e) {
                e.printStackTrace();
                // An empty category keeps one entry per category for the loop below.
                PacketShowList.rightList.add(new ArrayList<PacketInfo>());
            }
        }


        for (int i = 0; i < PacketShowList.leftList.size(); i++) {
            boolean isvisible = true;
            for (int j = 0; j < PacketShowList.rightList.get(i).size(); j++) {

                PacketInfo packInfo = PacketShowList.rightList.get(i).get(j);
                if (packInfo.ischecked) {
                    // Checked items that are neither first nor last in their category make up the
                    // total; for example, five items with positions 1 and 3 checked add 2 to
                    // sunnum and the category index once to integers, since isvisible turns false
                    // after the first hit.
                    if (!(j == 0 || j == PacketShowList.rightList.get(i).size() - 1)) {
                        if (isvisible) {
                            integers.add(i);
                        }
                        isvisible = false;
                        sunnum++;
                    }
                }

                // istwocheckd adds to checknum on its own, without the ischecked or position test
                // above.
                if (packInfo.istwocheckd) {

                    checknum++;
                }


            }
        }
        // Old blocks are removed first so repeated resumes do not stack duplicate views.
        container.removeAllViews();
        for (int i = 0; i < integers.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(Allpacket.this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
            TextView textView = new TextView(Allpacket.this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 80), DensityUtil.dip2px(this, 30));
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(20, 0, 0, 0);
            textView.setBackground(getResources().getDrawable(R.drawable.biaoqian));
            textView.setText(PacketShowList.leftList.get(integers.get(i)));
            linearLayout.addView(textView);
            for (int j = 0; j < PacketShowList.rightList.get(integers.get(i)).size(); j++) {
                // The first item of each category is never shown as a row.
                if (j == 0) {
                    continue;
                }

                if ("添加选项".equals(PacketShowList.rightList.get(integers.get(i)).get(j).packetname)) {
                    continue;

                }
                // A row is inflated for every remaining item, but only checked items reach
                // addView; unchecked ones hit the continue below.
                View view = getLayoutInflater().inflate(R.layout.packet_itemright, null);

                TextView packname = (TextView) view.findViewById(R.id.packetname);
                packname.setText(PacketShowList.rightList.get(integers.get(i)).get(j).packetname);
                final CheckBox box = (CheckBox) view.findViewById(R.id.checkbox);
                // The tag carries the PacketInfo, so the listener edits that same object, which
                // rightList also holds.
                box.setTag(PacketShowList.rightList.get(integers.get(i)).get(j));

                if (PacketShowList.rightList.get(integers.get(i)).get(j).ischecked) {

                    if (PacketShowList.rightList.get(integers.get(i)).get(j).istwocheckd) {
                        box.setChecked(true);
                    } else {
                        box.setChecked(false);
                    }
                } else {
                    continue;
                }

                // Each toggle flips istwocheckd, moves checknum by one, saves the item and
                // refreshes the progress display.
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        PacketInfo tag = (PacketInfo) box.getTag();
                        if (isChecked) {
                            tag.istwocheckd = true;
                            checknum++;

                        } else {

                            tag.istwocheckd = false;
                            checknum--;
                        }


                        try {

                            packetInfoDao.update(tag);
                            updateprogress();

                        } catch (DbException e) {
                            e.printStackTrace();
                            // The save failed, so the row goes back to the state the database keeps.
                            tag.istwocheckd = !isChecked;
                            checknum += isChecked ? -1 : 1;
                            // The listener is detached while the box is reset, so setChecked does
                            // not run this handler again and count the change twice.
                            box.setOnCheckedChangeListener(null);
                            box.setChecked(!isChecked);
                            box.setOnCheckedChangeListener(this);
                        }
                    }

                });
                linearLayout.addView(view);
            }
            // Called once per shown category; the last call leaves the display matching the full
            // counts.
            updateprogress();
            container.addView(linearLayout);
        }
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        packetInfoDao = new PacketInfoDao(this);
        container = (LinearLayout) findViewById(R.id.container);
        // Opens PacketShowList for the same packet with leftcheck reset to 0; coming back here
        // runs onResume again and picks up the changes.
        findViewById(R.id.relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PacketShowList.leftcheck = 0;
                Intent intent = new Intent(Allpacket.this, PacketShowList.class);
                intent.putExtra("packetid", getIntent().getIntExtra("packetid", 0));
                startActivity(intent);
            }
        });
        bar = (ProgressBar) findViewById(R.id.show_progress);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View v) {

    }

    /**
     * The percentage is checknum / sunnum * 100, truncated toward zero: 3 ticked of 8 gives 37.5,
     * shown as 37%. With sunnum at 0 the text shows 0%.
     */
    public void updateprogress() {

        if (checknum == 0) {

            bar.setProgress(0);
        } else {
            int progress = (int) (checknum / sunnum * 100);
            bar.setProgress(progress);
        }
        int progress = 0;
        if (sunnum != 0) {
            progress = (int) (checknum / sunnum * 100);
        }
        TextView bfb = (TextView) findViewById(R.id.text_show);
        bfb.setText(progress + "%");
    }
}
