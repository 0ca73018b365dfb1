/*
 * Shows a fixed explanation of instant confirmation in the shared common-products layout. onCreate
 * fills the title and message views and makes the back control finish the activity, and onResume
 * reports a statistics event each time the screen is shown.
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

//团体产品：即时确认
public class ActivityMoreComProInstantConfir extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to precede setContentView, because Android throws if a window feature is requested
        // after content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_products);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.title_main_back);
        TextView title = (TextView) findViewById(R.id.title_mian_text);
        TextView content = (TextView) findViewById(R.id.cits_more_common_problems_message);
        title.setText("即时确认");
        back.setVisibility(View.VISIBLE);
        content.setText(getString(R.string.instant_confirmation_content));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity returns to whatever screen started it, such as the
                // common-problems list.
                ActivityMoreComProInstantConfir.this.finish();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtil.sendStatisticsInfo((CitsApplication) getApplication(),"CJWT","即时确认","CJWT","JSQR");
    }
}
