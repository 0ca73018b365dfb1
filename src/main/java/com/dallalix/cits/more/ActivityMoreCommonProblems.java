/*
 * Lists common-problem topics and opens a detail screen for each. onCreate binds the back control
 * and six topic buttons to this activity, and onClick maps the clicked view's id to one detail
 * activity. Each detail screen reuses one layout with different text, and finishing it returns
 * here. onResume logs a statistics event each time the list is shown.
 */
package com.dallalix.cits.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.util.StatisticsUtil;

// 常见问题界面
public class ActivityMoreCommonProblems extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Placed before setContentView because Android rejects window features requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.title_main_back);
        TextView title = (TextView) findViewById(R.id.title_mian_text);
        title.setText("常见问题");
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        // Every topic button shares this single listener, so adding a topic needs both a
        // registration here and a matching case in onClick.
        findViewById(R.id.act_common_confir).setOnClickListener(this);
        findViewById(R.id.act_common_product).setOnClickListener(this);
        findViewById(R.id.act_common_sign).setOnClickListener(this);
        findViewById(R.id.act_common_money).setOnClickListener(this);
        findViewById(R.id.act_common_people).setOnClickListener(this);
        findViewById(R.id.act_common_site).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.sendStatisticsInfo((CitsApplication) getApplication(),"CJWT","常见问题","CJWT","CJWT");
    }

    @Override
    public void onClick(View v) {
        // One explicit Intent is built per click. Only its target class changes between cases, and
        // the back case leaves it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.act_common_product:    //团体产品：旅游度假产品
                intent.setClass(ActivityMoreCommonProblems.this, ActivityMoreComProTourismProducts.class);
                startActivity(intent);
                break;
            case R.id.act_common_site:  //团产：余位需确认
                intent.setClass(ActivityMoreCommonProblems.this, ActivityMoreComProSiteCnfm.class);
                startActivity(intent);
                break;
            case R.id.act_common_sign:  //团产品：护照签证
                intent.setClass(ActivityMoreCommonProblems.this, ActivityMoreComProPassportOrVisa.class);
                startActivity(intent);
                break;
            case R.id.act_common_confir: //团产：即时确认
                intent.setClass(ActivityMoreCommonProblems.this, ActivityMoreComProInstantConfir.class);
                startActivity(intent);
                break;
            case R.id.act_common_money:  //团产：预订金
                intent.setClass(ActivityMoreCommonProblems.this, ActivityMoreComProClouds.class);
                startActivity(intent);
                break;
            case R.id.act_common_people: //团产：最少成团人数
                // The people button opens the minimum group size screen.
                intent.setClass(ActivityMoreCommonProblems.this, ActivityMoreComProInstantConfirmation.class);
                startActivity(intent);
                break;
            // Back is handled in the same switch because the title back control was registered
            // with this listener too.
            case R.id.title_main_back: //左箭头返回事件
                finish();
                break;
        }
    }
}
