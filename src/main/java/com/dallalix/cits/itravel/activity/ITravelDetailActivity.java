/*
 * Shows one travel essay with its like count, content, paged comments and share/collect bar, and
 * lets the user like it or post a comment. Four server calls share the base request mechanism,
 * each identified by the index of its URL in requestUrlList: 0 detail, 1 comments, 2 like, 3 add
 * comment. onResult, onError and onNotOkay switch on that same id. The detail reply triggers the
 * first comment page, and later pages load when the scroll view reaches its end. A successful like
 * sets isBackTrue, which makes handleBack return RESULT_OK with the essay so the list screen can
 * update its row.
 */
package com.dallalix.cits.itravel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.BasePageRequestActivity;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.itravel.adapter.ItravelCommentsAdapter;
import com.dallalix.cits.itravel.bean.ITravelComments;
import com.dallalix.cits.itravel.bean.ITravelItemBean;
import com.dallalix.cits.itravel.bean.ITravelItemDetailBean;
import com.dallalix.cits.itravel.operationhandler.ItravelCommentHandler;
import com.dallalix.cits.itravel.operationhandler.ItravelCommentsHandler;
import com.dallalix.cits.itravel.operationhandler.ItravelDetailHandler;
import com.dallalix.cits.itravel.operationhandler.ItravelZanHandler;
import com.dallalix.cits.itravel.widgit.ITravelDetailContentLayout;
import com.dallalix.cits.itravel.widgit.ItravelDetailOperBar;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operationhandler.ShareHandler;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.ProgressUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.BaseDetailOperBar;
import com.dallalix.cits.widget.ScrollViewEnd;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 爱旅行详情Activity
 * 
 */
public class ITravelDetailActivity extends BasePageRequestActivity implements
		BaseDetailOperBar.OnCollectRequestCallBack {
	private ITravelItemBean mITravelItemBean;
	
	/**
	 * True when the screen was opened from a collection; it seeds the operation bar's collected
	 * state.
	 */
	private boolean mFromCollect = false;
	
	private ITravelItemDetailBean mITravelItemDetailBean;
	
	private ItravelDetailOperBar operbar;
	private ShareHandler handler;
	
	
	
	private TextView tv_zan;
	private ItravelCommentsAdapter itravelCommentsAdapter;

	private ScrollViewEnd mScrollView;
	private LinearLayout ll_comments;
	private LinearLayout ll_operation;
	/**
	 * Set after a like succeeds; only then does leaving the screen report a result to the caller.
	 */
	private boolean isBackTrue = false;
	private LinearLayout ll_comment;
	private EditText et_comment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the detail request at the end of onCreate, since each request takes its
		// URL by index from requestUrlList.
		initRequestData();
		// The launching intent must carry this bean, because its essayId drives every request
		// below.
		mITravelItemBean = (ITravelItemBean) getIntent().getSerializableExtra("mITravelItemBean");
		mFromCollect = getIntent().getBooleanExtra("fromCollect", false);
		setContentView(R.layout.l_activity_itravel_detail);
		
		handler = new ShareHandler(this);
		
		operbar = (ItravelDetailOperBar) findViewById(R.id.widget_itravel_detail_operbar);
		operbar.sethandler(handler);
		operbar.setOnCollectRequestCallBack(this);
		operbar.setData(mITravelItemBean);
		operbar.setIsCollected(mFromCollect);
		findViewById(R.id.btn_return).setOnClickListener(this);
		
		listview = (ListView) findViewById(R.id.listview_tickets);
		listview.addFooterView(createFooterView(), null, false);
		itravelCommentsAdapter = new ItravelCommentsAdapter(getApplicationContext());
		listview.setAdapter(itravelCommentsAdapter);
		listview.setOnScrollListener(this);
		createEmptyView();
		tv_zan = (TextView) findViewById(R.id.tv_zan);
		tv_zan.setOnClickListener(this);
		findViewById(R.id.tv_comment).setOnClickListener(this);
		ll_operation = (LinearLayout) findViewById(R.id.ll_operation);
		ll_comments = (LinearLayout) findViewById(R.id.ll_comments);
		
		
		mScrollView = (ScrollViewEnd) findViewById(R.id.scrollview);
		
		mScrollView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the scroll view closes the comment input and the keyboard;
				// returning false lets the scroll view still handle the touch.
				ll_comment.setVisibility(View.GONE);
				CommonUtil.hideSoftKeyboard(ITravelDetailActivity.this);
				return false;
			}
		});
		
		mScrollView.setOnScrollListener(new ScrollViewEnd.OnScrollListener() {
			
			@Override
			public void onScrollEnd() {
				// Loads the next comment page only if the last one was full and no request is
				// pending, e.g. 10 comments loaded gives page 2.
				if (!isEnd && !isRequesting) {
					requestITravelComments(itravelCommentsAdapter.getCount() / 10 + 1, mITravelItemBean.essayId);
				}
			}
		});
		
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		et_comment = (EditText) findViewById(R.id.et_comment);
		
		findViewById(R.id.btn_send).setOnClickListener(this);
		// 请求数据
		requestItravelDetail(mITravelItemBean.essayId);
		
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			// The result must be set before finish so the list screen receives it.
			handleBack();
			finish();
			break;
		case R.id.txt_no_data:
			requestItravelDetail(mITravelItemBean.essayId);
			break;
		case R.id.tv_zan:
			addFavor(1,mITravelItemBean.essayId);
			break;
			
		case R.id.tv_comment:
			ll_comment.setVisibility(View.VISIBLE);
			break;
			
		case R.id.btn_send:
	
			if (CitsApplication.getInstance().isLogin()) {
				String comment = et_comment.getText().toString();
				// Empty input is ignored, and users who are not logged in are sent to login with
				// request code 0 instead.
				if (!StringUtil.isNull(comment)) {
						CommonUtil.hideSoftKeyboard(this);
						addComments(mITravelItemBean.essayId,comment);
				}
				
			}else {
				ActivitySkipUtil.skipToLoginForResult(this, 0);
			}
			break;
			
		}
	}
	
	private void handleBack() {
		if (isBackTrue) {
			// Reuses the launching intent, so the caller gets back the bean, including the row
			// position it stored in whichZan, plus intZan 1 for the count increase.
			Intent intent = getIntent();
			intent.putExtra("intZan", 1);
			intent.putExtra("mITravelItemBean", mITravelItemBean);
			setResult(RESULT_OK, intent);
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// The back key records the result first; super then handles the key as usual.
			handleBack();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		int requestId = (int) id;
		switch (requestId) {
		// 爱旅行详情
		case 0:
			dismissProgress();
			mITravelItemDetailBean = (ITravelItemDetailBean) result.obj;
			// Copies the server like count onto the bean so the operation bar and the like label
			// show the same number.
			mITravelItemBean.likesNum = mITravelItemDetailBean.likesNum;
			tv_zan.setText("("+mITravelItemBean.likesNum+")");
			 mITravelItemBean.title = mITravelItemBean.title;
			 operbar.setData(mITravelItemBean);
			ITravelDetailContentLayout iTravelDetailContentLayout = (ITravelDetailContentLayout) findViewById(R.id.itr);
			iTravelDetailContentLayout.setData(mITravelItemDetailBean);
			// 请求详情的评论
			requestITravelComments(1,mITravelItemBean.essayId);
			ll_comments.setVisibility(View.VISIBLE);
			ll_operation.setVisibility(View.VISIBLE);
			break;
		// 爱旅行评论
		case 1:
			@SuppressWarnings("unchecked")
			ArrayList<ITravelComments> comments = (ArrayList<ITravelComments>) result.results;
			// Same 10-per-page rule as the list: null or fewer than 10 comments ends paging and
			// removes the loading footer.
			if (comments == null || comments.size() < 10) {
				removeListFooterView();
				isEnd = true;
			} else {
				isEnd = false;
			}
			itravelCommentsAdapter.setDataList(comments);
			itravelCommentsAdapter.notifyDataSetChanged();
			// The comment list sits inside a scroll view, so its height is recomputed from its
			// rows after each update.
			CommonUtil.setListViewHeightBasedOnChildren(listview);
			isRequesting = false;
			break;
		case 2:
			String isSuccess = (String) result.obj;
			if ("0".equals(isSuccess)) {
				LogUtil.showLongToast(getApplicationContext(), "点赞成功");
				isBackTrue = true;
				// Shows the count plus one without changing the bean's likesNum.
				tv_zan.setText("("+(mITravelItemBean.likesNum+1)+")");
			} else {
				LogUtil.showLongToast(getApplicationContext(), "您已经赞过了");
			}
			ProgressUtil.dismissProgressDialog();
			break;
			
		case 3:
			String comment = (String) result.obj;
			if ("0".equals(comment)) {
				// A reply of "0" means the comment was accepted for review; nothing is added to
				// the list here.
				LogUtil.showLongToast(getApplicationContext(), "评论审核中...");
			}
			ProgressUtil.dismissProgressDialog();
			break;
		}
	}
	
	@Override
	public void onError(long id, Bundle extras, Exception e) {
		int requestId = (int) id;
		switch (requestId) {
		// Like and comment requests open a modal progress dialog, so their failures must dismiss
		// it here; other ids fall back to the base handling.
		case 2:
		case 3:
			ProgressUtil.dismissProgressDialog();
			LogUtil.showLongToast(getApplicationContext(), "请求服务器失败");
			break;
		default:
			super.onError(id, extras, e);
			break;
		}
	}
	
	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		int requestId = (int) id;
		switch (requestId) {
		// Same split as above, for I/O failures.
		case 2:
		case 3:
			ProgressUtil.dismissProgressDialog();
			LogUtil.showLongToast(getApplicationContext(), "请求服务器失败");
			break;
		default:
			super.onError(id, extras, ioe);
			break;
		}
	}
	
	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		int requestId = (int) id;
		switch (requestId) {
		// Same split again, for non-OK server responses.
		case 2:
		case 3:
			ProgressUtil.dismissProgressDialog();
			LogUtil.showLongToast(getApplicationContext(), "请求服务器失败");
			break;
		default:
			super.onNotOkay(id, extras, code, content);
			break;
		}
	}


	@Override
	public void lazyload() {
		// The page comes from the comments already loaded at 10 per page, e.g. 25 comments gives
		// page 3.
		requestITravelComments(itravelCommentsAdapter.getCount() / 10 + 1,mITravelItemBean.essayId);
	}

	@Override
	public void resetList() {
	}

	/** 初始化请求相关数据 */
	@Override
	public void initRequestData() {
		// The order of the adds fixes the request ids (detail 0, comments 1, like 2, add comment
		// 3), and titles and URLs must stay paired by index.
		requestTitleList.add("爱旅行详情");
		String l_itravel_detail_url = getString(R.string.l_itravel_detail);
		requestUrlList.add(l_itravel_detail_url);
		requestTitleList.add("获取评论");
		String l_itravel_detail_comments = getString(R.string.l_itravel_detail_comments);
		requestUrlList.add(l_itravel_detail_comments);
		requestTitleList.add("赞");
		String l_itravel_detail_favour_add = getString(R.string.l_itravel_detail_favour_add);
		requestUrlList.add(l_itravel_detail_favour_add);
		
		requestTitleList.add("添加评论");
		String l_itravel_detail_comments_add = getString(R.string.l_itravel_detail_comments_add);
		requestUrlList.add(l_itravel_detail_comments_add);
	}
	

	/** 爱旅行详情的请求方法 */
	private void requestItravelDetail(String essayId) {
		String json_itravel_detail = JsonStringWriter.getITravelDetail(essayId);
		// Only the detail request carries an MD5 token of its JSON body; the other three send the
		// body alone.
		String token_itravel_detail = MD5.getInstance().encryption(json_itravel_detail);
		request(0, requestUrlList.get(0), token_itravel_detail,
				json_itravel_detail,ItravelDetailHandler.class);
	}

	/** 爱旅行评论的请求方法 */
	private void requestITravelComments(int pageNow,String essayId) {
		String json_comments = JsonStringWriter.getITravelDetailComments(pageNow,essayId);
		showFooterProgressbar();
		request(1, requestUrlList.get(1),json_comments, ItravelCommentsHandler.class, false);
	}
	/** 爱旅行点赞 */
	private void addFavor(int likesNum,String essayId) {
		ProgressUtil.showProgressDialog("点赞中...", this);
		String json_favor_add = JsonStringWriter.iTravelAddFavor(MD5.getInstance().encryption(
				CitsApplication.getDeviceId(CitsApplication.getInstance())),essayId);
		request(2, requestUrlList.get(2),json_favor_add,ItravelZanHandler.class, false);
	}
	
	/** 爱旅行添加评论 */
	private void addComments(String essayId,String content) {
		ProgressUtil.showProgressDialog("提交评论中", this);
		// Only reached after the login check in onClick, so a login id is expected here.
		String userId = CitsApplication.getInstance().getLoginID();
		String json_comment_add = JsonStringWriter.iTravelAddComment(userId,essayId,content);
		request(3, requestUrlList.get(3), json_comment_add, ItravelCommentHandler.class, false);
	}

	@Override
	public void onCollectRequestOver(boolean isCollected) {
		// Called back by the operation bar when a collect or uncollect request finishes, keeping
		// its collected state in sync.
		operbar.setIsCollected(isCollected);
	}

}
