/*
 * Background service that uploads the pictures of one travel note one request at a time and
 * retries the ones that fail. onStartCommand reads the note response, essay id and picture list
 * from the intent, keeps only the pictures to send, and calls UploadPicWithTalk. Each network
 * callback calls currFinish, which posts to yjHandler either to move to the next index or to start
 * another round. Pictures that upload are removed from temps, so later rounds resend only the
 * failures. picCur and failCount are shared across these methods and reset on each start.
 */
package com.dallalix.cits.travemark.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.dallalix.cits.constant.Constant;
import com.dallalix.cits.listener.MyReceiveDataListener;
import com.dallalix.cits.network.NetWorkUtill;
import com.dallalix.cits.travemark.bean.PushTalkResponse;
import com.dallalix.cits.travemark.bean.TempBean;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.PictureUtil;
import com.dallalix.cits.util.StringUtill;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class UpdateService extends Service {

	/**
	 * Returns null, so the service cannot be bound and runs only when started.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.log("onDestroy");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	private int startIdService;
	private PushTalkResponse pushTalkResponse;
	private ArrayList<TempBean> temps = new ArrayList<TempBean>();//原数据
	private ArrayList<TempBean> tempTempsList = new ArrayList<TempBean>();//原数据的复制 
	private ArrayList<Integer> indexList = new ArrayList<Integer>();
	private ArrayList<TempBean> success = new ArrayList<TempBean>();
	private String essayId;
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Kept for stopSelf(startId), which stops the service only if this is still the latest
		// start ID.
		startIdService = startId;
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		if (intent.hasExtra("update_response") && intent.hasExtra("update_temps")) {
			essayId = intent.getStringExtra("update_essayId");
			pushTalkResponse = (PushTalkResponse) intent.getSerializableExtra("update_response");
			temps = (ArrayList<TempBean>) intent.getSerializableExtra("update_temps");
			//id 不重复
			for (int i = 0; i < temps.size(); i++) {
				// Gives the items ids 1000, 1001 and so on, so every id in the batch is distinct.
				temps.get(i).id = i + 1000;
			}
			
			tempTempsList.clear();
			// Keeps only entries whose picture path is non-empty and does not start with
			// "tripnote"; all others are dropped from temps before any upload.
			for (int i = 0; i < temps.size(); i++) {
				if (!StringUtill.isEmpty(temps.get(i).pic)) {
					if (!temps.get(i).pic.startsWith("tripnote")) {
						tempTempsList.add(temps.get(i));
					}
				}
			}
			temps.clear();
			temps.addAll(tempTempsList);

			picCur = 0;
			failCount = 0;
			UploadPicWithTalk();
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	/** 正在上传第几个*/
	private int picCur;
	/** 重新上传的轮数 超过2轮就不管了*/
	private int failCount;
	/** 上传一张图片一点点东西 */
	private void UploadPicWithTalk() {
		// failCount is 0 on the first pass and rises once per retry round, so at most three passes
		// run. Returning here stops the service.
		if (failCount > 2 || picCur >= temps.size()) {
			/** 上传都完毕了或者失败了 可以删除了*/
			stopSelf(startIdService);
			return;
		}

		final RequestParams param = new RequestParams();
		// getPicName sends only the last path segment as the image id.
		param.put("imageid", getPicName(temps.get(picCur).pic));
		if (StringUtill.isEmpty(pushTalkResponse.essayid)) {// 如果原来的游记ID为空 替换成现在创建的游记ID
			param.put("essayId", essayId);
		} else {
			param.put("essayId", pushTalkResponse.essayid);
		}
		param.put("transmitToken", pushTalkResponse.transmitToken);
		if (!StringUtill.isEmpty(temps.get(picCur).isBgPic) && "Y".equals(temps.get(picCur).isBgPic)) {//是否是背景图片
			param.put("isthemepic", "true");
		}
		try {
			// A name starting with "small" is resolved against the album folder; any other value
			// is used as a full file path.
			if (temps.get(picCur).pic.startsWith("small")) {
				param.put("file", new File(PictureUtil.getAlbumDir() + "/" + temps.get(picCur).pic) , "multipart/form-data");
			} else {
				param.put("file", new File(temps.get(picCur).pic) , "multipart/form-data");
			}
		} catch (FileNotFoundException e) {
			// A file that cannot be opened cannot be sent, so it is dropped and picCur is stepped
			// back, exactly as after a success, so that the next increment lands on the following
			// item.
			e.printStackTrace();
			temps.remove(picCur);
			picCur--;
			currFinish();
			return;
		}

		new NetWorkUtill().updateImage(param, "transmitImage", new MyReceiveDataListener() {
			@Override
			public void onSuccess(int action, String msgId, String msgBody, Object data) {
				if (!StringUtill.isEmpty(msgId) && "0".equals(msgId)) {// 成功删除
					// Example: with items A, B, C and picCur 0, removing A and setting picCur to
					// -1 lets the next increment land on B, which is now at index 0.
					temps.remove(temps.get(picCur));
					picCur--;
					currFinish();
				} else {
					currFinish();
				}
			}

			@Override
			public void onFail(int code) {
				// On a network failure the item stays in temps for the next round.
				currFinish();
			}
		}, Constant.URLPIC);

	}

	private void currFinish() {
		// This is the end of a round. With A, B where A fails and B succeeds, size becomes 1 and
		// picCur 0, so the round ends. If every item succeeded, size is 0, picCur is -1 and the
		// service stops.
		if (picCur == temps.size() - 1) {// 全部完成
			if (temps.size() == 0) {
				stopSelf(startIdService);
			} else {
				// Message 2 raises failCount but leaves picCur alone, so the next round restarts
				// at index 0.
				picCur = 0;// 重新开始
				if (failCount == 0) {
					// The first retry round starts at once; later rounds wait 5 minutes on Wi-Fi,
					// 10 on 4G and 30 otherwise.
					yjHandler.sendEmptyMessage(2);
				} else {
					if (CommonUtil.isWifi(getApplicationContext())) {
						yjHandler.sendEmptyMessageDelayed(2, 1000 * 60 * 5);
					} else if("4G".equals(CommonUtil.GetNetworkType(getApplicationContext()))){
						yjHandler.sendEmptyMessageDelayed(2, 1000 * 60 * 10);
					} else {
						yjHandler.sendEmptyMessageDelayed(2, 1000 * 60 * 30);
					}
				}
			}
		} else {
			// Items remain in this round, and message 1 advances picCur.
			yjHandler.sendEmptyMessage(1);
		}
		
	}
	
	/**
	 * Going through a Handler allows the retry rounds to be delayed with sendEmptyMessageDelayed.
	 */
	Handler yjHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 成功上显示下一个
				picCur++;
				UploadPicWithTalk();
				break;
			case 2:// 上传一组图片 完成 重新开始 上传所有失败的图片
				failCount++;
				UploadPicWithTalk();
				break;
			}
		}
	};
	
	
	/**根据路径 获取图片名 */
	private String getPicName(String path) {
		// For "/a/b/c.jpg" this gives "c.jpg"; a path with no slash comes back whole.
		String[] split = path.split("/");
		String name = split[split.length - 1];
		return name;
	}
	

}
