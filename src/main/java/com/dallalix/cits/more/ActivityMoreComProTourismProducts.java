/*
 * Shows a fixed description of tour and holiday products in the shared common-products layout.
 * onCreate fills the title and message and turns the back arrow into a close control, and onResume
 * logs a statistics event on each visit.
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

// 团体产品：旅游度假产品
public class ActivityMoreComProTourismProducts extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept ahead of setContentView, since Android only accepts window features before content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_products);
        // This is the same back view used in the sibling screens; only the local variable name
        // differs.
        RelativeLayout leftArrow = (RelativeLayout) findViewById(R.id.title_main_back);
        TextView title = (TextView) findViewById(R.id.title_mian_text);
        title.setText("旅游度假产品");
        TextView content = (TextView) findViewById(R.id.cits_more_common_problems_message);
        content.setText(getString(R.string.tourism_products_message));
        leftArrow.setVisibility(View.VISIBLE);
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityMoreComProTourismProducts.this.finish();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtil.sendStatisticsInfo((CitsApplication) getApplication(),"CJWT","旅游度假产品","CJWT","LYDJCP");
    }
}
