/*
 * Shows a fixed explanation of the minimum number of travellers needed to form a group, using the
 * shared common-products layout. onCreate fills the title and message and makes back call
 * finish(), while onResume logs a visit.
 */
package com.dallalix.cits.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.util.StatisticsUtil;

//团队产品：最少成团数
public class ActivityMoreComProInstantConfirmation extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of setContentView so the title bar is removed before the layout is
        // attached.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_products);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.title_main_back);
        TextView title = (TextView) findViewById(R.id.title_mian_text);
        TextView content = (TextView) findViewById(R.id.cits_more_common_problems_message);
        title.setText("最少成团数");
        back.setVisibility(View.VISIBLE);
        content.setText(getString(R.string.min_number_of_clouds_message));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityMoreComProInstantConfirmation.this.finish();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Sent from onResume rather than onCreate, so returning from another screen counts as a
        // new view.
        StatisticsUtil.sendStatisticsInfo((CitsApplication) getApplication(),"CJWT","最少成团人数","CJWT","ZSCTRS");
    }
}
