/*
 * Shows a paged message list covering eight type codes, ten per page, with pull-to-refresh,
 * pull-up loading, swipe-to-delete rows and a tap that opens the detail screen. Every request goes
 * through requestMessageList, and the tag field records whether the pending reply is a refresh (0)
 * or a next page (1). onResult and the error callbacks read tag to choose which indicator to stop
 * and whether to replace or extend the list. After a refresh, comMsgs and the adapter's list are
 * one object, so appended pages and adapter deletions stay in step.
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
 * 全部消息fragment
 */
public class AllMessageFragment extends BaseMessageFragment implements
		AdapterView.OnItemClickListener {

	private final int REUQEST_MESSAGE_ID = 0;
	/**
	 * Only index 0 of the URL list is read, so initRequestData must run before the first request;
	 * repeated calls leave that entry unchanged.
	 */
	private ArrayList<String> requestTitleList = new ArrayList<String>();
	private ArrayList<String> requestUrlList = new ArrayList<String>();
	private MessageListAdapter adapter = null;
	/**
	 * 0 for the first load or a refresh, 1 for a next page; the pull listeners set it before
	 * requesting.
	 */
	private int tag = 0;
	/**
	 * The initial empty list is never handed to the adapter; only a refresh or an empty refresh
	 * links them.
	 */
	private List<ComMsg> comMsgs;
	private SlideView mLastSlideViewWithStatusOn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initRequestData();
		rootView = inflater.inflate(R.layout.l_fragment_message, container,
				false);

		listview = (XListViewWithSlideDeleteForComMsg) rootView
				.findViewById(R.id.listview_my_collections);
		listview.setOnItemClickListener(this);
		comMsgs = new ArrayList<ComMsg>();
		adapter = new MessageListAdapter(getActivity(), new ComMsgDao(
				getActivity()));
		adapter.setMessageFragment(this);
		listview.setXListViewListener(new XListView.IXListViewListener() {

			public void onRefresh() {
				tag = 0;
				requestMessageList(CitsApplication.getInstance()
						.getLoginID(), "10", 1);
			}

			public void onLoadMore() {
				tag = 1;
				// Next page from rows already shown, by integer division: 20 rows give 20/10+1 =
				// 3, and 25 rows also give 3.
				requestMessageList(CitsApplication.getInstance()
						.getLoginID(), "10", (adapter.getCount() / 10 + 1));
			}
		});
		createEmptyView();
		showProgressbar();
		requestMessageList(CitsApplication.getInstance().getLoginID(), "10",
				1);
		return rootView;
	}

	/**
	 * 请求 消息列表数据
	 */
	private void requestMessageList(String loginId, String countPerPage,
			int pageNow) {
		// Type codes sent with every request from this screen.
		List<String> MsgType = new ArrayList<String>();
		MsgType.add("1");
		MsgType.add("2");
		MsgType.add("3");
		MsgType.add("A");
		MsgType.add("B");
		MsgType.add("C");
		MsgType.add("D");
		MsgType.add("E");
		String json = JsonStringWriter.getMessageList(loginId, MsgType,
				countPerPage, pageNow);
		request(REUQEST_MESSAGE_ID, requestUrlList.get(0), json,
				MyMessageListResponseHandler.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_no_data:
			// Tapping the no-data text asks for the first page again.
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The chosen message reaches the detail screen through the application object, not the
		// Intent; a null item opens nothing.
		ComMsg msg = (ComMsg) listview.getItemAtPosition(position);
		if (msg != null) {
			CitsApplication.getInstance().setComMsg(msg);
			Intent intent = new Intent();
			intent.setClass(getActivity(), ActivityMesssageDetailText.class);
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		// Rebinding the visible rows makes getView reread each message's dao state for its title
		// colour.
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		ComMsgResponse comMsgResponse = (ComMsgResponse) result.obj;
		// A null reply stops the pending indicator and shows no-data, leaving pull-up loading as
		// it was.
		if (comMsgResponse == null) {
			if (tag == 0) {
				listview.stopRefresh();
			} else if (tag == 1) {
				listview.stopLoadMore();
			}
			showNodata();
		} else {
			if (comMsgResponse.comMsgs == null
					|| comMsgResponse.comMsgs.size() == 0) {
				if (tag == 0) {
					listview.stopRefresh();
				} else if (tag == 1) {
					listview.stopLoadMore();
				}
				// An empty page is the last one, so pull-up loading is turned off.
				listview.setPullLoadEnable(false);
				// An empty refresh empties the list; an empty next page keeps the rows shown.
				if (tag == 0) {
					comMsgs = new ArrayList<ComMsg>();
					adapter.setModes(comMsgs);
					adapter.notifyDataSetChanged();
				}
				// The no-data view appears only when no rows remain, so an empty next page keeps
				// the placeholder hidden.
				if (adapter == null || adapter.getCount() == 0) {
					showNodata();
				} else {
					showNothing();
				}
				return;
			}
			if (tag == 0) {
				listview.stopRefresh();
				// A refresh swaps in the server's list object and attaches the adapter to the list
				// view, which happens only here.
				comMsgs = comMsgResponse.comMsgs;
				adapter.setModes(comMsgs);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// A full page of 10 may have more after it, so loading stays on; 7 rows mark the
				// last page.
				if (comMsgResponse.comMsgs.size() < 10) {
					listview.setPullLoadEnable(false);
				} else {
					listview.setPullLoadEnable(true);
				}
			} else if (tag == 1) {
				listview.stopLoadMore();
				// Appends into the list the adapter holds after a refresh, so the new rows show on
				// notify.
				comMsgs.addAll(comMsgResponse.comMsgs);
				adapter.notifyDataSetChanged();
				if (comMsgResponse.comMsgs.size() < 10) {
					listview.setPullLoadEnable(false);
				} else {
					listview.setPullLoadEnable(true);
				}
			}
			showNothing();
		}

	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// Failures stop the matching indicator and keep the rows already shown.
		if (tag == 0) {
			listview.stopRefresh();
		} else if (tag == 1) {
			listview.stopLoadMore();
		}
		showNothing();
	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		if (tag == 0) {
			listview.stopRefresh();
		} else if (tag == 1) {
			listview.stopLoadMore();
		}
		showNothing();
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		if (tag == 0) {
			listview.stopRefresh();
		} else if (tag == 1) {
			listview.stopLoadMore();
		}
		showNothing();
	}

	@Override
	public void onSlide(View view, int status) {
		// When a different row reports a slide, the last opened row is shrunk; a row is remembered
		// only when its status is SLIDE_STATUS_ON.
		if (mLastSlideViewWithStatusOn != null
				&& mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}

		if (status == SLIDE_STATUS_ON) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}

	}

}
