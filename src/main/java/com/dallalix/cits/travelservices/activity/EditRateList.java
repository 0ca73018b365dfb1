/*
 * Lists the currencies added to the exchange-rate tool, leaving out the four defaults, and opens
 * Addcur to add more.
 */
package com.dallalix.cits.travelservices.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.net.activity.BaseActivity;
import com.dallalix.cits.travelservices.adapter.EditRateAdapter;
import com.dallalix.cits.bean.Currencybean;
import com.dallalix.cits.widget.CommonTitleBar;

import java.util.ArrayList;

public class EditRateList extends BaseActivity {

    public ListView listView;
    public EditRateAdapter editRateAdapter;
    /**
     * Filled in initView from the shared static list; the beans are the same objects, not copies.
     */
    public ArrayList<Currencybean> currencybeans = new ArrayList<Currencybean>();


    @Override
    public void setContentLayout() {
        setContentView(R.layout.travelservices_edit_rate);

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_top_bar);
        commonTitleBar.setTitle("编辑货币列表");
        findViewById(R.id.edit_curr).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.finance_list);
        for (Currencybean currencybean : ExchangeRateAccount.currencybeans) {
            // CNY, EUR, JPY and KRW are the codes initdata adds by default, so only added
            // currencies are listed.
            if (!currencybean.currencyflag.equals("CNY") && !currencybean.currencyflag.equals("EUR") && !currencybean.currencyflag.equals("JPY") && !currencybean.currencyflag.equals("KRW")) {
                currencybeans.add(currencybean);
            }
        }
        editRateAdapter = new EditRateAdapter(this, currencybeans);
        listView.setAdapter(editRateAdapter);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View v) {
        // Only edit_curr is handled; other ids fall through with no action.
        switch (v.getId()) {
            case R.id.edit_curr:
                Intent intent = new Intent(this, Addcur.class);
                startActivity(intent);
                break;
        }
    }
}
