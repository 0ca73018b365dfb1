/*
 * Shows a fixed explanation of the booking deposit in the shared common-products layout. onCreate
 * sets the title and body text and lets the back control close the screen, and onResume logs a
 * statistics event.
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

//团体产品：预订金
public class ActivityMoreComProClouds extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, because Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_products);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.title_main_back);
        TextView title = (TextView) findViewById(R.id.title_mian_text);
        TextView content = (TextView) findViewById(R.id.cits_more_common_problems_message);
        title.setText("预订金");
        back.setVisibility(View.VISIBLE);
        content.setText(getString(R.string.deposit_message));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityMoreComProClouds.this.finish();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so one event is sent per visit rather than per
        // creation.
        StatisticsUtil.sendStatisticsInfo((CitsApplication) getApplication(),"CJWT","预定金","CJWT","YDJ");
    }
}
