/*
 * Shows a paged, pull-to-refresh list of one message type for the logged-in user and opens a
 * tapped message on a detail screen. onCreateView builds the list and adapter and asks for page
 * one. The refresh and load-more gestures set tag and call requestMessageList, which sends a JSON
 * body to the URL stored by initRequestData. Replies arrive at onResult, onError or onNotOkay,
 * which read tag to stop the matching indicator and to replace or extend comMsgs.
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

public class MimeDiscountFragment extends BaseMessageFragment implements
		AdapterView.OnItemClickListener {
	
	/**
	 * Index into requestUrlList and the id given to request; the callbacks here ignore their id,
	 * so every reply is handled as a message-list reply.
	 */
	private final int REUQEST_MESSAGE_ID = 0;
	private ArrayList<String> requestTitleList = new ArrayList<String>();
	private ArrayList<String> requestUrlList = new ArrayList<String>();
	
	private MessageListAdapter adapter = null;
	private List<ComMsg> comMsgs;
	/**
	 * 0 for a refresh or the first load, 1 for load-more; the callbacks read it to pick which
	 * indicator to stop and whether to replace or append rows.
	 */
	private int tag = 0;
	/**
	 * The row last slid open, kept so that only one row stays open at a time.
	 */
	private SlideView mLastSlideViewWithStatusOn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must run before the first requestMessageList, which reads requestUrlList at index 0.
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
				// The next page follows from the rows shown at 10 per page: 20 rows gives 20/10+1
				// = 3, and a partial 25 rows also gives 3.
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

	/**
	 * 获得消息列表
	 */
	private void requestMessageList(String loginId,String countPerPage,int pageNow){
		// One type code, so only that type is asked for; page size and page number come from the
		// caller as given.
		List<String> MsgType = new ArrayList<>();
		MsgType.add("2");
		String json = JsonStringWriter.getMessageList(loginId, MsgType,
				countPerPage,pageNow);
		request(REUQEST_MESSAGE_ID, requestUrlList.get(REUQEST_MESSAGE_ID),
				json, MyMessageListResponseHandler.class);
	}
	
	@Override
	public void onClick(View v) {

		int vId = v.getId();
		switch (vId) {
		// Tapping the no-data text reloads page one; tag keeps its last value, so the reply is
		// handled in whichever mode ran last.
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
			// The message is handed to the detail screen through the application singleton, not as
			// an Intent extra.
			CitsApplication.getInstance().setComMsg(msg);
			
			Intent intent = new Intent();
			intent.setClass(getActivity(), ActivityMesssageDetailText.class);
			startActivity(intent);
		}
		
	}
	
	@Override
	public void onResume() {
		// Redraws the rows each time the fragment comes back, such as after the detail screen
		// closes.
		adapter.notifyDataSetChanged();
		super.onResume();
	}
	
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		
		ComMsgResponse comMsgResponse = (ComMsgResponse) result.obj;
		// Any empty reply stops the active indicator and turns off load-more; on a refresh it also
		// clears the list.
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
		// A null reply shows the no-data view; an empty one shows it only when the adapter has no
		// rows, otherwise paging has ended and the rows stay.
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
				// A refresh swaps in the reply's list and attaches the adapter again.
				comMsgs = comMsgResponse.comMsgs;
				adapter.setModes(comMsgs);
				this.listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// A short page means no more pages: 7 items turns load-more off, exactly 10 leaves
				// it on.
				if (comMsgResponse.comMsgs.size() < 10) {
					this.listview.setPullLoadEnable(false);
				} else {
					this.listview.setPullLoadEnable(true);
				}
			} else if (tag == 1) {
				this.listview.stopLoadMore();
				// Appends to comMsgs, the list last given to setModes, then notifies the adapter.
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
		// Failures stop the matching indicator and call showNothing; rows and load-more state are
		// left as they were.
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
		// A different row sliding shrinks the one open before; the same view sliding again is left
		// alone.
		if(mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view){
			mLastSlideViewWithStatusOn.shrink();
		}
		
		if(status == SLIDE_STATUS_ON){
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
	}

	
}
