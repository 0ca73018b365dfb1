/*
 * Shows one message's title bar text, title, time and HTML content, all read from intent extras.
 * The "next" button routes by the url extra: four fixed codes open MessageActivity on a given tab,
 * "PushMorePage" returns to MainActivity, and any other non-empty value is passed to the running
 * MainActivity's page through doResult before MainActivity is brought forward.
 */
package com.dallalix.cits.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.application.AFactory;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.base.BaseActivity;
import com.dallalix.cits.util.StatisticsUtil;
import com.dallalix.cits.util.StringUtill;

/**
 *
 * @FileName	:MessageDetailsActivity.java
 * @Description :消息详情
 */
public class MessageDetailsActivity extends BaseActivity {

	private String titleBar;
	private String title;
	private String time;
	private String content;
	private String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_message_details);
		// initArgs must run before initView, which displays the fields it fills.
		initArgs();
		initView();
	}

	@Override
	public void initArgs(){
		super.initArgs();
		titleBar = getIntent().getStringExtra("titleBar");
		title = getIntent().getStringExtra("title");
		time = getIntent().getStringExtra("time");
		content = getIntent().getStringExtra("content");
		url = getIntent().getStringExtra("url");
	}

	@Override
	public void initView(){
		//TopBar
		TextView title_tv = (TextView) findViewById(R.id.title_mian_text);
		RelativeLayout title_back = (RelativeLayout) findViewById(R.id.title_main_back);
		//titlebar内的展示信息
		TextView head_title = (TextView)findViewById(R.id.act_message_details_title);
		TextView head_time = (TextView)findViewById(R.id.act_message_details_time);
		TextView head_content = (TextView)findViewById(R.id.act_message_details_content); 
		//新消息阅读按钮
		RelativeLayout right_btn = (RelativeLayout)findViewById(R.id.act_message_details_next);
		//添加事件
		right_btn.setOnClickListener(this);
		//button
		title_back.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(this);
		//设置详情
		title_tv.setText(titleBar);
		head_title.setText(title);
		head_time.setText(time);
		if(!StringUtill.isEmpty(content)){
			// Content is rendered as HTML only when non-empty; otherwise the view keeps whatever
			// text the layout gives it.
			head_content.setText(Html.fromHtml(content));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.act_message_details_next:
			// An empty or missing url makes the button do nothing.
			if(!StringUtill.isEmpty(url)){
				Intent intent = new Intent();
				// With CLEAR_TOP, if the target activity is already in the task, the activities
				// above it are closed.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//关闭其他所有Activity
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if("PushmessageAll".equals(url)){
					intent.setClass(this,MessageActivity.class);
					// MessageActivity.chooseMsgFragment decodes these codes, so 2 opens the tehui
					// tab and 1 the system tab.
					intent.putExtra("msg_tag", 0);
					startActivity(intent);
				}else if("PushmessageCoupon".equals(url)){
					intent.setClass(this,MessageActivity.class);
					intent.putExtra("msg_tag", 2);
					startActivity(intent);
				}else if("PushmessageTrip".equals(url)){
					intent.setClass(this,MessageActivity.class);
					intent.putExtra("msg_tag", 3);
					startActivity(intent);
				}else if("PushmessageSystem".equals(url)){
					intent.setClass(this,MessageActivity.class);
					intent.putExtra("msg_tag", 1);
					startActivity(intent);
				}else if("PushMorePage".equals(url)){
					intent.setClass(this, MainActivity.class);
					intent.addCategory(Intent.CATEGORY_HOME);
					startActivity(intent);
					finish();
				}else{
					// The route is sent at once, without the 3000 ms delay; if MainActivity is not
					// alive, the route is dropped and only the activity is started.
					if (AFactory.mainActivity != null) {
						AFactory.mainActivity.doResult(url,false);
					}
					intent.setClass(this,MainActivity.class);
					intent.addCategory(Intent.CATEGORY_HOME);
					startActivity(intent);
					finish();
				}
				
			}
			break;
		case R.id.title_main_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		//调用统计工具类发送信息
		StatisticsUtil.sendStatisticsInfo((CitsApplication)getApplication(), "XX", "消息详情", "XX", "XXDETAIL");
	}


}
