/*
 * A form that records a new tourist entry from a name and a target description. The entry gets one
 * of six default logos at random. On submit it shows a blocking progress dialog, then a worker
 * thread inserts the tourist and the packet rows Createcurr.createRightdata builds for that
 * tourist's id. The worker then dismisses the dialog through a Handler, sets result 100 and
 * finishes. All setup is done in setContentLayout; the other BaseActivity hooks are empty.
 */
package com.dallalix.cits.travelservices.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.exception.DbException;
import com.dallalix.cits.R;
import com.dallalix.cits.db.PacketInfo;
import com.dallalix.cits.db.PacketInfoDao;
import com.dallalix.cits.db.TouristInfoDao;
import com.dallalix.cits.net.activity.BaseActivity;
import com.dallalix.cits.bean.Tourist;
import com.dallalix.cits.util.Createcurr;

import java.util.ArrayList;

public class Addtourist extends BaseActivity {
	/**
	 * Six logo choices; Math.random()*6 lies in [0,6), so the index is 0–5, e.g. 0.74*6 = 4.44
	 * gives 4, which is default_logo5.
	 */
	private int[] logo = new int[] { R.drawable.default_logo1,
			R.drawable.default_logo2, R.drawable.default_logo3,
			R.drawable.default_logo4, R.drawable.default_logo5,
			R.drawable.default_logo6

	};
	private PacketInfoDao packetInfoDao;
	public ProgressDialog progressDialog;

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {

	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.travelservices_add_packcollect);
		packetInfoDao = new PacketInfoDao(Addtourist.this);
		findViewById(R.id.btn_header_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Addtourist.this.finish();
					}
				});
		// Created on the UI thread; any message sent to it dismisses progressDialog, which lets
		// the worker thread close the dialog.
		final Handler handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				progressDialog.dismiss();
				return false;
			}
		});
		findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tourname = ((EditText) findViewById(R.id.add_tourist))
						.getText().toString();
				String target = ((EditText) findViewById(R.id.add_target))
						.getText().toString();
				// Both fields must be non-empty; otherwise only a toast is shown and nothing is
				// written.
				if (!TextUtils.isEmpty(tourname) && !TextUtils.isEmpty(target)) {
					progressDialog = new ProgressDialog(Addtourist.this);
					progressDialog.setMessage("正在添加数据,请稍候...");
					progressDialog.setCanceledOnTouchOutside(false);
					// The dialog cannot be cancelled, so the user waits until the insert finishes
					// or fails.
					progressDialog.setCancelable(false);
					progressDialog.show();
					final TouristInfoDao touristInfoDao = new TouristInfoDao(
							Addtourist.this);
					final Tourist tourist = new Tourist();
					tourist.toptitle = tourname;
					tourist.descript = target;
					tourist.icon_id = logo[(int) (Math.random() * 6)];
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								touristInfoDao.insertToDB(tourist);
								ArrayList<Tourist> tourists = touristInfoDao
										.findAll();
								// Uses the id of the last tourist findAll returns as the one just
								// inserted, and builds its packet rows from that id.
								ArrayList<ArrayList<PacketInfo>> lists = Createcurr.createRightdata(tourists.get(tourists.size()-1).id);
								for (ArrayList<PacketInfo> arrayList : lists) {
									packetInfoDao.insertToDB(arrayList);
								}
								handler.sendEmptyMessage(0);
								// Result code 100 tells the calling screen that a tourist was
								// added.
								setResult(100);
								finish();
							} catch (DbException e) {
								e.printStackTrace();
								handler.sendEmptyMessage(0);
							}
						}
					}).start();
				}else{
					showToast("信息还未填写...");
				}
			}
		});
	}

	@Override
	public void onClickEvent(View view) {
	}

	@Override
	public void dealLogicAfterInitView() {

	}
}
