/*
 * Lets the user pick one price type from a list and hands the choice back to the starting
 * activity. The caller passes the price list, a position and a flag as extras. onCreate builds the
 * list, and onItemClick returns the chosen PriceInfo together with the unchanged position, then
 * closes the screen.
 */
package com.dallalix.cits.tourismticket.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.tourismticket.adapter.TourismTicketTypeAdapter;
import com.dallalix.cits.tourismticket.domain.PriceInfo;
import com.dallalix.cits.widget.CommonTitleBar;

import java.util.ArrayList;

public class ActivityTicketPriceTypeChoose extends Activity implements
		AdapterView.OnItemClickListener {

	private ArrayList<PriceInfo> priceInfoList;
	/**
	 * Slot index given by the caller, sent back untouched in the result.
	 */
	private int pricePosition;
	private ListView listview_pricetypes;
	private TourismTicketTypeAdapter ticketTypeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The airline choice layout is reused, and its list view is looked up below.
		setContentView(R.layout.cits_airline_choose);
		Bundle extras = getIntent().getExtras();
		pricePosition = extras.getInt("priceposition");
		priceInfoList = (ArrayList<PriceInfo>) extras.getSerializable("priceinfos");
		int flag = extras.getInt("flag");

		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		// Flags 11 and 12 both set the same title; any other value keeps the title from the
		// layout.
		if (11 == flag) {
			common_top_bar.setTitle(getString(R.string.pricetype_choose));
		} else if (12 == flag) {
			common_top_bar.setTitle(getString(R.string.pricetype_choose));
		}

		listview_pricetypes = (ListView) findViewById(R.id.airline_choose_listview);

		ticketTypeAdapter = new TourismTicketTypeAdapter(this);
		listview_pricetypes.setAdapter(ticketTypeAdapter);
		listview_pricetypes.setOnItemClickListener(this);

		// The adapter is attached even without data, so a missing list shows an empty list.
		if (priceInfoList != null) {
			ticketTypeAdapter.setList(priceInfoList);
		}
	}

	/*
	 * 选择价格类型列表的处理，返回选择的价格类型信息到Activity
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("position", pricePosition);
		// The item is taken from the list view at the clicked position, while the stored
		// pricePosition, not the click position, goes under "position".
		bundle.putSerializable("priceinfo", (PriceInfo) (listview_pricetypes.getItemAtPosition(position)));
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);

		finish();
	}
}
