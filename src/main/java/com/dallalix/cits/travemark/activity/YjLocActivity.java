package com.dallalix.cits.travemark.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.R;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.travemark.adapter.TraveMarkAdapter;
import com.dallalix.cits.travemark.fragment.TraveCircleFragment;
import com.dallalix.cits.travemark.fragment.TraveNoteFragment;
import com.dallalix.cits.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CustomMainPlugin;

/**
 * Hosts two fragment pages in a ViewPager, the travel-circle page at index 0 and the travel-notes
 * page at index 1. The title tabs select a page, and a pair of indicator images follows the scroll
 * position. The starting page comes from the "travelNotesListType" extra. While alive, the
 * activity stores itself in CitsApplication.tempAct so other code can reach it, and it clears that
 * field in onDestroy. Pressing back reports success to the static CustomMainPlugin callback when
 * one is set.
 */
public class YjLocActivity extends FragmentActivity implements View.OnClickListener {
	LinearLayout parent;

	private RelativeLayout title_trave_c_rl, title_trave_n_rl;
	private ImageView trave_title1_, trave_title2_;
	private TraveMarkAdapter adapter;
	private ViewPager vp;
	private List<Fragment> fList = new ArrayList<Fragment>();
	TraveCircleFragment traveCircleFragment;
	TraveNoteFragment traveNoteFragment;

	@ViewInject(R.id.img_back_yjloc)
	private ImageView imgBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alx);
		// The injection fills imgBack, so it must run before setOnClick.
		ViewUtils.inject(this);
		//添加一个静态粗糙的变量来保存这个Activity的引用
		CitsApplication.tempAct = this;
		initViewTitle();
		setOnClick();
		//获取Intent携带的查看方式
		String travelNotesListType = getIntent().getStringExtra("travelNotesListType");

		traveCircleFragment = TraveCircleFragment.getInstance();
		traveNoteFragment = new TraveNoteFragment();
		// The list order fixes the page indices that the tab clicks, the scroll listener, and the
		// start-page choice all use: 0 for circle, 1 for notes.
		fList.add(traveCircleFragment);
		fList.add(traveNoteFragment);
		vp = (ViewPager) findViewById(R.id.vp);
		adapter = new TraveMarkAdapter(getSupportFragmentManager(), fList, 2);
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int ret) {


			}

			// pos is the page at the left edge, so while dragging from page 0 to page 1 the first
			// indicator stays shown. The indicators swap only once page 1 settles at the edge.
			@Override
			public void onPageScrolled(int pos, float persent, int premPixel) {
				if (pos == 0) {
					trave_title1_.setVisibility(View.VISIBLE);
					trave_title2_.setVisibility(View.GONE);
				} else if (pos == 1) {
					trave_title1_.setVisibility(View.GONE);
					trave_title2_.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		
		// Any other or missing value leaves the pager on its default first page.
		if ("travelAround".equals(travelNotesListType)) {
			//显示旅行圈界面
			vp.setCurrentItem(0);
		} else if("travelNotes".equals(travelNotesListType)) {
			//显示游记界面
			vp.setCurrentItem(1);
		}
	}

	private void setOnClick() {
		imgBack.setOnClickListener(this);
	}

	private void initViewTitle() {
		title_trave_c_rl = (RelativeLayout) findViewById(R.id.title_trave_c_rl);
		title_trave_n_rl = (RelativeLayout) findViewById(R.id.title_trave_n_rl);
		title_trave_c_rl.setOnClickListener(this);
		title_trave_n_rl.setOnClickListener(this);
		trave_title1_ = (ImageView) findViewById(R.id.trave_title1_);
		trave_title2_ = (ImageView) findViewById(R.id.trave_title2_);

		// Both indicators are set to a quarter of the screen width, for example 270 on a screen
		// 1080 wide. The existing layout params are changed in place before the first layout pass.
		int w = DensityUtil.getWidth(this) / 4;
		trave_title1_.getLayoutParams().width = w;
		trave_title2_.getLayoutParams().width = w;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_back_yjloc:
			//“返回”按钮，通知JS此页面已关闭
			if (CustomMainPlugin.callbackContext != null) {
				CustomMainPlugin.callbackContext.success();
			}
			finish();
			break;
		case R.id.title_trave_c_rl:
			vp.setCurrentItem(0);
			break;
		case R.id.title_trave_n_rl:
			vp.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	protected void addTraveCircle() {
		Intent intent = new Intent(this, ReleaseSituationActivity.class);
		startActivity(intent);
	}

	/**
	 * Passes the selected index straight to the circle fragment that this activity holds.
	 */
	public void CircleFragmentShowMore(int selItem) {
		traveCircleFragment.showMore(selItem);
	}

	@Override
	protected void onDestroy() {
		// The field is cleared only if it still points here, so a newer instance that has already
		// registered itself is not wiped.
		if (CitsApplication.tempAct == this) {
			CitsApplication.tempAct = null;
		}
		super.onDestroy();
	}
}
