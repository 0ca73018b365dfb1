/*
 * Lists the logged-in user's satisfaction surveys and sends a tapped entry either to a view of its
 * answers or to a screen for filling it in. onCreate registers the single list URL, builds the
 * list view and sends request 0. onResult receives the parsed MimeSatisListResultBean and fills a
 * MimeSatisAdapter. onItemClick opens the fill-in screen with REQUEST_CODE_SATIS, and
 * onActivityResult passes the header that screen returns to the adapter, so the tapped row's
 * status updates without a reload.
 */
package com.dallalix.cits.travelservices.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.BasePageRequestActivity;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.travelservices.adapter.MimeSatisAdapter;
import com.dallalix.cits.travelservices.bean.MimeSatisHeader;
import com.dallalix.cits.travelservices.bean.MimeSatisListResultBean;
import com.dallalix.cits.travelservices.operationhandler.MimeSatisResponseHandler;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;

/**
 * 
 * 我的满意度调查列表
 */
public class MimeSatisActivity extends BasePageRequestActivity implements AdapterView.OnItemClickListener {

	/**
	 * Request code for the fill-in screen; onActivityResult acts only on results that carry this
	 * code.
	 */
	private static final int REQUEST_CODE_SATIS = 4354;

    private MimeSatisAdapter mimeSatisAdapter;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before requestTravelQuestion, which reads index 0 of the requestUrlList filled
		// here.
		initRequestData();
		setContentView(R.layout.l_activity_itravel);
		// 标题栏
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		titleBar.setTitle("我的满意度");

		listview = (ListView) findViewById(R.id.listview_tickets);
		// The footer is added as non-selectable, so a tap on it does not reach onItemClick as an
		// item.
		listview.addFooterView(createFooterView(), null, false);
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(this);

		// 暂无数据
		createEmptyView();

		// 请求数据
		requestTravelQuestion(null, null);
	}


	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
        // 处理请求结果
        int requestId = (int) id;
        switch (requestId) {
            case 0:
            /* 问卷调查列表 */
                showNodataDefault();
                // The cast relies on MimeSatisResponseHandler putting a MimeSatisListResultBean in
                // result.obj. A null bean, null headers or empty headers all leave the no-data
                // view showing.
                final MimeSatisListResultBean mMimeSatisListResultBean = (MimeSatisListResultBean) result.obj;
                if (mMimeSatisListResultBean == null || mMimeSatisListResultBean.headers == null) {
                    showNodataDefault();
                } else {
                    // A new adapter is built on every result and replaces whatever the list showed
                    // before.
                    mimeSatisAdapter = new MimeSatisAdapter(getApplicationContext());
                    if (mMimeSatisListResultBean.headers == null || mMimeSatisListResultBean.headers.size() <= 0) {
                        showNodataDefault();
                    } else {
                        mimeSatisAdapter.setDataList(mMimeSatisListResultBean.headers);
                        listview.setAdapter(mimeSatisAdapter);
                    }
                }
                // The footer is removed whichever outcome was reached.
                removeListFooterView();
                break;
        }
	}

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 is used directly as the adapter index, because the list has a footer but no header
        // views.
        MimeSatisHeader mMimeSatisHeader = (MimeSatisHeader) mimeSatisAdapter.getItem(arg2);

        // 返回日期 yyyyMMdd
        String limitTime = mMimeSatisHeader.returnDate.substring(0, 10).replace("-", "");
        // returnDate must be at least ten characters long. Its first ten, in yyyy-MM-dd form, lose
        // their hyphens to become yyyyMMdd before CommonUtil.parseStr1 classifies them.
        String type = CommonUtil.parseStr1(limitTime);
        // The tap does something only when parseStr1 returns "1"; any other value ignores it
        // without a message.
        if ("1".equals(type)) {
            // A non-null questFlg other than "0" opens the read-only result view. A null or "0"
            // questFlg opens the fill-in screen and expects a result back. Both branches need a
            // non-empty channel, which the detail screen sends with its requests.
            if (mMimeSatisHeader.questFlg != null && !"0".equals(mMimeSatisHeader.questFlg)) {
                if (!StringUtil.isNull(mMimeSatisHeader.channel)) {
                    ActivitySkipUtil.skipToMimeSatisShowDetail(MimeSatisActivity.this, mMimeSatisHeader);
                } else {
                    Toast.makeText(getApplicationContext(), "获取满意度调查结果失败~", Toast.LENGTH_LONG).show();
                }
            } else {
                if (!StringUtil.isNull(mMimeSatisHeader.channel)) {
                    ActivitySkipUtil.skipToMimeSatisDetail(MimeSatisActivity.this, mMimeSatisHeader, REQUEST_CODE_SATIS);
                } else {
                    Toast.makeText(getApplicationContext(), "该订单暂无满意度调查~", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The detail screen returns RESULT_OK only after a successful submit, and it puts the same
		// header under "mMimeSatisHeader".
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_SATIS :
					MimeSatisHeader mMimeSatisHeader = (MimeSatisHeader) data.getSerializableExtra("mMimeSatisHeader");
					mimeSatisAdapter.changeItemStatues(mMimeSatisHeader);
					break;

			default:
				break;
			}
		}
	}

    @Override
    public void lazyload() {

    }

    @Override
    public void initRequestData() {
        // The title and URL are added at matching positions, so request id 0 pairs with both.
        requestTitleList.add("获取问卷调查");

        String l_travel_question_url = this.getString(R.string.l_travel_question_list);
        requestUrlList.add(l_travel_question_url);
    }
    
    private void requestTravelQuestion(String channelId, String ordered) {
		// Sends the login ID with the given channel and order; onCreate passes null for both to
		// fetch all of this user's surveys. The MD5 of the JSON body goes along as the token.
		String loginId = CitsApplication.getInstance().getLoginID();
		
		// 生成json串
		String json_travel_question = JsonStringWriter.getTravelQuestion(loginId, channelId, ordered);
		// 生成token
		String token_travel_question = MD5.getInstance().encryption(json_travel_question);
		// 请求数据
		this.request(0, requestUrlList.get(0), token_travel_question, json_travel_question, MimeSatisResponseHandler.class);
	}

    @Override
    public void resetList() {

    }
}
