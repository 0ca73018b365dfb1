package com.dallalix.cits.travemark.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.adapter.YjViewAdapter;
import com.dallalix.cits.travemark.bean.DayBean;
import com.dallalix.cits.travemark.bean.TempBean;
import com.dallalix.cits.travemark.bean.YjNoteBean;
import com.dallalix.cits.travemark.utils.DateUtil;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtill;
import com.dallalix.cits.util.UniwersalHelper;
import com.dallalix.cits.widget.NetWorkImageView;

import java.util.ArrayList;

/**
 * Previews a travel note passed as a serialized YjNoteBean under "YJVIEW". The header shows the
 * route name, the saved avatar and name, and a summary of start date, day count and picture count.
 * The per-day list comes from YjViewAdapter. Before display, each later day's date is rewritten as
 * the first day's date plus its index. An edit bar, shown only when the "addEdit" extra is true,
 * opens YjPublishActivity with the same bean.
 */
public class YjViewActivity extends Activity implements View.OnClickListener {

	private LinearLayout view_back_yj, ll_edit;
	private ListView yj_view_lv;
	private NetWorkImageView trave_circle_head_yj;
	private TextView circle_name_yj, tv_time;
	private YjNoteBean yjNoteBean;
	private YjViewAdapter adapter;
        /**
         * Static and public: every onCreate resets it from the "isUpdateYj" extra, defaulting to
         * false, so it holds the value from the most recently created instance.
         */
        public static boolean isUpdateYj;

	private View header;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yj_view);
		// initView reads routeName and the first entry of routeTripList, so this extra must be
		// present and hold at least one day.
		yjNoteBean = (YjNoteBean) getIntent().getSerializableExtra("YJVIEW");
		isUpdateYj = getIntent().getBooleanExtra("isUpdateYj", false);
		initTitle();
		initView();
	}

	private void initTitle() {
		view_back_yj = (LinearLayout) findViewById(R.id.view_back_yj);
		ll_edit=(LinearLayout) findViewById(R.id.ll_edit_locyj);
		boolean addEdit=getIntent().getBooleanExtra("addEdit", false);
		if (addEdit) {
			ll_edit.setVisibility(View.VISIBLE);
		} else {
			ll_edit.setVisibility(View.GONE);
		}
		view_back_yj.setOnClickListener(this);
		ll_edit.setOnClickListener(this);
	}

	private void initView() {

		yj_view_lv = (ListView) findViewById(R.id.yj_view_lv);
		header = View.inflate(this, R.layout.header_yj_view, null);
		trave_circle_head_yj = (NetWorkImageView) header
				.findViewById(R.id.trave_circle_head_yj);
		circle_name_yj = (TextView) header.findViewById(R.id.circle_name_yj);
		tv_time = (TextView) header.findViewById(R.id.tv_time_trave_circle_yj);
		TextView tvOder = (TextView) header
				.findViewById(R.id.tv_order_preview);
		TextView tv_title = (TextView) header.findViewById(R.id.tv_yjname_preview);
		tv_title.setText(yjNoteBean.routeName);
		// The avatar is square at an eighth of the screen width, for example 135x135 on a screen
		// 1080 wide.
		int w = DensityUtil.getWidth(this) / 8;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
		trave_circle_head_yj.setLayoutParams(params);
		String name = SettingUtil.getInstance(getApplicationContext())
				.getString("user_name");
		if (StringUtill.isEmpty(name)) {
			String tel = SettingUtil.getInstance(getApplicationContext())
					.getString("mobile");
			if (!StringUtill.isEmpty(tel)) {
				circle_name_yj.setText(tel);
			} else {
				circle_name_yj.setText("暂无昵称");
			}
		} else {
			circle_name_yj.setText(name);
		}

		tvOder.setVisibility(View.GONE);

		String imgHead = SettingUtil.getInstance(getApplicationContext())
				.getString("header_pic");
		UniwersalHelper.loadImage(imgHead, R.drawable.img_head_default,
				R.drawable.img_head_default, trave_circle_head_yj);

		int picNum = 0;
		ArrayList<TempBean> temps = new ArrayList<TempBean>();
		for (int i = 0; i < yjNoteBean.routeTripList.size(); i++) {
			DayBean dayBean = yjNoteBean.routeTripList.get(i);
			// Day 0 keeps its date. Day i gets the first day's date plus i days, so the third day
			// (i=2) is two days after the first. The bean is changed in place, so the rewritten
			// dates also go to the editor.
			if (i > 0) {
				dayBean.date = DateUtil.getDate(DateUtil
						.getAfterDay(DateUtil
								.getCalendar(yjNoteBean.routeTripList.get(0).date), i));
			}
			for (int j = 0; j < dayBean.cityList.size(); j++) {
				// Cities with no entries are skipped.
				if (dayBean.cityList.get(j).tempBeans == null)
					continue;
				for (int k = 0; k < dayBean.cityList.get(j).tempBeans
						.size(); k++) {
					temps.add(dayBean.cityList.get(j).tempBeans.get(k));
				}
			}
		}
		// picNum counts only the entries that have a non-empty picture.
		for (int i = 0; i < temps.size(); i++) {
			if (!StringUtill.isEmpty(temps.get(i).pic)) {
				picNum++;
			}
		}
		// Builds the summary as the first date, then the day count, then the picture count. For
		// example, 3 days with 5 pictures gives the first date followed by "/3天/5图".
		String time = yjNoteBean.routeTripList.get(0).date + "/"
				+ yjNoteBean.routeTripList.size() + "天" + "/" + picNum + "图";
		tv_time.setText(time);
		// The header is attached before setAdapter, as older ListView versions require.
		yj_view_lv.addHeaderView(header);

		adapter = new YjViewAdapter(this);
		adapter.setItemList(yjNoteBean.routeTripList);
		yj_view_lv.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back_yj:
			finish();
			break;
		case R.id.ll_edit_locyj:
			Intent intent=new Intent(this, YjPublishActivity.class);
			// The bean is sent under the same "YJVIEW" key this screen reads, including the dates
			// rewritten in initView.
			intent.putExtra("YJVIEW", yjNoteBean);
			startActivity(intent);
			break;	
		default:
			break;
		}
	}
}
