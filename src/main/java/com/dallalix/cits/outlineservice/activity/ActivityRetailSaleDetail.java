/*
 * Shows one retail store's details, read from the launching intent, and records a page-view
 * statistic on each resume. The store object fills the name, district, phone, address and city
 * label, and back navigation just finishes the activity.
 */
package com.dallalix.cits.outlineservice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.base.BaseActivity;
import com.dallalix.cits.entity.RetailSalesInfo;
import com.dallalix.cits.util.StatisticsUtil;
import com.dallalix.cits.util.StringUtill;

public class ActivityRetailSaleDetail extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_retails_sale_details);
         // Callers must put a serializable RetailSalesInfo under the key retailSalesInfo. Without
         // it this is null and every text view keeps its layout content.
         RetailSalesInfo retailSalesInfo = (RetailSalesInfo) getIntent().getSerializableExtra("retailSalesInfo");
        TextView name = (TextView) findViewById(R.id.act_retails_sale_details_storeName);
        TextView quXian = (TextView)findViewById(R.id.act_retails_sale_details_storeQu);
        TextView address = (TextView)findViewById(R.id.act_retails_sale_details_storeAddress);
        TextView phone = (TextView)findViewById(R.id.act_retails_sale_details_storePhone);
        TextView tvLocation = (TextView) findViewById(R.id.tv_location_sale_details);

        // The city label is replaced only by a non-empty city name, so an empty value leaves the
        // layout text.
        if(retailSalesInfo != null &&!StringUtill.isEmpty(retailSalesInfo.getCity_name())){
                tvLocation.setText(retailSalesInfo.getCity_name());
        }
        // This back control closes the screen through its own listener, independent of onClick
        // below.
        findViewById(R.id.rl_back_sale_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (retailSalesInfo != null) {
            name.setText(retailSalesInfo.getStoreName());
            quXian.setText(retailSalesInfo.getArea_name());
            phone.setText(retailSalesInfo.getTel());
            address.setText(retailSalesInfo.getStoreAdd());
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Only the title back id is handled here, and other ids get just the base handling.
            case R.id.title_main_back:
                finish();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning to this screen sends the statistic again.
        StatisticsUtil.sendStatisticsInfo((CitsApplication) getApplication(),"XXFWWL","门店详情","XXFWWL","MDXQ");
    }

}
