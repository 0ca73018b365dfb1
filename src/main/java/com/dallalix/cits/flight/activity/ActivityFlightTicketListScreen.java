/*
 * Lets the user pick plane-type, cabin-type and airline filters and hands them back to the calling
 * screen. The three option lists arrive as string-array extras. Tapping a row opens a condition
 * picker for result with that list and a request code, and onActivityResult writes the picked text
 * into the row that code names. OK returns the three row texts as they stand, while back finishes
 * without setting a result.
 */
package com.dallalix.cits.flight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.StringUtil;

import java.util.ArrayList;

public class ActivityFlightTicketListScreen extends Activity implements
		android.view.View.OnClickListener {

	/**
	 * These codes route picker results to their row in onActivityResult and are passed to
	 * ActivitySkipUtil when each picker opens.
	 */
	public static final int REQUEST_CODE_PLANETYPE = 1;
	public static final int REQUEST_CODE_COACHTYPE = 2;
	public static final int REQUEST_CODE_AIRLINE = 3;

	private Button btn_header_back;
	private TextView txt_header_title;
	private LinearLayout btn_header_right;
	private TextView txt_header_right;
	private RelativeLayout planetype_choose_container;
	private TextView txt_planetype_choose;
	private RelativeLayout coachtype_choose_container;
	private TextView txt_coachtype_choose;
	private RelativeLayout airline_choose_container;
	private TextView txt_airline_choose;
	private Button btn_ok;
	/**
	 * Option lists read once from the extras and passed unchanged to the picker for the matching
	 * row.
	 */
	private ArrayList<String> coach_types, plane_types, airline_companies;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_flight_ticket_listscreen);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		coach_types = extras.getStringArrayList("coach_types");
		plane_types = extras.getStringArrayList("plane_types");
		airline_companies = extras.getStringArrayList("airline_companies");
		txt_header_title = (TextView) findViewById(R.id.txt_header_title);
		txt_header_title.setText(R.string.screen_title);
		btn_header_back = (Button) findViewById(R.id.btn_header_back);
		btn_header_back.setOnClickListener(this);
		btn_header_right = (LinearLayout) findViewById(R.id.btn_header_right);
		// The reset control starts hidden (GONE); its click handler still calls restoreConditions.
		btn_header_right.setVisibility(View.GONE);
		btn_header_right.setOnClickListener(this);
		txt_header_right = (TextView) btn_header_right
				.findViewById(R.id.txt_header_right);
		txt_header_right.setText(R.string.restore_to_default);
		// Removes the text view's compound drawables so only the reset label shows.
		txt_header_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		planetype_choose_container = (RelativeLayout) findViewById(R.id.planetype_choose_container);
		planetype_choose_container.setOnClickListener(this);
		txt_planetype_choose = (TextView) findViewById(R.id.txt_planetype_choose);

		coachtype_choose_container = (RelativeLayout) findViewById(R.id.coachtype_choose_container);
		coachtype_choose_container.setOnClickListener(this);
		txt_coachtype_choose = (TextView) findViewById(R.id.txt_coachtype_choose);

		airline_choose_container = (RelativeLayout) findViewById(R.id.airline_choose_container);
		airline_choose_container.setOnClickListener(this);
		txt_airline_choose = (TextView) findViewById(R.id.txt_airline_choose);

		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled picker leaves the row as it was; an empty or
		// missing "condition" also keeps the previous text.
		if (resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			String condition = "";
			switch (requestCode) {
			case REQUEST_CODE_PLANETYPE:
				condition = extras.getString("condition");
				if (!StringUtil.isNull(condition)) {
					txt_planetype_choose.setText(condition);
				}
				break;
			case REQUEST_CODE_COACHTYPE:
				condition = extras.getString("condition");
				if (!StringUtil.isNull(condition)) {
					txt_coachtype_choose.setText(condition);
				}
				break;
			case REQUEST_CODE_AIRLINE:
				condition = extras.getString("condition");
				if (!StringUtil.isNull(condition)) {
					txt_airline_choose.setText(condition);
				}
				break;
			}
		}
		// The base class is called after the rows are updated.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.btn_header_back:
			// Finishing without setResult gives the caller RESULT_CANCELED, so no filter change is
			// applied.
			finish();
			break;
		case R.id.btn_ok:
			Intent intent_ok = new Intent();
			Bundle bundle_ok = new Bundle();
			// The displayed texts are returned, so an untouched row sends whatever the layout or
			// restoreConditions put there, e.g. the no_limit string after a reset.
			bundle_ok.putString("condition_planetype", txt_planetype_choose
					.getText().toString());
			bundle_ok.putString("condition_coachtype", txt_coachtype_choose
					.getText().toString());
			bundle_ok.putString("condition_airline", txt_airline_choose
					.getText().toString());
			intent_ok.putExtras(bundle_ok);
			setResult(RESULT_OK, intent_ok);
			finish();
			break;
		case R.id.planetype_choose_container:
			ActivitySkipUtil
					.skipToFlightTicketListScreenConditionsForResult(
							ActivityFlightTicketListScreen.this, plane_types,
							REQUEST_CODE_PLANETYPE);
			break;
		case R.id.coachtype_choose_container:
			ActivitySkipUtil.skipToFlightTicketListScreenConditionsForResult(
					ActivityFlightTicketListScreen.this, coach_types,
					REQUEST_CODE_COACHTYPE);
			break;
		case R.id.airline_choose_container:
			ActivitySkipUtil.skipToFlightTicketListScreenConditionsForResult(
					ActivityFlightTicketListScreen.this, airline_companies,
					REQUEST_CODE_AIRLINE);
			break;
		case R.id.btn_header_right:
			restoreConditions();
			break;
		default:
			break;
		}
	}

	private void restoreConditions() {
		// Resets all three rows to the no_limit string; the option lists are left unchanged.
		txt_planetype_choose.setText(R.string.no_limit);
		txt_coachtype_choose.setText(R.string.no_limit);
		txt_airline_choose.setText(R.string.no_limit);
	}

}
