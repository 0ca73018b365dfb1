/*
 * Lists the departure groups (Team) of one route, each with dates, prices, remaining places and a
 * booking button. getView fills a recycled row through a ViewHolder and uses leftNum and the
 * deadline to decide whether the button and badge are shown. The adapter is itself the button's
 * click listener and reads the row position back from the button tag. onClick either sends the
 * user to login or opens the order screen with the chosen Team, the tourism type and the route
 * detail given to the constructor, then closes the Activity.
 */
package com.dallalix.cits.domestictourism.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.domestictourism.entity.RouteInfoDetail;
import com.dallalix.cits.domestictourism.entity.Team;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;

/**
 * ******************
 * 选择组团社
 * *****************
 */
public class TeamChooseAdapter extends ArrayListAdapter<Team> implements View.OnClickListener {
	private int mTourismType;
	private LayoutInflater mInflater;
	private RouteInfoDetail mRouteInfoDetail;

	public TeamChooseAdapter(Activity context, int tourismType, RouteInfoDetail routeInfoDetail) {
		super(context);
		mTourismType = tourismType;
		mRouteInfoDetail = routeInfoDetail;
		// mContext is the Activity passed in, held by ArrayListAdapter; onClick later finishes it.
		mInflater = mContext.getLayoutInflater();
	}

	private static class ViewHolder {

		TextView txt_team_start_date;
		TextView txt_team_adult_price;
		TextView txt_team_children_price;
		TextView txt_team_phone_price;
		TextView txt_team_left_num;
		TextView txt_team_end_date;
		ImageView img_is_affirm;
		Button btn_team_book_rightnow;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Team info = getItem(position);

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.cits_tourism_route_team_listitem, null);

			holder.txt_team_start_date = (TextView) convertView.findViewById(R.id.txt_team_start_date);

			holder.txt_team_adult_price = (TextView) convertView.findViewById(R.id.txt_team_adult_price);
			// Setting the strike-through flag once, when the row is created, is enough, because
			// the holder and its paint stay with the recycled view.
			holder.txt_team_adult_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.txt_team_adult_price.getPaint().setAntiAlias(true);
			holder.txt_team_children_price = (TextView) convertView.findViewById(R.id.txt_team_children_price);
			holder.txt_team_phone_price = (TextView) convertView.findViewById(R.id.txt_team_phone_price);
			holder.txt_team_left_num = (TextView) convertView.findViewById(R.id.txt_team_left_num);
			holder.txt_team_end_date = (TextView) convertView.findViewById(R.id.txt_team_end_date);
			holder.img_is_affirm = (ImageView) convertView.findViewById(R.id.img_is_affirm);
			holder.btn_team_book_rightnow = (Button) convertView.findViewById(R.id.btn_team_book_rightnow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		// The prefix, 出发日期 plus a colon and two spaces, is 7 characters long. Index 6 is therefore
		// the second space, and the styled range runs from there to the end of the date.
		String depadate = "出发日期:  " + info.start_date;
		StringUtil.setTextColorAndSize(mContext, holder.txt_team_start_date, depadate,
				6, depadate.length(), mContext.getResources().getColor(R.color.gray_666666), false, 13);

		String adultprice = info.adult_price + "元";
		holder.txt_team_adult_price.setText(adultprice);

		String childrenprice = "儿童价格:  " + info.child_price + "元";
		// Two ranges are styled. For a child price of 120, the text "儿童价格:  120元" has length 11.
		// Range 6–10 covers the space and the digits, and range 10–11 covers only 元, each with its
		// own color.
		StringUtil.setTextColorAndSize(mContext, holder.txt_team_children_price, childrenprice,
				6, childrenprice.length() - 1, mContext.getResources().getColor(R.color.green_23c522), false, 13,
				childrenprice.length() - 1, childrenprice.length(), mContext.getResources().getColor(R.color.gray_666666), false, 13);

		String phoneOnlinePrice = "手机预订价格:  " + info.online_price + "元";
		// This prefix is 9 characters long, hence start index 8. The final 元 again gets the second
		// range.
		StringUtil.setTextColorAndSize(mContext, holder.txt_team_phone_price, phoneOnlinePrice,
				8, phoneOnlinePrice.length() - 1, mContext.getResources().getColor(R.color.red_ff2800), false, 13,
				phoneOnlinePrice.length() - 1, phoneOnlinePrice.length(), mContext.getResources().getColor(R.color.gray_666666), false, 13);

		// Counts above 9 show as ">9" instead of the number. Both branches use the same ranges,
		// with 人 as the last character.
		if (info.leftNum > 9) {
			String leftnum = "可报名人数:  >9人";
			StringUtil.setTextColorAndSize(mContext, holder.txt_team_left_num, leftnum,
					7, leftnum.length() - 1, mContext.getResources().getColor(R.color.black), false, 13,
					leftnum.length() - 1, leftnum.length(), mContext.getResources().getColor(R.color.gray_666666), false, 13);
		} else {
			String leftnum = "可报名人数:  " + info.leftNum + "人";
			StringUtil.setTextColorAndSize(mContext, holder.txt_team_left_num, leftnum,
					7, leftnum.length() - 1, mContext.getResources().getColor(R.color.black), false, 13,
					leftnum.length() - 1, leftnum.length(), mContext.getResources().getColor(R.color.gray_666666), false, 13);
		}

		String deadlinedate = "报名截止日期:  " + info.deadline_date;
		StringUtil.setTextColorAndSize(mContext, holder.txt_team_end_date, deadlinedate,
				8, deadlinedate.length(), mContext.getResources().getColor(R.color.blue_00a1e5), false, 13);

		// A compare result of 1 from today against the deadline, or no places left, hides the
		// booking button. The same test hides the instant-confirm badge below.
		int compareResult = CommonUtil.compareDates(CommonUtil.getCurrentDate(), info.deadline_date);
		if (info.leftNum == 0 || 1 == compareResult) {
			holder.btn_team_book_rightnow.setVisibility(View.GONE);
		} else {
			holder.btn_team_book_rightnow.setVisibility(View.VISIBLE);
		}

		// 立即预订
		holder.btn_team_book_rightnow.setTag(position);
		// The tag is reset on every bind, so a recycled button always gives onClick its current
		// position.
		holder.btn_team_book_rightnow.setOnClickListener(this);

		LogUtil.V("两游线路详情组团信息 及时确认:" + info.is_affirm);
		// 即时确认
		if (info.leftNum == 0 || 1 == compareResult) {
			holder.img_is_affirm.setVisibility(View.GONE);
		} else {
			// An is_affirm of 1 shows the badge and 0 hides it. Any other value leaves the
			// visibility the recycled view already had.
			if (1 == info.is_affirm) {
				holder.img_is_affirm.setVisibility(View.VISIBLE);
			} else if (info.is_affirm == 0) {
				holder.img_is_affirm.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// When not logged in, this opens login with request code 0 and leaves the list open.
		if (!CitsApplication.getInstance().isLogin()) {
			ActivitySkipUtil.skipToLoginForResult(mContext, 0);
		} else {
			int position = (Integer) v.getTag();
			Team info = getItem(position);
			ActivitySkipUtil.skipToTourismOrder(mContext, mTourismType, info, mRouteInfoDetail,
					0, 0, 0, false);
			// Finishing after starting the order removes this list from the back stack.
			mContext.finish();
		}
	}
}
