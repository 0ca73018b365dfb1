/*
 * Shows the packet items marked ischecked for one packet, grouped by category, with a progress bar
 * and a percentage for how many are ticked off. Each onResume rebuilds everything. It fills the
 * shared PacketShowList.leftList of category names if it is empty and reloads
 * PacketShowList.rightList from PacketInfoDao for the packet id in the launch intent. It then
 * recounts totals into sunnum and checknum and redraws one block per category into container.
 * Ticking a row sets the item's istwocheckd, writes it through the dao and redraws the progress
 * with updateprogress.
 */
package com.dallalix.cits.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.dallalix.cits.R;
import com.dallalix.cits.base.BasessActivity;
import com.dallalix.cits.db.PacketInfo;
import com.dallalix.cits.db.PacketInfoDao;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.view.CommonTopBar;

import java.util.ArrayList;

public class Allpacket extends BasessActivity {

	/**
	 * Indices into leftList and rightList of categories with at least one counted item, each added
	 * once in ascending order; only these categories get a block.
	 */
	private ArrayList<Integer> integers = new ArrayList<Integer>();
	/**
	 * Counted items whose istwocheckd is also set; changed by the row listeners and clamped to
	 * sunnum in updateprogress.
	 */
	public double checknum = 0;
	/**
	 * Items marked ischecked, leaving out the last item of each category list; the denominator of
	 * the progress.
	 */
	public double sunnum = 0;
	public ProgressBar bar;

	private PacketInfoDao packetInfoDao;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.packet_alllist);
		CommonTopBar common_top_bar = (CommonTopBar) findViewById(R.id.commontopbar_packet);
		common_top_bar.setTitle("全部项目");
		common_top_bar.setRightToGone(View.GONE, View.GONE);
	}

	@Override
	@SuppressLint("NewApi")
	public void onResume() {
		// Counts and indices are reset because onResume recounts from the database each time;
		// otherwise returning to the screen would add onto the old totals.
		checknum = 0;
		sunnum = 0;
		integers.clear();
		super.onResume();
		// Category names go into the shared static list only once, so positions 0 to 10 line up
		// with the category numbers queried below.
		if (PacketShowList.leftList.size() == 0) {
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
			PacketShowList.leftList.add("自定义");
		}
		
		// rightList gets one entry per category number 0..10. A failed query adds null so
		// positions still match leftList, and the loops below skip null entries.
		PacketShowList.rightList.clear();
		for (int i = 0; i < 11; i++) {
			ArrayList<PacketInfo> packetInfos;
			try {
				packetInfos = (ArrayList<PacketInfo>)  packetInfoDao.findByNo(i, getIntent().getIntExtra("packetid", 0));
				PacketShowList.rightList.add(packetInfos);
			} catch (DbException e) {
				e.printStackTrace();
				PacketShowList.rightList.add(null);
			}
		}

		for (int i = 0; i < PacketShowList.leftList.size(); i++) {
			if ((PacketShowList.rightList.get(i) != null)) {
				boolean istrue = true;
				for (int j = 0; j < PacketShowList.rightList.get(i).size(); j++) {
					PacketInfo packetinfo =PacketShowList.rightList.get(i).get(j);

					// The last item of a category never adds to sunnum or marks its category, but
					// it still adds to checknum when both flags are set. Example: items A, B, C
					// all ischecked, with A and C also istwocheckd, give sunnum 2 and checknum 2.
					if ((packetinfo.ischecked)
							&& (j != (PacketShowList.rightList.get(i).size() - 1))) {
						// istrue lets the category index go into integers only on its first
						// counted item.
						if (istrue) {
							integers.add(i);
						}
						istrue = false;
						sunnum = sunnum + 1;
					}
					if ((packetinfo.istwocheckd) && (packetinfo.ischecked)) {
						checknum = checknum + 1;
					}
				}
			}
		}

		
		
		
		// Old blocks are removed first because every resume draws the whole list again.
		container.removeAllViews();
		updateprogress();
		for (int i = 0; i < integers.size(); i++) {

			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setBackgroundColor(getResources().getColor(
					R.color.white));
			TextView textView = new TextView(this);
			LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 30));
			textView.setLayoutParams(params);
			textView.setTextColor(getResources().getColor(R.color.black3));
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setPadding(DensityUtil.dip2px(this, 20), 0, 0, 0);
			textView.setBackgroundColor(getResources().getColor(
					R.color.line_color1));
			textView.setText(PacketShowList.leftList.get(integers.get(i)));
			linearLayout.addView(textView);

			for (int av = 0; av < PacketShowList.rightList.get(integers.get(i)).size(); av++) {

				// Items whose name equals this string get no row.
				if(!"添加选项".equals(PacketShowList.rightList.get(integers.get(i)).get(av).packetname)){
					View view = getLayoutInflater().inflate(
							R.layout.packet_itemright, null);
					TextView packname = (TextView) view.findViewById(R.id.packetname);
					packname.setText(PacketShowList.rightList.get(integers.get(i))
							.get(av).packetname);
					final CheckBox box = (CheckBox) view.findViewById(R.id.checkbox);
					box.setTag(PacketShowList.rightList.get(integers.get(i)).get(av));
					// Only ischecked items get a row. The box mirrors istwocheckd and is set
					// before the listener is attached, so this initial setChecked leaves checknum
					// alone.
					if (PacketShowList.rightList.get(integers.get(i)).get(av).ischecked) {
						if (PacketShowList.rightList.get(integers.get(i)).get(av).istwocheckd) {
							box.setChecked(true);
						} else {
							box.setChecked(false);
						}
						box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								PacketInfo info = (PacketInfo) box.getTag();
								if (isChecked) {
									info.istwocheckd=true;
									checknum = checknum + 1;
								} else {
									info.istwocheckd=false;
									checknum = checknum - 1;
								}
								// If the write fails, the flag, checknum and box are put back. The
								// listener is detached while the box is reset so the revert does
								// not run this handler again and count twice.
								try {
									packetInfoDao.update(info);
									updateprogress();
								} catch (DbException e) {
									e.printStackTrace();
									info.istwocheckd = !isChecked;
									checknum = checknum + (isChecked ? -1 : 1);
									box.setOnCheckedChangeListener(null);
									box.setChecked(!isChecked);
									box.setOnCheckedChangeListener(this);
								}
							}
						});
						linearLayout.addView(view);
					}
				}
			}
			updateprogress();
			container.addView(linearLayout);
		}
	}
	
    public LinearLayout container;
	@Override
	public void initView() {
		// onResume uses the dao, container and bar assigned here, so they must be set before it
		// runs.
		packetInfoDao = new PacketInfoDao(this);
		container = (LinearLayout) findViewById(R.id.ll_container_packet);		
		findViewById(R.id.rl_list_library).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// leftcheck is reset to 0 before the full item list opens for the same packet id.
				PacketShowList.leftcheck=0;
				Intent intent=new Intent(Allpacket.this, PacketShowList.class);
				intent.putExtra("packetid", getIntent().getIntExtra("packetid",0));
				startActivity(intent);
				
			}
		});
		
		bar = (ProgressBar) findViewById(R.id.show_progress);
	}

	/**
	 * Maps checknum/sunnum to 0..100. Example: checknum 3 and sunnum 4 put 75 on the bar and 75%
	 * in the text. A checknum above sunnum is clamped and written back to the field, so later
	 * ticks count from the clamped value. With sunnum 0 and checknum above 0, the clamp sets
	 * checknum to 0, 0.0/0.0 is NaN and (int) NaN is 0, so the bar shows 0.
	 */
	public void updateprogress() {
		if (checknum == 0) {
			bar.setProgress(0);
		} else {
			if (checknum > sunnum) {
				checknum = sunnum;
			}

			bar.setProgress((int) ((checknum / sunnum) * 100));
		}
		int percent=0;
		if (sunnum != 0) {
			percent = (int) ((checknum / sunnum) * 100);
		}
		TextView bfb = (TextView) findViewById(R.id.text_show);
		bfb.setText(percent + "%");

	}
}
