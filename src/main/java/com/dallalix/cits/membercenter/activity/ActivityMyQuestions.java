/*
 * Shows the logged-in user's own questions, with a profile header, a category filter popup and a
 * button that opens the ask-question screen. onCreate registers the request URL, builds the
 * category labels and their codes, wires the adapter and fetches the list. onResult appends the
 * fetched items to questionInfoList and rebuilds one bucket list per category from it. Choosing a
 * filter entry in onItemClick swaps the adapter over to one bucket. Returning successfully from
 * the ask screen, or tapping the empty-state text, clears the list and fetches it again.
 */
package com.dallalix.cits.membercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseListRequestActivity;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.membercenter.adapter.QuestionListAdapter;
import com.dallalix.cits.membercenter.entity.QuestionInfo;
import com.dallalix.cits.membercenter.operationhandler.QuestionListResponseHandler;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.NetWorkImageView;
import com.dallalix.cits.widget.PullWindow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @Description：我的问答
 */

public class ActivityMyQuestions extends BaseListRequestActivity implements
		PullWindow.OnMyItemClickListener {

	@ViewInject(R.id.btn_header_right)
	private LinearLayout btn_header_right;// 右侧分类筛选按钮

	@ViewInject(R.id.btn_header_back)
	private Button btn_header_back;// 返回按钮

	@ViewInject(R.id.bt_tiwen)
	private Button bt_tiwen;// 提问按钮

	/**
	 * Full fetched list; it is what the adapter shows until a category is picked, and it is the
	 * source the per-category buckets are rebuilt from.
	 */
	private ArrayList<QuestionInfo> questionInfoList;// 问题列表

	private QuestionListAdapter questionListAdapter;// 问题列表展示 Adpater

	/**
	 * Passed to the base class as the request id when the question list is requested.
	 */
	private final int REUQEST_MY_QUESTIONS_ID = 0;// 获取我的问答列表请求号

	private String mLoginId;
	private String mMobile;

	@ViewInject(R.id.common_header_container)
	private RelativeLayout common_header_container;

	private PullWindow pullWindow;// 弹出窗口

	@ViewInject(R.id.rl_header)
	private RelativeLayout rl_header;
	// 我的头像
	@ViewInject(R.id.iv_header)
	private NetWorkImageView iv_header;

	// 昵称
	@ViewInject(R.id.text_name)
	private TextView text_name;

	// 手机号
	@ViewInject(R.id.text_phone)
	private TextView text_phone;

	/**
	 * One bucket per category, filled in onResult by matching each item's faq type; there is no
	 * bucket for code 5, because the filter never offers that code.
	 */
	private ArrayList<QuestionInfo> list0 = new ArrayList<QuestionInfo>(); // 出境跟团游
	private ArrayList<QuestionInfo> list1 = new ArrayList<QuestionInfo>(); // 国内跟团游
	private ArrayList<QuestionInfo> list2 = new ArrayList<QuestionInfo>(); // 机票
	private ArrayList<QuestionInfo> list3 = new ArrayList<QuestionInfo>(); // 酒店
	private ArrayList<QuestionInfo> list4 = new ArrayList<QuestionInfo>(); // 签证
	private ArrayList<QuestionInfo> list6 = new ArrayList<QuestionInfo>(); // 豪华邮轮
	private ArrayList<QuestionInfo> list7 = new ArrayList<QuestionInfo>(); // 出境自由行
	private ArrayList<QuestionInfo> list8 = new ArrayList<QuestionInfo>(); // 国内自由行
	private ArrayList<QuestionInfo> list9 = new ArrayList<QuestionInfo>(); // 其他

	/**
	 * Labels shown in the filter popup, in the same order as list_index.
	 */
	private List<String> list_selewct = new ArrayList<String>();

	/**
	 * Category codes as strings, parallel to list_selewct, so a popup position maps straight to a
	 * code.
	 */
	private List<String> list_index = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters: addSelect must fill the labels before pullWindow.setList
		// receives them, and initRequestData must add the URL before requestQuestionList reads
		// requestUrlList.get(0).
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_membercenter_my_question);
		ViewUtils.inject(this);

		addSelect();

		initRequestData();

		btn_header_right.setOnClickListener(this);
		bt_tiwen.setOnClickListener(this);
		btn_header_back.setOnClickListener(this);

		pullWindow = new PullWindow(this);
		pullWindow.setListener(this);
		pullWindow.setList(list_selewct);

		initHeader();

		listview = (ListView) findViewById(R.id.listview_question);
		questionListAdapter = new QuestionListAdapter(this);
		// The adapter holds this same list object, so later addAll and clear calls on it show up
		// after notifyDataSetChanged.
		questionInfoList = new ArrayList<QuestionInfo>();
		listview.setAdapter(questionListAdapter);
		questionListAdapter.setList(questionInfoList);
		createEmptyView();
		showProgressbar();
		// 获取登录id
		mLoginId = CitsApplication.getInstance().getLoginID();
		// 手机号码
		mMobile = "mobile";

		// 获取问题列表
		requestQuestionList(mLoginId, mMobile);
	}

	/**
	 * @Description 初始化头部
	 */
	private void initHeader() {
		// Logged-out users get no header at all; logged-in users see their name, phone and avatar,
		// and the name view is hidden when the name is empty.
		if (CitsApplication.getInstance().isLogin()) {
			rl_header.setVisibility(View.VISIBLE);
			String name = CitsApplication.getInstance().getUserName();
			String phone = CitsApplication.getInstance().getMobile();
			if (StringUtil.isNull(name)) {
				text_name.setVisibility(View.GONE);

			} else {
				text_name.setText(name);
			}
			text_phone.setText(phone);

			// The avatar choice is read from private preferences under "index", defaulting to 0,
			// and passed to setHeader.
			SharedPreferences preferences = getSharedPreferences("header_index",
					Activity.MODE_PRIVATE);
			int index = preferences.getInt("index", 0);

			setHeader(index);
		} else {
			rl_header.setVisibility(View.GONE);
		}

	}

	/**
	 * Picks one of six default avatar drawables for index 0 to 5; any other index leaves the image
	 * view unchanged.
	 */
	private void setHeader(int index) {
		switch (index) {
		case 0:
			iv_header.setImageResource(R.drawable.default_logo1);
			break;
		case 1:
			iv_header.setImageResource(R.drawable.default_logo2);
			break;
		case 2:
			iv_header.setImageResource(R.drawable.default_logo3);
			break;
		case 3:
			iv_header.setImageResource(R.drawable.default_logo4);
			break;
		case 4:
			iv_header.setImageResource(R.drawable.default_logo5);
			break;
		case 5:
			iv_header.setImageResource(R.drawable.default_logo6);
			break;

		default:
			break;
		}

	}

	/**
	 * Each label is paired with the code at the same position; the codes jump from "4" to "6", so
	 * popup position 5 carries code "6".
	 */
	private void addSelect() {
		list_selewct.add("出境跟团游");
		list_index.add("0");

		list_selewct.add("国内跟团游");
		list_index.add("1");

		list_selewct.add("机票");
		list_index.add("2");

		list_selewct.add("酒店");
		list_index.add("3");

		list_selewct.add("签证");
		list_index.add("4");

		list_selewct.add("豪华邮轮");
		list_index.add("6");

		list_selewct.add("出境自由行");
		list_index.add("7");

		list_selewct.add("国内自由行");
		list_index.add("8");

		list_selewct.add("其他");
		list_index.add("9");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from the ask screen triggers a refresh; cancelled returns and
		// other request codes fall through to the base class unchanged.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case CitsConstants.REQUEST_CODE_GIVE_QUESTION:// 问题返回
				LogUtil.V("问题返回");
				// The list is cleared first because onResult appends to it; without the clear, the
				// refetched items would appear twice.
				resetList();
				requestQuestionList(mLoginId, mMobile);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.btn_header_back: // 返回按钮
			finish();
			break;

		case R.id.txt_no_data: // 空文本提示重新加载
			resetList();
			requestQuestionList(mLoginId, mMobile);
			break;

		case R.id.btn_header_right:
			pullWindow.showAsDropDown(common_header_container, 0, 0);
			break;

		case R.id.bt_tiwen:

			ActivitySkipUtil
					.skipToGiveQuestionForResult(
							ActivityMyQuestions.this,
							CitsConstants.REQUEST_CODE_GIVE_QUESTION);

			break;

		default:
			break;
		}
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// Results are appended, not replaced, so callers clear the list before requesting.
		showNodata();
		if (result.results == null) { // 数据为空
			showNodataDefault();
		} else {
			if (result.results.size() != 0) { // 有数据，按类别分组
				questionInfoList
						.addAll((Collection<? extends QuestionInfo>) result.results);

				// Every bucket is emptied and refilled from the whole list, so a bucket never
				// keeps items from an earlier response. An item whose type matches none of the
				// nine constants stays in the full list but lands in no bucket.
				list1.clear();
				list2.clear();
				list3.clear();
				list4.clear();
				list0.clear();
				list6.clear();
				list7.clear();
				list8.clear();
				list9.clear();
				for (QuestionInfo info : questionInfoList) {
					if (info.getFaq_type() == CitsConstants.QUESTION_TYPE_OUTBOUND_TOURISM) {
						list0.add(info);
					} else if (info.getFaq_type() == CitsConstants.QUESTION_TYPE_DOMESTIC_TOURISM) {
						list1.add(info);
					} else if (info.getFaq_type() == CitsConstants.QUESTION_TYPE_FLIGHT_TICKET) {
						list2.add(info);
					} else if (info.getFaq_type() == CitsConstants.QUESTION_TYPE_HOTEL) {
						list3.add(info);
					} else if (info.getFaq_type() == CitsConstants.QUESTION_TYPE_VISA) {
						list4.add(info);
					} else if (info.getFaq_type() == CitsConstants.QUESTION_TYPE_YOULUN) {
						list6.add(info);
					} else if (info.getFaq_type() == CitsConstants.QUESTION_TYPE_OUTBOUND_FREEWORKER) {
						list7.add(info);
					} else if (info.getFaq_type() == CitsConstants.QUESTION_TYPE_DOMESTIC_FREEWORKER) {
						list8.add(info);
					} else if (info.getFaq_type() == CitsConstants.QUESTION_TYPE_OTHER) {
						list9.add(info);
					}
				}
				// This points the adapter back at the full list, even if a category filter was
				// showing before the response arrived.
				questionListAdapter.setList(questionInfoList);
				questionListAdapter.notifyDataSetChanged();
			} else { // 结果列表为空
				// An empty response still empties the buckets, so a later filter choice shows no
				// stale items.
				list0.clear();
				list1.clear();
				list2.clear();
				list3.clear();
				list4.clear();
				list6.clear();
				list7.clear();
				list8.clear();
				list9.clear();
				questionListAdapter.setList(questionInfoList);
				questionListAdapter.notifyDataSetChanged();
				showNodataDefault();

			}
		}
	}

	/**
	 * Empties the shared full list and refreshes the view; the bucket lists are left as they are
	 * until the next onResult.
	 */
	private void resetList() {
		questionInfoList.clear();
		questionListAdapter.notifyDataSetChanged();
	}

	@Override
	public void initRequestData() {
		// This URL becomes entry 0 of requestUrlList, which requestQuestionList reads by index.
		requestTitleList.add("在线问答列表");
		String question_list_url = this.getResources().getString(
				R.string.question_list_url);
		requestUrlList.add(question_list_url);

	}

	/**
	 * 获取问题列表
	 * 
	 * @param loginID
	 * @param mobile
	 */
	private void requestQuestionList(String loginID, String mobile) {
		// The request JSON is built from the login id and mobile value. The same JSON is then
		// turned into both the request body and the token by CommonUtil.getDesJson and
		// getDesToken.
		String json = JsonStringWriter.getMyQuestionsJson(loginID, mobile);
		LogUtil.V("loginID:" + loginID + "mobile:" + mobile);
		String json_cits_my_questions = CommonUtil.getDesJson(json);
		String token_my_questions = CommonUtil.getDesToken(json);
		super.request(REUQEST_MY_QUESTIONS_ID, requestUrlList.get(0),
				token_my_questions, json_cits_my_questions,
				QuestionListResponseHandler.class);
	}

	@Override
	public void onItemClick(int position, List<String> list) {

		// position indexes list_index. For example, tapping the sixth entry, 豪华邮轮, gives position
		// 5 and code "6".
		LogUtil.V(questionInfoList.toString() + "--------"
				+ list_index.get(position));

		// 选中项位置对应的问题类别值
		switch (Integer.parseInt(list_index.get(position))) {
		case CitsConstants.QUESTION_TYPE_OUTBOUND_TOURISM:
			questionListAdapter.setList(list0);
			break;
		case CitsConstants.QUESTION_TYPE_DOMESTIC_TOURISM:

			questionListAdapter.setList(list1);
			break;
		case CitsConstants.QUESTION_TYPE_FLIGHT_TICKET:
			questionListAdapter.setList(list2);
			break;
		case CitsConstants.QUESTION_TYPE_HOTEL:
			questionListAdapter.setList(list3);
			break;
		case CitsConstants.QUESTION_TYPE_VISA:
			questionListAdapter.setList(list4);
			break;
		case CitsConstants.QUESTION_TYPE_YOULUN:
			questionListAdapter.setList(list6);
			break;
		case CitsConstants.QUESTION_TYPE_OUTBOUND_FREEWORKER:
			questionListAdapter.setList(list7);
			break;
		case CitsConstants.QUESTION_TYPE_DOMESTIC_FREEWORKER:
			questionListAdapter.setList(list8);
			break;
		case CitsConstants.QUESTION_TYPE_OTHER:
			questionListAdapter.setList(list9);
			break;

		default:
			break;
		}

		// The no-data message is shown only when the selected bucket is empty, but the adapter is
		// still switched to that empty bucket.
		if (questionListAdapter.getList().isEmpty()) {
			showNodata("没有此类别的数据");
		}

		questionListAdapter.notifyDataSetChanged();
	}
}
