/*
 * Explains that remaining seats need confirmation, using the shared common-products layout.
 * onCreate sets the title and message text and makes back finish the activity, and onResume sends
 * a statistics event whenever the screen becomes visible.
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

//团体产品：余位确认
public class ActivityMoreComProSiteCnfm extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because requesting a window feature after content is
        // added makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_products);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.title_main_back);
        TextView title = (TextView) findViewById(R.id.title_mian_text);
        TextView content = (TextView) findViewById(R.id.cits_more_common_problems_message);
        title.setText("余位需确认");
        back.setVisibility(View.VISIBLE);
        content.setText(getString(R.string.site_confirm_details));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing removes this screen so the previous one shows again, such as the
                // common-problems list that launches it.
                ActivityMoreComProSiteCnfm.this.finish();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtil.sendStatisticsInfo((CitsApplication) getApplication(),"CJWT","余位需确认","CJWT","YWXQR");
    }
}
