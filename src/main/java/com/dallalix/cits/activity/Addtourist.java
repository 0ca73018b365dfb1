/*
 * Creates a new trip from a traveller name and a destination typed into two fields. The add button
 * requires both fields and shows a progress dialog. A background thread then inserts the Tourist,
 * reads all tourists back to take the last one's id, and stores the default packing lists that
 * Createcurr builds for that id. A Handler created on the UI thread receives an empty message on
 * success or on DbException and dismisses the dialog; on success the activity also sets result
 * code 100 and finishes. The layout and listeners are set up in setContentLayout, and initView has
 * no body.
 */
package com.dallalix.cits.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.lidroid.xutils.exception.DbException;
import com.dallalix.cits.R;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.base.BasessActivity;
import com.dallalix.cits.bean.Tourist;
import com.dallalix.cits.db.PacketInfo;
import com.dallalix.cits.db.PacketInfoDao;
import com.dallalix.cits.db.TouristInfoDao;
import com.dallalix.cits.util.Createcurr;
import com.dallalix.cits.util.StatisticsUtil;
import com.dallalix.cits.widget.CustomProgressDialog;

import java.util.ArrayList;

public class Addtourist extends BasessActivity{

	private PacketInfoDao packetInfoDao;
	// 使用图片随机的产生头像开始
	private int[] logo = new int[] { R.drawable.img_default_square,R.drawable.img_default_square,R.drawable.img_default_square,R.drawable.img_default_square,R.drawable.img_default_square,R.drawable.img_default_square };
	// 结束
	public CustomProgressDialog progressDialog;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.add_packcollect);
		progressDialog = CustomProgressDialog.createDialog(this);
		packetInfoDao = new PacketInfoDao(this);
		// 回到查看我的行程
		findViewById(R.id.rl_back_addpack).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final  Handler handler=new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// The null check is needed because onDestroy clears progressDialog, and the
				// message can arrive after the screen is destroyed.
				if(progressDialog != null){
					progressDialog.dismiss();
				}
				return false;
			}
		});
		// 添加行程
		findViewById(R.id.btn_add_packcollect).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String tourname = ((EditText) findViewById(R.id.add_tourist)).getText().toString();
				String target = ((EditText) findViewById(R.id.add_target)).getText().toString();
				// If either field is empty, nothing is written and only a toast is shown.
				if(!TextUtils.isEmpty(tourname) && !TextUtils.isEmpty(target)){
					progressDialog.show();
					final TouristInfoDao touristInfoDao = new TouristInfoDao(Addtourist.this);
					final Tourist tourist = new Tourist();
					tourist.toptitle = tourname;
					tourist.descript = target;
					// Math.random() is below 1, so the index ranges from 0 to 5; for example, 0.83
					// × 6 = 4.98 gives index 4. All six entries hold the same drawable.
					tourist.icon_id = logo[(int)(Math.random()*6)];
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								touristInfoDao.insertToDB(tourist);
							ArrayList<Tourist> tourists=touristInfoDao.findAll();
							// The id of the last tourist returned by findAll is the one the
							// generated packing lists are tied to.
							ArrayList<ArrayList<PacketInfo>> lists=Createcurr.createRightdata(tourists.get(tourists.size()-1).id);
							for (ArrayList<PacketInfo> arrayList : lists) {
								packetInfoDao.insertToDB(arrayList);
							}
							handler.sendEmptyMessage(0);
							// Result code 100 is handed back to the screen that started this one.
							setResult(100);
							finish();
							} catch (DbException e) {
								e.printStackTrace();
								// On a database error the dialog is still dismissed, but the
								// screen stays open and no result is set.
								handler.sendEmptyMessage(0);
							}
						};
					}).start();
					
				}else{
					showToast("信息还未填写...");
				}
				
			}
		});
	}


	@Override
	public void initView() {
		
	}
	
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed and dropped here so it does not outlive the activity.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	
	@Override
	public void onResume() {
		super.onResume();
		StatisticsUtil.sendStatisticsInfo((CitsApplication)getApplication(), "XLDBGJ", "新建旅行", "XLDBGJ", "XJLX");
	}
	
}
