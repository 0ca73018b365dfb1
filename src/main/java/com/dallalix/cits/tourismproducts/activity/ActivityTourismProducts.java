/*
 * Shows a paged, filterable list of tourism products and opens a product's detail screen when a
 * row is tapped. Each page is requested as a JSON body whose MD5 digest is sent along as the
 * token; results come back through onResult, which appends them to the shared list behind the
 * adapter. mCurrentPage is the shared cursor: it is incremented before each next-page request, and
 * set back to 1 when a new filter arrives from the type-picker screen. A page of fewer than 10
 * items marks the end of the list and removes the loading footer.
 */
package com.dallalix.cits.tourismproducts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.activity.BasePageRequestActivity;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.tourismproducts.adapter.TourismProductsAdapter;
import com.dallalix.cits.tourismproducts.entity.TourismProductInfo;
import com.dallalix.cits.tourismproducts.entity.TourismProductTypeInfo;
import com.dallalix.cits.tourismproducts.operationhandler.TourismProductListResponseHandler;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.util.ArrayList;

public class ActivityTourismProducts extends BasePageRequestActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Index into both requestUrlList and requestTitleList; it matches because initRequestData adds
	 * this screen's single entry first.
	 */
	private final int REQUEST_TOURISM_PRODUCTS = 0;

	private ArrayList<TourismProductInfo> tourismProductInfos;
	private TourismProductsAdapter tourismProductAdapter;
	/**
	 * Filter chosen on the type-picker screen; null until a filter has been picked, which selects
	 * unfiltered requests.
	 */
	private TourismProductTypeInfo mTourismProductTypeInfo;
	private TourismProductTypeInfo mTourismPriceTypeInfo;
	/**
	 * Page number of the last request; 0 means nothing has been requested yet, so the first
	 * pre-increment asks for page 1.
	 */
	private int mCurrentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_tourism_product);
		// Must run before the first request, because requestTourismProductList reads the URL that
		// this adds to requestUrlList.
		initRequestData();

		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.tourism_products));

		listview = (ListView) findViewById(R.id.listview_tickets);
		// The footer holds the loading indicator and is not selectable; onResult removes it once
		// the last page has arrived.
		listview.addFooterView(createFooterView(), null, false);
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(this);

		tourismProductAdapter = new TourismProductsAdapter(this);
		listview.setAdapter(tourismProductAdapter);

		// The adapter keeps this list instance, so later clear/addAll calls on it followed by
		// notifyDataSetChanged refresh the rows.
		tourismProductInfos = new ArrayList<TourismProductInfo>();
		tourismProductAdapter.setList(tourismProductInfos);

		createEmptyView();

		showProgressbar();
		showFooterProgressbar();

		// First load: page 1, with empty type and price codes meaning no filter.
		requestTourismProductList(++mCurrentPage, 1, "", "");
		
		findViewById(R.id.product_search).setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TourismProductInfo tourismProductInfo = (TourismProductInfo) listview
				.getItemAtPosition(position);
		// Only the product id and today's date are passed on; the detail screen loads the rest
		// itself.
		ActivitySkipUtil.skipToTourismProductDetail(this,tourismProductInfo.getId(), CommonUtil.getCurrentDate(), false);
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// A null result with rows already shown only stops adding; a toast and the empty state
		// appear only when the list is still empty.
		showNodata();
		ArrayList<TourismProductInfo> tempTourismProducts = (ArrayList<TourismProductInfo>) result.results;
		if (tempTourismProducts == null) {
			if (tourismProductInfos.size() == 0) {
				LogUtil.showShortToast(this, "未搜索到相关的用品信息");
				showNothing();
			}
		} else {
			LogUtil.V(tempTourismProducts.toString());
			
			// A short page is treated as the last one: for example, 10 items leave paging open,
			// while 7 set isEnd and drop the footer.
			if(tempTourismProducts.size() < 10){
				LogUtil.V("全部加载完成");
				isEnd = true;
				removeListFooterView();
			}

			// Page 1 replaces the list instead of appending, so a filter change or reset does not
			// keep stale rows.
			if (mCurrentPage == 1) {
				tourismProductInfos.clear();
			}
			tourismProductInfos.addAll(tempTourismProducts);
			tourismProductAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode) {
			Bundle extras = data.getExtras();
			switch (requestCode) {
			// Same request code that onClick uses to start the type-picker screen.
			case 4369:
				tourismProductInfos.clear();
				tourismProductAdapter.notifyDataSetChanged();
				showProgressbar();
				showFooterProgressbar();
				// These locals shadow the fields and are copied into them below, so later pages
				// and retries reuse the same filter.
				TourismProductTypeInfo mTourismProductTypeInfo = (TourismProductTypeInfo) extras.getSerializable("producttypeinfo");
				TourismProductTypeInfo mTourismPriceTypeInfo = (TourismProductTypeInfo) extras.getSerializable("pricetypeinfo");
				this.mTourismProductTypeInfo = mTourismProductTypeInfo;
				this.mTourismPriceTypeInfo = mTourismPriceTypeInfo;
				// Restarts at page 1 so that onResult clears the list before adding the filtered
				// results.
				mCurrentPage = 1;
				requestTourismProductList(mCurrentPage,1,mTourismProductTypeInfo.getCode_id(), mTourismPriceTypeInfo.getCode_id());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.txt_no_data:
			if(mTourismProductTypeInfo == null){
				// Retry re-requests the current page number without incrementing it.
				requestTourismProductList(mCurrentPage,1,"", "");
			}else{
				requestTourismProductList(mCurrentPage,1, mTourismProductTypeInfo.getCode_id(), mTourismPriceTypeInfo.getCode_id());
			}
			break;
		case R.id.product_search:
			intent = new Intent(getApplicationContext(),ActivityTourismProductTypes.class);
			startActivityForResult(intent, 4369);
			break;
		}
	}
	
	@Override
	public void lazyload() {
		if(mTourismProductTypeInfo == null){
			requestTourismProductList(++mCurrentPage,1,"", "");
		}else{
			requestTourismProductList(++mCurrentPage,1, mTourismProductTypeInfo.getCode_id(), mTourismPriceTypeInfo.getCode_id());
		}
	}

	@Override
	public void initRequestData() {
		requestTitleList.add("旅游商品列表");

		String tourism_products_query_url = getString(R.string.tourism_products_query_url);
		requestUrlList.add(tourism_products_query_url);
	}
	
	private void requestTourismProductList(int currengPage, int ispage, String type, String price) {
		String json_cits_tourism_products = JsonStringWriter.getTourismProductsJson(currengPage, ispage, type, price);
		// The MD5 of the exact JSON body is sent as the token, so the body must not change after
		// it is hashed.
		String token_tourism_products = MD5.getInstance().encryption(json_cits_tourism_products);
		request(REQUEST_TOURISM_PRODUCTS, requestUrlList.get(REQUEST_TOURISM_PRODUCTS), token_tourism_products, json_cits_tourism_products, 
				TourismProductListResponseHandler.class);
	}

	@Override
	public void resetList() {
		// Back to 0 so that the next pre-incremented request is page 1 and onResult replaces the
		// rows.
		mCurrentPage = 0;
		// The footer may have been removed when the last page arrived; it is added back only if
		// absent, so it never appears twice.
		if (listview.getFooterViewsCount() == 0) {
			listview.addFooterView(createFooterView(), null, false);
		}
		tourismProductInfos.clear();
		tourismProductAdapter.notifyDataSetChanged();
		showProgressbar();
		showFooterProgressbar();
	}

}
