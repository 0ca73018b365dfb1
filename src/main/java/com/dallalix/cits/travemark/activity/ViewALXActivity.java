/*
 * Shows a read-only preview of a travel-circle post, passed in as a serialized LXQListBean under
 * the "VIEW_LXQ" extra. The list header shows the saved user avatar and name, followed by the
 * location and the current date. Below it, the post's TempBean entries appear, skipping any with
 * neither text nor picture. A bottom popup offers edit, which hands the whole bean to
 * ReleaseSituationActivity, or closing. onCreate must run getOtherData before initView, which
 * reads tbList and locName. initPop must run before any popup call, because it creates pop and
 * parent.
 */
package com.dallalix.cits.travemark.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.adapter.ViewDAdapter;
import com.dallalix.cits.travemark.bean.LXQListBean;
import com.dallalix.cits.travemark.bean.LocName;
import com.dallalix.cits.travemark.bean.TempBean;
import com.dallalix.cits.travemark.utils.DateUtil;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtill;
import com.dallalix.cits.util.UniwersalHelper;
import com.dallalix.cits.widget.NetWorkImageView;

import java.util.ArrayList;
import java.util.List;

public class ViewALXActivity extends Activity implements View.OnClickListener {
	private ListView lv;
	private TextView tvName, loc_txt, time_txt;

	private View layout_parent;
	/**
	 * Starts as an empty list so that initView still works when no bean arrives.
	 */
	private List<TempBean> tbList = new ArrayList<TempBean>();

	private ViewDAdapter adapter;
	private NetWorkImageView headerImg;

	private LinearLayout view_back_, lxq_view_more_sel;
	private ImageView iv1, iv2, iv3, iv4;
	private PopupWindow pop;
	private View pop_view;
	private TextView tv1, tv2, tv3, tv4;
	RelativeLayout parent;
	View handerView = null;
	private LXQListBean lxqListBean;
	private LocName locName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout_parent = getLayoutInflater().inflate(
				R.layout.activity_view_alx_, null);
		setContentView(layout_parent);
		getOtherData();
		initTitle();
		initView();
		initPop();
	}

	/**
	 * When the extra is missing, tbList stays empty and locName stays null. initView handles both
	 * of those cases.
	 */
	private void getOtherData() {
		Intent intent = getIntent();
		if (intent != null) {
			intent.getExtras();
			lxqListBean = (LXQListBean) intent.getSerializableExtra("VIEW_LXQ");
			if (lxqListBean != null) {
				tbList.clear();
				tbList.addAll(lxqListBean.tempBean);
				locName = lxqListBean.locName;
			}
		}
	}

	private void initTitle() {
		view_back_ = (LinearLayout) findViewById(R.id.view_back_);
		iv1 = (ImageView) findViewById(R.id.view_btn1);
		iv2 = (ImageView) findViewById(R.id.view_btn2);
		iv3 = (ImageView) findViewById(R.id.view_btn3);
		iv4 = (ImageView) findViewById(R.id.view_btn4);
		lxq_view_more_sel = (LinearLayout) findViewById(R.id.lxq_view_more_sel);
		lxq_view_more_sel.setOnClickListener(this);
		iv1.setOnClickListener(this);
		iv2.setOnClickListener(this);
		iv3.setOnClickListener(this);
		iv4.setOnClickListener(this);
		view_back_.setOnClickListener(this);
	}

	public void initView() {
		lv = (ListView) findViewById(R.id.view_alx_lv);
		handerView = View.inflate(this, R.layout.hander_view_user, null);
		headerImg = (NetWorkImageView) handerView
				.findViewById(R.id.trave_circle_head_);
		tvName = (TextView) handerView.findViewById(R.id.circle_name_);
		loc_txt = (TextView) handerView.findViewById(R.id.circle_duc_);
		time_txt = (TextView) handerView.findViewById(R.id.tv_time_trave_circle);

		// Makes the avatar square at a ninth of the screen width, for example 120x120 on a screen
		// 1080 wide.
		int w = DensityUtil.getWidth(this) / 9;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
		headerImg.setLayoutParams(params);
		String uri = SettingUtil.getInstance(getApplicationContext())
				.getString("header_pic");
		UniwersalHelper.loadImage(uri, R.drawable.img_head_default,
				R.drawable.img_head_default, headerImg);

		// The name falls back in order: the stored user name, then the stored mobile number, then
		// a fixed placeholder.
		String userName = SettingUtil.getInstance(getApplicationContext())
				.getString("user_name");
		if (StringUtill.isEmpty(userName)) {
			String tel = SettingUtil.getInstance(getApplicationContext())
					.getString("mobile");
			if (!StringUtill.isEmpty(tel)) {
				tvName.setText(tel);
			} else {
				tvName.setText("暂无昵称");
			}
		} else {
			tvName.setText(userName);
		}

		// Shows locName.b followed by two spaces and today's date when a location name exists;
		// otherwise it shows just the date.
		if (locName == null || StringUtill.isEmpty(locName.b)) {
			loc_txt.setText(DateUtil.getCurrentDate());
		} else {
			loc_txt.setText(locName.b + "  " + DateUtil.getCurrentDate());
		}

		time_txt.setVisibility(View.GONE);

		// The header is added before setAdapter, which older ListView versions require.
		lv.addHeaderView(handerView);
		// Removes entries that have neither text nor a picture. The i-- makes the loop re-check
		// the index that the next item slides into. For example, with [empty, empty, C], index 0
		// is removed twice and C is kept.
		for (int i = 0; i < tbList.size(); i++) {
			if (StringUtill.isEmpty(tbList.get(i).context)
					&& StringUtill.isEmpty(tbList.get(i).pic)) {
				tbList.remove(i);
				i--;
			}
		}
		adapter = new ViewDAdapter(this, tbList);
		lv.setAdapter(adapter);

	}

	/**
	 * The four title images are also routed here but match no case, so clicks on them do nothing.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.view_back_:
			finish();
			break;
		case R.id.lxq_view_more_sel:
			popup();
			break;

		}
	}

	/**
	 * Plays the slide-in animation on the popup's content and shows the popup at the bottom of the
	 * root layout.
	 */
	private void popup() {

		parent.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.activity_translate_in));
		pop.showAtLocation(layout_parent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * The popup fills the screen width with a translucent white background. Being focusable and
	 * touchable outside, it closes on an outside tap. The third option is hidden, and the first
	 * two are relabelled as edit and delete. The second setTextColor overrides the first. Every
	 * handler below dismisses the popup and clears the content's animation, so the next popup call
	 * starts fresh.
	 */
	private void initPop() {
		pop = new PopupWindow(this);
		View view = getLayoutInflater().inflate(R.layout.pop_selection, null);
		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		ColorDrawable dw = new ColorDrawable(0x33FFFFFF);
		pop.setBackgroundDrawable(dw);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		parent = (RelativeLayout) view.findViewById(R.id.parent_select_);
		tv1 = (TextView) view.findViewById(R.id.pop_view_);
		tv2 = (TextView) view.findViewById(R.id.pop_temp_stroge_);
		tv3 = (TextView) view.findViewById(R.id.pop_push_);
		tv4 = (TextView) view.findViewById(R.id.pop_cancel_);

		tv3.setVisibility(View.GONE);

		tv1.setText("编辑");
		tv2.setText("删除");
		tv2.setTextColor(getResources().getColor(R.color.pop_text_color));
		tv2.setTextColor(Color.rgb(255, 121, 96));
		// Tapping the popup's own background also closes it.
		parent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pop.dismiss();
				parent.clearAnimation();
			}
		});
		tv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The whole bean goes to the editor under "VIEW_LXQ", and this preview closes.
				Intent intent = new Intent(ViewALXActivity.this,
						ReleaseSituationActivity.class);
				intent.putExtra("VIEW_LXQ", lxqListBean);
				startActivity(intent);
				finish();
				pop.dismiss();
				parent.clearAnimation();
			}
		});

		tv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pop.dismiss();
				parent.clearAnimation();
			}
		});

		tv4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pop.dismiss();
				parent.clearAnimation();
			}
		});
	}

}
