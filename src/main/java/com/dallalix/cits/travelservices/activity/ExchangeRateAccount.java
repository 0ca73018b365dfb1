/*
 * Converts an entered amount from a base currency into a list of other currencies, using rates
 * fetched from a remote query service. The base currency and the list live in static fields shared
 * with EditRateList and are reset only in finish, so they outlast moves between screens. onResume
 * and the header's count button call refresh. refresh builds a query of base-to-target pairs and
 * shows a blocking progress dialog; on reply it writes a rounded rate into each bean's hl and
 * hands the list and amount to Exchangerateadapter. When the adapter reports a choice through
 * upload, that currency becomes the base and refresh runs again.
 */
package com.dallalix.cits.travelservices.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.net.activity.BaseActivity;
import com.dallalix.cits.net.network.HttpRequestAsyncTask;
import com.dallalix.cits.net.network.Request;
import com.dallalix.cits.net.network.RequestMaker;
import com.dallalix.cits.travelservices.adapter.Exchangerateadapter;
import com.dallalix.cits.bean.Currencybean;
import com.dallalix.cits.travelservices.response.Currbeanresponse;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class ExchangeRateAccount extends BaseActivity implements Exchangerateadapter.Upload {

    public ListView finance_list;
    public ImageView countryflag;
    public TextView top_descript;

    private EditText input_num;

    /**
     * Base currency that all rates are quoted from; null means the defaults have not been loaded
     * yet.
     */
    public static Currencybean currencybean;
    /**
     * Target currencies in display order; refresh relies on this order matching the order of rates
     * in the reply.
     */
    public static ArrayList<Currencybean> currencybeans = new ArrayList<Currencybean>();
    /**
     * Set by the text watcher when the typed amount is zero or negative, telling afterTextChanged
     * to clear the field.
     */
    public boolean flag;
    public Exchangerateadapter exchangerateadapter;

    @Override
    public void setContentLayout() {

        setContentView(R.layout.travelservices_l_activity_exchangerate);
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_top_bar);
        commonTitleBar.setTitle("汇率计算工具");
        // Defaults are loaded only when no base exists, so a list kept from an earlier visit is
        // not filled twice.
        if (currencybean == null) {
            initdata();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        //拼接查询字段
        try {
            StringBuilder sqlbuilder = new StringBuilder("select id,Rate from yahoo.finance.xchange where pair in(");
            for (Currencybean currencybeanbelow : currencybeans) {
                // Beans matching the base by descript get no pair; with base USD and targets CNY
                // and EUR the query ends in pair in("USDCNY","USDEUR").
                if (!currencybeanbelow.descript.equals(currencybean.descript)) {
                    sqlbuilder.append("\"" + currencybean.currencyflag + currencybeanbelow.currencyflag + "\",");
                }
            }
            // Drops the trailing comma left by the last pair before the closing parenthesis is
            // added.
            String sql = sqlbuilder.toString().substring(0, sqlbuilder.toString().length() - 1);
            sql = sql + ")";

            Request request = RequestMaker.getInstance().getCurr(sql);
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在刷新页面...");
            //进度条不可以取消
            progressDialog.setCancelable(false);
            //点击外面不可以消失
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            try {
                progressDialog.show();
            } catch (WindowManager.BadTokenException e) {

                e.printStackTrace();
            }
            CitsApplication.getInstance().requestNetWork(request, "http://query.yahooapis.com", new HttpRequestAsyncTask.OnCompleteListener<Currbeanresponse>() {
                @Override
                public void onComplete(Currbeanresponse result, String resultString) {
                    if (progressDialog != null) {
                        // The dialog is dismissed on every reply, including a null result.
                        progressDialog.dismiss();
                    }
                    if (result != null) {
                        if (!TextUtils.isEmpty(result.json)) {
                            JSONObject object = (JSONObject) JSON.parse(result.json);
                            JSONObject query = object.getJSONObject("query");
                            JSONObject results = query.getJSONObject("results");
                            if (currencybeans.size() > 1) {
                                // With more than one target, the reply's rate is read as an array
                                // in request order; k walks that array and moves only for beans
                                // that asked for a pair.
                                JSONArray rate = results.getJSONArray("rate");
                                for (int i = 0, k = 0; i < currencybeans.size(); i++) {
                                    double rat;
                                    // a bean equal to the base asked for no pair: rate 1, no entry
                                    if (currencybeans.get(i).descript.equals(currencybean.descript)) {
                                        currencybeans.get(i).hl = 1d;
                                        continue;
                                    }
                                    JSONObject json = rate.getJSONObject(k++);
                                    // A rate of "N/A" becomes -1, marking a pair with no quote.
                                    if (json.getString("Rate").equals("N/A")) {
                                        rat = -1d;
                                    } else {
                                        rat = json.getDouble("Rate");
                                    }

                                    //进行四舍五入
                                    DecimalFormat df = new DecimalFormat("#.0000", DecimalFormatSymbols.getInstance(Locale.US));
                                    // The pattern keeps four decimals, and the US symbols make the
                                    // separator a dot, so Double.valueOf can parse it back;
                                    // 6.45678 becomes 6.4568.
                                    rat = Double.valueOf(df.format(rat));
                                    currencybeans.get(i).hl = rat;
                                }
                                // An empty field leaves the adapter's previous amount in place.
                                if (!TextUtils.isEmpty(input_num.getText())) {
                                    exchangerateadapter.setNum(Double.parseDouble(input_num.getText().toString()));
                                }
                                exchangerateadapter.refreshlist(currencybeans);

                            } else {
                                // A single target gives one rate object instead of an array, and
                                // its value goes to each bean in the list, which here holds at
                                // most one.
                                JSONObject json = results.getJSONObject("rate");
                                for (int i = 0; i < currencybeans.size(); i++) {
                                    double rate;
                                    if (json.getString("Rate").equals("N/A")) {
                                        rate = -1;
                                    } else {
                                        rate = json.getDouble("Rate");
                                    }
                                    //进行四舍五入
                                    DecimalFormat df = new DecimalFormat("#.0000", DecimalFormatSymbols.getInstance(Locale.US));
                                    rate = Double.valueOf(df.format(rate));
                                    currencybeans.get(i).hl = rate;
                                }
                                if (!TextUtils.isEmpty(input_num.getText())) {
                                    exchangerateadapter.setNum(Double.parseDouble(input_num.getText().toString()));
                                }
                                exchangerateadapter.refreshlist(currencybeans);
                            }
                        }
                    }
                }
            });


        } catch (Exception e) {
            // Any failure while building or sending the request is printed, and the list keeps its
            // last rates.
            e.printStackTrace();
        }
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {

        View headView = View.inflate(this, R.layout.header_huilv, null);
        //刷新按钮
        headView.findViewById(R.id.count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty amount only shows a toast; refresh is not run.
                if (StringUtil.isNull(input_num.getText().toString())) {
                    LogUtil.showShortToast(ExchangeRateAccount.this, "请输入计算数值");
                } else {
                    refresh();
                }
            }
        });
        input_num = (EditText) headView.findViewById(R.id.input_num);
        countryflag = (ImageView) headView.findViewById(R.id.countryflag);
        top_descript = (TextView) headView.findViewById(R.id.top_descript);
        // The amount starts at 1.0000 and is parsed into the adapter below.
        input_num.setText("1.0000");
        // Reads currencybean, so it must already be set, as initdata does when it is null.
        countryflag.setImageBitmap(BitmapFactory.decodeResource(getResources(), currencybean.picid));
        top_descript.setText(currencybean.descript);
        input_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!TextUtils.isEmpty(s)) {

                        if (Double.parseDouble(s + "") <= 0) {
                            showToast("输入必须大于0");
                            flag = true;
                        } else {
                            flag = false;
                        }

                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Entering 0 or -5 shows the toast and then empties the field here.
                if (flag) {
                    s.clear();
                }
            }
        });

        finance_list = (ListView) findViewById(R.id.finance_list);
        // The header is added before setAdapter, which ListView required on older platform
        // versions.
        finance_list.addHeaderView(headView);

        // Passing this as the Upload callback lets the adapter call upload.
        exchangerateadapter = new Exchangerateadapter(this, currencybeans, this);
        exchangerateadapter.setNum(Double.parseDouble(input_num.getText().toString()));
        finance_list.setAdapter(exchangerateadapter);
        findViewById(R.id.edit_curr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ExchangeRateAccount.this, EditRateList.class);
                startActivity(intent);

            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View v) {


    }

    /**
     * Swaps the chosen row with the base: for base USD and EUR at positon 2, slot 2 becomes USD
     * and EUR becomes the base. The header shows currencybean1 rather than the bean taken from the
     * list. The amount num is shown rounded to four decimals, and refresh fetches rates for the
     * new base.
     */
    @Override
    public void upload(Currencybean currencybean1, int positon, double num) {

        Currencybean currencybean3 = currencybeans.get(positon);
        currencybeans.set(positon, currencybean);
        currencybean = currencybean3;
        countryflag.setImageBitmap(BitmapFactory.decodeResource(getResources(), currencybean1.picid));
        top_descript.setText(currencybean1.descript);
        DecimalFormat df = new DecimalFormat("#.0000", DecimalFormatSymbols.getInstance(Locale.US));
        input_num.setText(df.format(num));
        refresh();

    }

    /**
     * Sets USD as the base with rate 1 and appends CNY, EUR, JPY and KRW without clearing the
     * list; only finish empties the list, and it also nulls the base that guards this call.
     */
    public static void initdata() {

        currencybean = new Currencybean();
        currencybean.hl = 1.0000;
        currencybean.descript = "USD-美元";
        currencybean.picid = R.drawable.zz_usd;
        currencybean.letter = "M";
        currencybean.currencyflag = "USD";

        Currencybean currentrmb = new Currencybean();
        currentrmb.descript = "CNY-人民币";
        currentrmb.picid = R.drawable.zz_cny;
        currentrmb.letter = "R";
        currentrmb.currencyflag = "CNY";

        currencybeans.add(currentrmb);

        Currencybean currentoy = new Currencybean();
        currentoy.descript = "EUR-欧元";
        currentoy.picid = R.drawable.zz_eur;
        currentoy.letter = "O";
        currentoy.currencyflag = "EUR";
        currencybeans.add(currentoy);

        Currencybean currentjapp = new Currencybean();
        currentjapp.descript = "JPY-日元";
        currentjapp.picid = R.drawable.zz_jpy;
        currentjapp.letter = "R";
        currentjapp.currencyflag = "JPY";
        currencybeans.add(currentjapp);

        Currencybean nflt = new Currencybean();
        nflt.descript = "KRW-韩元";
        nflt.picid = R.drawable.zz_krw;
        nflt.letter = "H";
        nflt.currencyflag = "KRW";
        currencybeans.add(nflt);


    }

    @Override
    public void finish() {
        // Clearing the static state makes the next launch start again from the defaults and drops
        // any added currencies from the shared list.
        super.finish();
        currencybean = null;
        currencybeans.clear();
    }
}
