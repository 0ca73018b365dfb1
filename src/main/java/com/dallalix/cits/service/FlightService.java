/*
 * Background service that, once created, fetches airport and airline reference lists from two
 * server URLs, stores each in its local database table and then stops itself. onCreate fills the
 * parallel title and URL lists, then posts both requests through OperationDispatcher with this
 * service as listener. Request id 0 is airports and id 1 is airlines, and the same id indexes
 * those lists again when replies arrive. Each onResult reply keeps its list in a field and retries
 * once if that list came back null. It then starts a thread that replaces the table contents for
 * every list held so far and signals the handler to stop the service.
 */
package com.dallalix.cits.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.DbException;
import com.dallalix.cits.R;
import com.dallalix.cits.dao.AirLineDao;
import com.dallalix.cits.dao.AirPortDao;
import com.dallalix.cits.flight.entity.BaseAirlinecInfo;
import com.dallalix.cits.flight.entity.BaseAirportInfo;
import com.dallalix.cits.flight.operationhandler.AirportResponseHandler;
import com.dallalix.cits.flight.operationhandler.AirportlinecHandler;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 1.更新机场信息
 * 2.更新航班信息表
 * 
 */
@SuppressWarnings("unchecked")
public class FlightService extends Service implements OperationListener {
	
	/**
	 * Last parsed list from each reply; it is null until that reply arrives, or when the reply had
	 * no results, and the database write skips a null list.
	 */
	private ArrayList<BaseAirlinecInfo> baseAirlinecInfo;
	private ArrayList<BaseAirportInfo> baseAirportInfo;
	/**
	 * Each flag lets its request be resent only once after a null result, so an empty server reply
	 * cannot trigger endless resends.
	 */
	private boolean airportRetried = false;
	private boolean airlineRetried = false;
	
	/**
	 * Index-aligned with requestUrlList and with the request ids: entry 0 is airports, entry 1 is
	 * airlines.
	 */
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	public ArrayList<String> requestUrlList = new ArrayList<String>();
	
	public ArrayList<String> jsonCitsList = new ArrayList<String>();
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before the two updates, which read requestUrlList.get(0) and get(1); on an
		// empty list those calls would throw IndexOutOfBoundsException.
		initRequestData();
		updateAirportInfo();
		updateAirLinecInfo();
	}

	private void updateAirportInfo(){
		JSONObject object = new JSONObject();
		// The request body holds only the shared auth info, serialized to a JSON string and nested
		// as a string value under AuthInfo.
		object.put("AuthInfo", JSON.toJSONString(JsonStringWriter.authInfo));
		request(0, requestUrlList.get(0), object.toJSONString(), AirportResponseHandler.class);	
	}
	
	private void updateAirLinecInfo(){
		JSONObject object = new JSONObject();
		object.put("AuthInfo", JSON.toJSONString(JsonStringWriter.authInfo));
		request(1, requestUrlList.get(1), object.toJSONString(), AirportlinecHandler.class);	
	}
	
	public void request(int id, String url, String json_str, 
			Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求json_str:" + json_str);
		// The handler class parses the response into HandledResult.results, and passing this as
		// listener routes the outcome to onError, onNotOkay or onResult with the same id.
		PostOperation operation = new PostOperation(id, url, handlerClass, this,
				OperationDispatcher.getInstance(getApplication()));
		operation.setStrParams(json_str);
		OperationDispatcher.getInstance(
				getApplication()).request(operation);
	}
	
	
	public void initRequestData() {

		requestTitleList.add("更新机场信息");
		String uodate_airport_url = getResources().getString(R.string.flight_airport_world);
		requestUrlList.add(uodate_airport_url);
		
		requestTitleList.add("更新航班信息");
		String uodate_airlinec_url = getResources().getString(R.string.flight_airlinec_world);
		requestUrlList.add(uodate_airlinec_url);
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// The id is cast back to int to pick the title, so it must be 0 or 1.
		LogUtil.V(requestTitleList.get((int)id)+"请求出错",e);
	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		LogUtil.V(requestTitleList.get((int)id)+"请求出错",ioe);
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int codelevel, String message) {
		LogUtil.V(requestTitleList.get((int)id)+"请求返回码错误:" + codelevel);
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		
		switch((int)id){
		case 0:
			baseAirportInfo = (ArrayList<BaseAirportInfo>) result.results;
			LogUtil.V("baseAirportInfo:" + baseAirportInfo);
			// A null result sends the same request again, but only once.
			if(baseAirportInfo == null && !airportRetried){
				airportRetried = true;
				updateAirportInfo();
			}
			break;
		case 1:
			baseAirlinecInfo = (ArrayList<BaseAirlinecInfo>) result.results;
			LogUtil.V("baseAirlinecInfo:" + baseAirlinecInfo);
			if(baseAirlinecInfo == null && !airlineRetried){
				airlineRetried = true;
				updateAirLinecInfo();
			}
			break;
		}
		new Thread(){
			@Override
			public void run() {
				// Two replies start two of these passes; one at a time, or their clear-then-insert
				// steps interleave and leave each list in the table twice.
				synchronized (FlightService.class) {
				// deleteAll before insertToDB replaces the table instead of appending; a list
				// already written by an earlier pass is written again here.
				if(baseAirportInfo != null){
					AirPortDao airportdb = new AirPortDao(FlightService.this);
					try {
						airportdb.deleteAll();
						airportdb.insertToDB(baseAirportInfo);
						LogUtil.E("机场插入：成功");
					} catch (DbException e) {
						e.printStackTrace();
						LogUtil.E("机场插入：失败");
					}
				}
				
				if(baseAirlinecInfo != null){
					AirLineDao airlinedb = new AirLineDao(FlightService.this);
					try {
						airlinedb.deleteAll();
						airlinedb.insertToDB(baseAirlinecInfo);
						LogUtil.E("航班插入：成功");
					} catch (DbException e) {
						LogUtil.E("航班插入：失败");
						e.printStackTrace();
					}
				}
				}
				
				// Sent after the block whether or not the writes succeeded; the handler then stops
				// the service.
				handler.sendEmptyMessage(0);
			}
		}.start();

	}
	
	/**
	 * Created while the service is constructed on the main thread, so handleMessage and stopSelf
	 * run there rather than on the worker thread.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			stopSelf();
		}
	};
}
