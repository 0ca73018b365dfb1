/*
 * Shows one message held on the application object. When the activity is created it reads the
 * current ComMsg, stores it through ComMsgDao and fills in the title, time and content. A detail
 * button appears only when the message has a durl, and a tap passes that durl to AllSkipUtil if
 * isCanSkip accepts it. If no message is set, the text views keep their layout defaults and the
 * button keeps its layout visibility.
 */
package com.dallalix.cits.messagecenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.dallalix.cits.AllSkipUtil;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.messagecenter.bean.ComMsg;
import com.dallalix.cits.messagecenter.db.ComMsgDao;
import com.dallalix.cits.widget.CommonTitleBar;

public class ActivityMesssageDetailText extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail_text);
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle("消息");

		TextView tv_title = (TextView) findViewById(R.id.tv_title00);
		TextView tv_time = (TextView) findViewById(R.id.tv_time);
		TextView tv_content = (TextView) findViewById(R.id.tv_content);
		final ComMsg msg = CitsApplication.getInstance().getComMsg();
		LinearLayout ll_detail_button = (LinearLayout) findViewById(R.id.ll_detail_button);
		if (msg != null) {
			ComMsgDao comMsgDao = new ComMsgDao(this);
			try {
				// A DbException is only printed, so the message is still displayed when the insert
				// fails.
				comMsgDao.insertToDB(msg);
			} catch (DbException e) {
				e.printStackTrace();
			}
			tv_title.setText(msg.detailedTitle);
			tv_time.setText(msg.pushTime);
			tv_content.setText(msg.detailedText);
			// 跳转页面
			if (msg.durl == null || TextUtils.isEmpty(msg.durl)) {
				// INVISIBLE rather than GONE keeps the button's space in the layout.
				ll_detail_button.setVisibility(View.INVISIBLE);
			} else {
				ll_detail_button.setVisibility(View.VISIBLE);
				ll_detail_button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (AllSkipUtil.isCanSkip(msg.durl)) {
							AllSkipUtil mAllSkipUtil = AllSkipUtil
									.getInstance(getApplicationContext());
							mAllSkipUtil.skipToLocalActivity(msg.durl);
						}
					}
				});
			}
		}

	}
}
