/*
 * Shows one order's satisfaction questionnaire, lets the user choose tourists and answer the
 * questions, then submits the answers. Three requests run in sequence, and each id indexes the URL
 * list built in initRequestData: 0 fetches the order's tourists, its result triggers 1 for the
 * questionnaire content, and the commit button sends 2. onResult case 1 builds one view per
 * question group in ll_question_container, and commitSatis reads the answers back from those
 * views. The MimeSatisHeader extra from the launching screen is needed from onCreate onward, and
 * it is handed back with RESULT_OK after a successful submit.
 */
package com.dallalix.cits.travelservices.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.BasePageRequestActivity;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.travelservices.adapter.MimeSatisTouristAdapter;
import com.dallalix.cits.travelservices.bean.MimeSatisCommitBean;
import com.dallalix.cits.travelservices.bean.MimeSatisDetailBean;
import com.dallalix.cits.travelservices.bean.MimeSatisHeader;
import com.dallalix.cits.travelservices.bean.MimeSatisListResultBean;
import com.dallalix.cits.travelservices.bean.MimeSatisTour;
import com.dallalix.cits.travelservices.bean.QuestionCommitBean;
import com.dallalix.cits.travelservices.bean.QuestionGroupBean;
import com.dallalix.cits.travelservices.operationhandler.MimeSatisDetailCommitResponseHandler;
import com.dallalix.cits.travelservices.operationhandler.MimeSatisDetailResponseHandler;
import com.dallalix.cits.travelservices.operationhandler.MimeSatisResponseHandler;
import com.dallalix.cits.travelservices.widget.MimeSatisDetailItem;
import com.dallalix.cits.travelservices.widget.MimeSatisDetailItemNew;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 
 * 满意度调查详情界面
 */
public class MimeSatisDetailActivity extends BasePageRequestActivity {
	/**
	 * Request code for the tourist picker screen, which is launched from ll_select_tourist.
	 */
	private static final int REQUEST_CODE_TOURIST = 4354;

    // 当前游客列表
    private MimeSatisListResultBean mMimeSatisListResultBean;

    // 当前问卷详情
    private MimeSatisDetailBean mMimeSatisDetailBean;

    /**
     * Holds one view per question group, added by setView in the order of
     * mMimeSatisDetailBean.questions.
     */
    private LinearLayout ll_question_container;

    /**
     * Taken from the launching intent. Its channel and orderId drive both loading requests and
     * fill most of the commit fields.
     */
    private MimeSatisHeader mMimeSatisHeader;

    // 登陆人
    private TextView tv_login_man;

    // 订单号
    private TextView tv_order_num;

    // 人数
    private TextView tv_num;

    // 团号
    private TextView tv_group_num;

    // 团名
    private TextView tv_group_name;

    // 线路名称
    private TextView tv_route_name;

    private GridView mGridView;

    /**
     * Stays null until request 0 returns at least one tourist or the picker returns a selection;
     * commitSatis treats null as no tourist chosen.
     */
    private MimeSatisTouristAdapter mAdapter;

    /**
     * The current tourist choice. It is passed to the picker so the picker can show earlier
     * selections, and it is replaced by the list the picker returns.
     */
    private ArrayList<MimeSatisTour> selectTourists;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the three URLs before any request reads them by index.
		initRequestData();
		// Must be read before the request at the end of onCreate, which dereferences it.
		mMimeSatisHeader = (MimeSatisHeader) this.getIntent().getSerializableExtra("mMimeSatisHeader");
		setContentView(R.layout.l_activity_mime_satis_detail);
		
		// 标题栏
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		titleBar.setTitle("填写满意度");
		
		listview = (ListView) findViewById(R.id.listview_tickets);
		listview.addFooterView(createFooterView(), null, false);

		// 暂无数据
		createEmptyView();

        ll_question_container = (LinearLayout) this.findViewById(R.id.ll_question_container);

        tv_login_man = (TextView) this.findViewById(R.id.tv_login_man);
        tv_order_num = (TextView) this.findViewById(R.id.tv_order_num);
        tv_num = (TextView) this.findViewById(R.id.tv_num);
        tv_group_num = (TextView) this.findViewById(R.id.tv_group_num);
        tv_group_name = (TextView) this.findViewById(R.id.tv_group_name);
        tv_route_name = (TextView) this.findViewById(R.id.tv_route_name);

        // Both clicks come back to onClick, because this activity is the listener.
        this.findViewById(R.id.ll_commit).setOnClickListener(this);

        this.findViewById(R.id.ll_select_tourist).setOnClickListener(this);

        mGridView = (GridView) this.findViewById(R.id.listview_tourist);

		// 请求数据
        requestTravelQuestion(mMimeSatisHeader.channel, mMimeSatisHeader.orderId);
	}
	
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the no-data view restarts the whole chain from request 0.
            case R.id.txt_no_data://暂无数据 刷新重新加载
			    requestTravelQuestion(mMimeSatisHeader.channel, mMimeSatisHeader.orderId);
			    break;
            case R.id.ll_commit:
                commitSatis();
                break;
            case R.id.ll_select_tourist:
                ActivitySkipUtil.skipToMimeSatisDetailSelectTourist(this, mMimeSatisListResultBean, selectTourists,REQUEST_CODE_TOURIST);
                break;
            default:
                break;
        }
	}

    private void commitSatis() {
        // Assumes the questionnaire has loaded; ll_commit is made visible only in onResult case 1,
        // after the questions are found non-empty. The first group's quesnaireid becomes ptqid for
        // the whole submission.
        QuestionGroupBean questionGroupBean = mMimeSatisDetailBean.questions.get(0);
        MimeSatisCommitBean mimeSatisCommitBean = new MimeSatisCommitBean();
        mimeSatisCommitBean.channelid = mMimeSatisDetailBean.channelid;
        mimeSatisCommitBean.channelname = mMimeSatisDetailBean.channelname;
        mimeSatisCommitBean.del = String.valueOf(mMimeSatisDetailBean.del);
        mimeSatisCommitBean.id = mMimeSatisDetailBean.id;
        mimeSatisCommitBean.version = mMimeSatisDetailBean.version;
        mimeSatisCommitBean.questypeid = mMimeSatisDetailBean.questypeid;

        // The order and team fields come from the header passed in, not from the server responses.
        mimeSatisCommitBean.enddate = mMimeSatisHeader.returnDate;
        mimeSatisCommitBean.groupid = mMimeSatisHeader.teamNo;
        mimeSatisCommitBean.groupname = mMimeSatisHeader.teamName;
        mimeSatisCommitBean.lineid = mMimeSatisHeader.routeId;
        mimeSatisCommitBean.linename = mMimeSatisHeader.routeName;
        mimeSatisCommitBean.orderno = mMimeSatisHeader.orderId;
        mimeSatisCommitBean.startdate = mMimeSatisHeader.startDate;

        mimeSatisCommitBean.platformid = "1";
        mimeSatisCommitBean.platformname = "APP";
        mimeSatisCommitBean.userid = CitsApplication.getInstance().getLoginID();

        // The display name falls back from user name to true name to login ID, and stays empty if
        // all three are blank. setView uses the same order.
        String userName = "";
        if (!StringUtil.isNull(CitsApplication.getInstance().getUserName())) {
            userName = CitsApplication.getInstance().getUserName();
        } else if (!StringUtil.isNull(CitsApplication.getInstance().getTrueName())) {
            userName = CitsApplication.getInstance().getTrueName();
        } else if (!StringUtil.isNull(CitsApplication.getInstance().getLoginID())) {
            userName = CitsApplication.getInstance().getLoginID();
        }
		mimeSatisCommitBean.username = userName;
		mimeSatisCommitBean.ptqid = questionGroupBean.quesnaireid;

        if (mAdapter != null) {
            // The adapter builds the partake string from the selected tourists; an empty string
            // blocks the submit.
            mimeSatisCommitBean.partake = mAdapter.getReusltTourist();

            if (StringUtil.isNull(mimeSatisCommitBean.partake)) {
                Toast.makeText(getApplicationContext(), "请选择游客", Toast.LENGTH_LONG).show();
            } else {
                ArrayList<QuestionCommitBean> answers = new ArrayList<>();
                // setView adds groups whose isgroup is 1 as MimeSatisDetailItem and all others as
                // MimeSatisDetailItemNew, and this loop splits the children the same way. The
                // first unanswered group stops the loop with a toast, so nothing is sent until
                // every group is answered.
                for (int i = 0; i < ll_question_container.getChildCount(); i++) {
                    View childView = ll_question_container.getChildAt(i);

                    if (childView instanceof MimeSatisDetailItem) {
                        MimeSatisDetailItem mimeSatisDetailItem = (MimeSatisDetailItem) ll_question_container.getChildAt(i);
                        ArrayList<QuestionCommitBean> result = mimeSatisDetailItem.getResult();
                        // MimeSatisDetailItem reports an incomplete group with an empty list.
                        if (result.size() == 0) {
                            Toast.makeText(getApplicationContext(), "请完成所有问题再提交~", Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            answers.addAll(result);
                        }
                    } else {
                        MimeSatisDetailItemNew mimeSatisDetailItem = (MimeSatisDetailItemNew) ll_question_container.getChildAt(i);
                        ArrayList<QuestionCommitBean> result = mimeSatisDetailItem.getResult();
                        // MimeSatisDetailItemNew reports an incomplete group with null instead.
                        if (result == null) {
                            Toast.makeText(getApplicationContext(), "请完成所有问题再提交~", Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            answers.addAll(result);
                        }
                    }
                }
                // 请求数据
                commitTravelQuestionContent(mimeSatisCommitBean,answers);
            }
        } else {
            Toast.makeText(getApplicationContext(), "请选择游客", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TOURIST:
                    // The picker returns its selection under "selectedTourist". If request 0 found
                    // no tourists, the first return builds the grid adapter; later returns swap
                    // its data.
                    selectTourists = (ArrayList<MimeSatisTour>) data.getSerializableExtra("selectedTourist");
                    if(mAdapter == null) {
                        mAdapter = new MimeSatisTouristAdapter(getApplicationContext(), selectTourists);
                        mAdapter.setMode(1);
                        mGridView.setAdapter(mAdapter);
                    }else{
                        mAdapter.setDataList(selectTourists);
                        mAdapter.notifyDataSetChanged();
                    }

                    break;

                default:
                    break;
            }
        }
    }

    @Override
	public void onResult(long id, Bundle extras, HandledResult result) {
        // 处理请求结果
        int requestId = (int) id;
        switch (requestId) {
            case 0:
            /* 用户获取问卷调查 */
                mMimeSatisListResultBean = (MimeSatisListResultBean) result.obj;
                // The content request starts as soon as the tourists arrive, so the questionnaire
                // loads only after request 0 succeeds.
                requestTravelQuestionContent(mMimeSatisHeader.channel);

                // Only the first tourist is selected by default. For example, three returned tours
                // give a grid showing just tours[0].
                if (mMimeSatisListResultBean.tours != null && mMimeSatisListResultBean.tours.size() > 0) {
                    selectTourists = new ArrayList<>();
                    selectTourists.add(mMimeSatisListResultBean.tours.get(0));
                    mAdapter = new MimeSatisTouristAdapter(getApplicationContext(), selectTourists);
                    mAdapter.setMode(1);
                    mGridView.setAdapter(mAdapter);
                }
                break;
            case 1:
            /* 问卷内容 请求 */
                mMimeSatisDetailBean = (MimeSatisDetailBean) result.obj;
                // A null bean or no question groups closes the screen. Otherwise the form and
                // commit button are shown, and the footer and empty views are cleared.
                if (mMimeSatisDetailBean == null || mMimeSatisDetailBean.questions == null || mMimeSatisDetailBean.questions.size() == 0) {
                    Toast.makeText(getApplicationContext(), "该订单暂无满意度调查~", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    setView();
                    removeListFooterView();
                    showNothing();
                    findViewById(R.id.scrollview).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_commit).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_title)).setText(mMimeSatisDetailBean.quesname);
                }
                break;
            case 2:
                // Closes the progress dialog that commitTravelQuestionContent opened.
                dismissProgressDialog();
                final String resultCode = (String) result.obj;
                // "0" is the only code treated as success.
                if ("0".equals(resultCode)) {
                    Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_LONG).show();
                    // Reuses the launching intent, so the list screen gets back the header it sent
                    // and can pass it to changeItemStatues.
                    Intent intent = getIntent();
                    intent.putExtra("mMimeSatisHeader", mMimeSatisHeader);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_LONG).show();
                }
                break;

            default:
				break;
        }
	}

    @Override
    public void onError(long id, Bundle extras, Exception e) {
        // A failed submit keeps the screen open for another try, while a failure of either loading
        // request closes it. The other two error callbacks follow the same split.
        if (id == 2) {
            dismissProgressDialog();
            Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getApplicationContext(), "该订单暂无满意度调查~", Toast.LENGTH_LONG).show();
        finish();

    }

    @Override
    public void onError(long id, Bundle extras, IOException ioe) {
        if (id == 2) {
            dismissProgressDialog();
            Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getApplicationContext(), "该订单暂无满意度调查~", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onNotOkay(long id, Bundle extras, int code, String content) {
        if (id == 2) {
            dismissProgressDialog();
            Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getApplicationContext(), "该订单暂无满意度调查~", Toast.LENGTH_LONG).show();
        finish();
    }

    private void setView(){
        // The header fields are filled only when the intent carried a header.
        if (mMimeSatisHeader != null) {
            String userName = "";
            if (!StringUtil.isNull(CitsApplication.getInstance().getUserName())) {
                userName = CitsApplication.getInstance().getUserName();
            } else if (!StringUtil.isNull(CitsApplication.getInstance().getTrueName())) {
                userName = CitsApplication.getInstance().getTrueName();
            } else if (!StringUtil.isNull(CitsApplication.getInstance().getLoginID())) {
                userName = CitsApplication.getInstance().getLoginID();
            }
			tv_login_man.setText(userName);
			tv_order_num.setText(mMimeSatisHeader.orderId);
            tv_num.setText(mMimeSatisHeader.orderNum);
            tv_group_num.setText(mMimeSatisHeader.teamNo);
            tv_group_name.setText(mMimeSatisHeader.teamName);
            tv_route_name.setText(mMimeSatisHeader.routeName);
		}
		
		if (mMimeSatisDetailBean != null && mMimeSatisDetailBean.questions != null) {
            for (int i = 0; i < mMimeSatisDetailBean.questions.size(); i++) {
                QuestionGroupBean questionGroupBean = mMimeSatisDetailBean.questions.get(i);
                // isgroup chooses the view class, and the commit loop relies on this same split to
                // read the answers.
                if (questionGroupBean.isgroup == 1) {
                    MimeSatisDetailItem mimeSatisDetailItem = new MimeSatisDetailItem(getApplicationContext());
                    mimeSatisDetailItem.addSubItem(mMimeSatisDetailBean.questions.get(i));
                    ll_question_container.addView(mimeSatisDetailItem);
                } else {
                    MimeSatisDetailItemNew mimeSatisDetailItem = new MimeSatisDetailItemNew(getApplicationContext());
                    mimeSatisDetailItem.addSubItem(mMimeSatisDetailBean.questions.get(i));
                    ll_question_container.addView(mimeSatisDetailItem);
                }
            }
		}
	}

	@Override
	public void lazyload() {
		
	}
	
    @Override
    public void initRequestData() {
        // The three title and URL pairs are added in id order, so request ids 0, 1 and 2 select
        // the list, content and commit URLs. Reordering these additions would send requests to the
        // wrong URL.
        requestTitleList.add("获取问卷调查");
        String l_travel_question_url = this.getString(R.string.l_travel_question_list);
        requestUrlList.add(l_travel_question_url);

        requestTitleList.add("获取问卷调查详细内容");
        String l_travel_question = this.getString(R.string.l_travel_question);
        requestUrlList.add(l_travel_question);

        requestTitleList.add("提交问卷调查");
        String l_travel_question_commit = this.getString(R.string.l_travel_question_commit);
        requestUrlList.add(l_travel_question_commit);
	}
    
    private void requestTravelQuestion(String channelId, String ordered) {
		// The same list request the list screen sends, but narrowed by channel and order ID.
		String loginId = CitsApplication.getInstance().getLoginID();
		
		// 生成json串
		String json_travel_question = JsonStringWriter.getTravelQuestion(loginId, channelId, ordered);
		// 生成token
		String token_travel_question = MD5.getInstance().encryption(json_travel_question);
		// 请求数据
		this.request(0, requestUrlList.get(0), token_travel_question, json_travel_question, MimeSatisResponseHandler.class);
	}
    
    /**
     * Only the channel identifies the questionnaire to load; the MD5 of its JSON body is the
     * token.
     */
    private void requestTravelQuestionContent(String channel) {
		// 生成json串
		String json_travel_question = JsonStringWriter.getTravelQuestionContent(channel);
		// 生成token
		String token_travel_question = MD5.getInstance().encryption(json_travel_question);
		// 请求数据
		this.request(1, requestUrlList.get(1), token_travel_question, json_travel_question, MimeSatisDetailResponseHandler.class);
	}

    private void commitTravelQuestionContent(MimeSatisCommitBean mimeSatisCommitBean, ArrayList<QuestionCommitBean> answer) {
        // The dialog shown here is dismissed by onResult case 2 or by any error callback for id 2.
        showProgressDialog();
        // 生成json串
        String json_travel_question_commit = JsonStringWriter.commitMimeSatis(mimeSatisCommitBean, answer);
        // 生成token
        String token_travel_question_commit = MD5.getInstance().encryption(json_travel_question_commit);
        // 请求数据
        this.request(2, requestUrlList.get(2), token_travel_question_commit, json_travel_question_commit, MimeSatisDetailCommitResponseHandler.class,false);
    }


    @Override
    public void resetList() {

    }
}
