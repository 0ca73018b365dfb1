/*
 * Lists messages of six type codes for the logged-in user with pull-to-refresh and paging, and
 * opens a tapped message on a detail screen. onCreateView sets up the list and adapter and loads
 * page one. The refresh and load-more gestures record the mode in tag and call requestMessageList,
 * which sends a JSON body built from the login id, type codes and page to the URL added by
 * initRequestData. onResult, onError and onNotOkay use tag to stop the right indicator and to
 * replace or extend comMsgs.
 */
package com.dallalix.cits.messagecenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.membercenter.view.XListViewWithSlideDeleteForComMsg;
import com.dallalix.cits.messagecenter.BaseMessageFragment;
import com.dallalix.cits.messagecenter.activity.ActivityMesssageDetailText;
import com.dallalix.cits.messagecenter.adapter.MessageListAdapter;
import com.dallalix.cits.messagecenter.bean.ComMsg;
import com.dallalix.cits.messagecenter.bean.ComMsgResponse;
import com.dallalix.cits.messagecenter.db.ComMsgDao;
import com.dallalix.cits.messagecenter.operationhandler.MyMessageListResponseHandler;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.widget.SlideView;
import com.dallalix.cits.widget.xlistview.XListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 出游消息界面
 */

public class OutTravelFragment extends BaseMessageFragment implements
		AdapterView.OnItemClickListener {
	
	/**
	 * Both the index into requestUrlList and the request id; no callback here checks the id, so
	 * every reply is read as a message list.
	 */
	private final int REUQEST_MESSAGE_ID = 0;
	private ArrayList<String> requestTitleList = new ArrayList<String>();
	private ArrayList<String> requestUrlList = new ArrayList<String>();
	
	private MessageListAdapter adapter = null;
	private List<ComMsg> comMsgs;
	/**
	 * 0 when a refresh or the first load is pending, 1 when load-more is pending; it decides which
	 * indicator stops and whether rows are replaced or appended.
	 */
	private int tag = 0;
	/**
	 * Remembers the open row so that opening another closes it.
	 */
	private SlideView mLastSlideViewWithStatusOn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Has to precede the first requestMessageList, which reads index 0 of requestUrlList.
		this.initRequestData();
		rootView = inflater.inflate(R.layout.l_fragment_message, container, false);
		
		listview = (XListViewWithSlideDeleteForComMsg) rootView.findViewById(R.id.listview_my_collections);
		listview.setOnItemClickListener(this);
		
		comMsgs = new ArrayList<>();
		adapter = new MessageListAdapter(getActivity(), new ComMsgDao(
				getActivity()));
		adapter.setMessageFragment(this);
		
		listview.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				tag = 0;
				requestMessageList(CitsApplication.getInstance()
						.getLoginID(), "10", 1);

			}
			
			@Override
			public void onLoadMore() {
				tag = 1;
				// With 10 per page the next page is rows/10+1: 30 rows asks for page 4, and 35
				// rows does too.
				requestMessageList(CitsApplication.getInstance()
						.getLoginID(), "10", (adapter.getCount()/10)+1);
			}
		});
		this.createEmptyView();
		showProgressbar();
		requestMessageList(CitsApplication.getInstance().getLoginID(),
				"10", 1);
		return rootView;
	}

	private void requestMessageList(String loginId,String countPerPage,int pageNow){
		// All six codes go in one request, so one list mixes those types; page size and number
		// pass through as given.
		List<String> MsgType = new ArrayList<>();
		MsgType.add("3");
		MsgType.add("A");
		MsgType.add("B");
		MsgType.add("C");
		MsgType.add("D");
		MsgType.add("E");
		String json = JsonStringWriter.getMessageList(loginId, MsgType,
				countPerPage,pageNow);
		request(REUQEST_MESSAGE_ID, requestUrlList.get(REUQEST_MESSAGE_ID),
				json, MyMessageListResponseHandler.class);
	}
	
	@Override
	public void onClick(View v) {

		int vId = v.getId();
		switch (vId) {
		// A tap on the no-data text asks for page one again; tag is not reset, so the reply
		// follows the last mode used.
		case R.id.txt_no_data:
			requestMessageList(CitsApplication.getInstance().getLoginID(),
					"10", 1);
			break;

		default:
			break;
		}
	}
	
	public void initRequestData() {
		requestTitleList.add("消息中心请求地址：");
		String get_message_list_url = getResources().getString(
				R.string.get_message_list_url);
		requestUrlList.add(get_message_list_url);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		ComMsg msg = (ComMsg) listview.getItemAtPosition(position);
		if(msg != null){
			// The detail screen gets the message through the application singleton; the Intent has
			// no extras.
			CitsApplication.getInstance().setComMsg(msg);
			
			Intent intent = new Intent();
			intent.setClass(getActivity(), ActivityMesssageDetailText.class);
			startActivity(intent);
		}
		
	}
	
	@Override
	public void onResume() {
		// Notifies the adapter on each return to the foreground, such as when the detail screen
		// closes.
		adapter.notifyDataSetChanged();
		super.onResume();
	}
	
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		
		ComMsgResponse comMsgResponse = (ComMsgResponse) result.obj;
		// For a null or empty reply, the running indicator stops and load-more turns off; a
		// refresh also empties the list.
		if (comMsgResponse == null || comMsgResponse.comMsgs == null
				|| comMsgResponse.comMsgs.size() == 0) {
			if (tag == 0) {
				this.listview.stopRefresh();
				comMsgs = new ArrayList<>();
				adapter.setModes(comMsgs);
				adapter.notifyDataSetChanged();
			} else if (tag == 1) {
				this.listview.stopLoadMore();
			}
			this.listview.setPullLoadEnable(false);
		}
		// Null always shows no-data; an empty list shows it only if no rows are shown, otherwise
		// the last page has been passed and the rows stay.
		if(comMsgResponse == null){
			showNodata();
		}else if (comMsgResponse.comMsgs == null
				|| comMsgResponse.comMsgs.size() == 0) {
			// 判断是否已经完成所有的分页加载
			if (adapter == null || adapter.getCount() == 0) {
				
				showNodata();
			} else {
				showNothing();
			}
		} else {
			if (tag == 0) {
				this.listview.stopRefresh();
				// A refresh takes the reply's list as the whole list and attaches the adapter
				// again.
				comMsgs = comMsgResponse.comMsgs;
				adapter.setModes(comMsgs);
				this.listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// Fewer than 10 items marks the last page: 4 items disables load-more, 10 keeps it
				// enabled.
				if (comMsgResponse.comMsgs.size() < 10) {
					this.listview.setPullLoadEnable(false);
				} else {
					this.listview.setPullLoadEnable(true);
				}
			} else if (tag == 1) {
				this.listview.stopLoadMore();
				// Adds the page to comMsgs, the list last passed to setModes, before notifying the
				// adapter.
				comMsgs.addAll(comMsgResponse.comMsgs);
				adapter.notifyDataSetChanged();
				if (comMsgResponse.comMsgs.size() < 10) {
					this.listview.setPullLoadEnable(false);
				} else {
					this.listview.setPullLoadEnable(true);
				}
			}
			this.showNothing();
		}

	}
	
	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// Each failure callback only stops the matching indicator and calls showNothing; shown
		// rows and load-more stay unchanged.
		if (tag == 0) {
			this.listview.stopRefresh();
		} else if (tag == 1) {
			this.listview.stopLoadMore();
		}
		this.showNothing();

	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		if (tag == 0) {
			this.listview.stopRefresh();
		} else if (tag == 1) {
			this.listview.stopLoadMore();
		}
		this.showNothing();

	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		if (tag == 0) {
			this.listview.stopRefresh();
		} else if (tag == 1) {
			this.listview.stopLoadMore();
		}
		this.showNothing();

	}
	
	@Override
	public void onSlide(View view, int status) {
		// Shrinks the earlier open row when another slides; the same view sliding again is not
		// shrunk.
		if(mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view){
			mLastSlideViewWithStatusOn.shrink();
		}
		
		if(status == SLIDE_STATUS_ON){
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
	}

	
}
