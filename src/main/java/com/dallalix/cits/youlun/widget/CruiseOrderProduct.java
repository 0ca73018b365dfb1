/*
 * A list widget for the cruise add-on products in an order form, which also keeps a running price
 * total for those products. setData loads the elective and required lists into the adapter and
 * recomputes the total. setTouristNum passes a head count to the adapter and prices required items
 * per tourist. changeShow applies an edited product and recomputes the total. getPrice builds the
 * commit entries for order submission and adds to the same total_addtion_price field that
 * getToatalAddtionPrice reads. setData must run before any item is tapped, because onItemClick
 * starts the detail screen from the stored Activity.
 */
package com.dallalix.cits.youlun.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.youlun.activity.CruiseOrderProductActivity;
import com.dallalix.cits.youlun.adapter.CruiseProductAdapter;
import com.dallalix.cits.youlun.bean.CruiseOrderCommitBean;
import com.dallalix.cits.youlun.bean.CruiseOrderCommitBean.CruiseOrderProductCommit;
import com.dallalix.cits.youlun.bean.CruiseProductBean;
import com.dallalix.cits.youlun.bean.CruiseProductResultBean;

import java.util.ArrayList;

/**
 * Description: 自定义控件，邮轮订单认购界面，产品认购代码部分封装
 */
public class CruiseOrderProduct extends LinearLayout implements AdapterView.OnItemClickListener {
    private ListView mListView;

    /**
     * Request code for startActivityForResult; the host Activity gets it back in onActivityResult
     * and uses it to recognise a returning product edit.
     */
    public static final int CRUISE_PRODUCT = 0x1234;
    /**
     * Null until setData runs, and onItemClick needs it.
     */
    private Activity mActivity;

    /**
     * Shared total: both cacluTotalPrice overloads overwrite it, and getPrice may reset it or add
     * to it.
     */
    private double total_addtion_price;// 产品加价


    private CruiseProductAdapter cruiseProductAdapter;

    /**
     * Inflates the layout with attachToRoot true before initView, so findViewById can find the
     * inflated children.
     */
    public CruiseOrderProduct(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(
                R.layout.l_widget_cruise_order_product, this, true);
        initView();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.listview);
        cruiseProductAdapter = new CruiseProductAdapter(getContext());
        mListView.setAdapter(cruiseProductAdapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * The adapter gets the elective list and then the required list; the no-count recalculation
     * that follows prices every selected item by need_num.
     */
    public void setData(Activity mActivity,
                        CruiseProductResultBean mCruiseProductResultBean) {
        this.mActivity = mActivity;
        // 给listview设置数据
        cruiseProductAdapter.setDataList(mCruiseProductResultBean.elective,
                mCruiseProductResultBean.require);
        cruiseProductAdapter.notifyDataSetChanged();
        // 计算产品的总价格
        cacluTotalPrice();
    }

    /**
     * Recomputes with the overload that prices required items by this count, not by need_num.
     */
    public void setTouristNum(int num) {
        cruiseProductAdapter.setTouristNum(num);
        cruiseProductAdapter.notifyDataSetChanged();
        // 计算产品总价格
        cacluTotalPrice(num);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes the adapter directly. The bean goes in as an Intent extra, so it
        // must be Serializable or Parcelable.
        CruiseProductBean mCruiseProductBean = (CruiseProductBean) cruiseProductAdapter.getItem(position);
        Intent intent = new Intent(mActivity, CruiseOrderProductActivity.class);
        intent.putExtra("mCruiseProductBean", mCruiseProductBean);
        mActivity.startActivityForResult(intent, CRUISE_PRODUCT);
    }

    /**
     * Recomputes with the no-count overload, so required items are again priced by need_num.
     */
    public void changeShow(CruiseProductBean mCruiseProductBean) {
        cruiseProductAdapter.changeShow(mCruiseProductBean);
        // 计算产品总价格
        cacluTotalPrice();
    }

    /**
     * 计算产品总价格
     */
    public void cacluTotalPrice() {
        // Reset first so repeated calls do not pile up the sum.
        total_addtion_price = 0;

        ArrayList<CruiseProductBean> dataList = cruiseProductAdapter
                .getDataList();
        // When there is no list yet, the total stays 0.
        if (dataList == null) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            CruiseProductBean mCruiseProductBean = dataList.get(i);
            // Only selected items count; for example need_num 2 × prop_price 300 adds 600.
            if (mCruiseProductBean.is_need) {
                total_addtion_price += mCruiseProductBean.need_num
                        * mCruiseProductBean.prop_price;
            }
        }
    }

    /**
     * 计算产品总价格
     */
    public void cacluTotalPrice(int num) {
        // Reset first, as in the overload without a count.
        total_addtion_price = 0;

        ArrayList<CruiseProductBean> dataList = cruiseProductAdapter
                .getDataList();
        if (dataList == null) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            CruiseProductBean mCruiseProductBean = dataList.get(i);
            if (mCruiseProductBean.is_need) {
                // A required item is charged once per tourist whatever its need_num; for example
                // num 3 × prop_price 200 adds 600.
                if (mCruiseProductBean.required == 1)
                    total_addtion_price += num * mCruiseProductBean.prop_price;
                else
                    total_addtion_price += mCruiseProductBean.need_num
                            * mCruiseProductBean.prop_price;
            }
        }
    }

    /**
     * 获取产品价格
     */
    public ArrayList<CruiseOrderProductCommit> getPrice(
            CruiseOrderCommitBean mCruiseOrderCommitBean, boolean needNoRequire) {
        // The order's first tourist (needNoRequire) starts the sum; later tourists add to it.
        if (needNoRequire)
            total_addtion_price = 0;
        // When needNoRequire is false the total is not reset, so this call adds to whatever value
        // the field already holds.
        ArrayList<CruiseProductBean> dataList = cruiseProductAdapter
                .getDataList();
        ArrayList<CruiseOrderProductCommit> productList = new ArrayList<CruiseOrderCommitBean.CruiseOrderProductCommit>();
        // A missing data list returns null, not an empty list, so callers must check for null.
        if (dataList == null) {
            productList = null;
        } else {
            // Takes every item with required == 1, whether or not is_need is set. Each gets num 1,
            // so two required items at 100 and 250 add 350.
            if (!needNoRequire) {// 只取必选产品
                for (int i = 0; i < dataList.size(); i++) {
                    CruiseProductBean mCruiseProductBean = dataList
                            .get(i);
                    if (mCruiseProductBean.required == 1) {
                        // CruiseOrderProductCommit is an inner class, so each instance must be
                        // created through the outer order bean.
                        CruiseOrderProductCommit mCruiseOrderProductCommit = mCruiseOrderCommitBean.new CruiseOrderProductCommit();
                        mCruiseOrderProductCommit.additionId = mCruiseProductBean.addition_id;
                        mCruiseOrderProductCommit.num = 1;
                        mCruiseOrderProductCommit.costPrice = mCruiseProductBean.cost;
                        mCruiseOrderProductCommit.salePrice = mCruiseProductBean.prop_price;

                        total_addtion_price += mCruiseOrderProductCommit.num
                                * mCruiseProductBean.prop_price;

                        productList.add(mCruiseOrderProductCommit);
                    }
                }
            } else {// 取所有已选产品
                for (int i = 0; i < dataList.size(); i++) {
                    CruiseProductBean mCruiseProductBean = dataList
                            .get(i);
                    // Takes every selected item. Required ones count 1 and the rest count
                    // need_num, so a required item at 100 plus an optional one with need_num 2 at
                    // 50 add 200.
                    if (mCruiseProductBean.is_need) {
                        CruiseOrderProductCommit mCruiseOrderProductCommit = mCruiseOrderCommitBean.new CruiseOrderProductCommit();
                        mCruiseOrderProductCommit.additionId = mCruiseProductBean.addition_id;
                        if (mCruiseProductBean.required == 1)
                            mCruiseOrderProductCommit.num = 1;
                        else
                            mCruiseOrderProductCommit.num = mCruiseProductBean.need_num;
                        mCruiseOrderProductCommit.costPrice = mCruiseProductBean.cost;
                        mCruiseOrderProductCommit.salePrice = mCruiseProductBean.prop_price;

                        total_addtion_price += mCruiseOrderProductCommit.num
                                * mCruiseProductBean.prop_price;

                        productList.add(mCruiseOrderProductCommit);
                    }
                }
            }
        }
        return productList;
    }

    /**
     * 获产品总金额
     */
    public double getToatalAddtionPrice() {
        // Returns whatever the last recalculation or getPrice call left in the field.
        return total_addtion_price;
    }

}
