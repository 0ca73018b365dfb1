/*
 * Bottom action bar for a product detail page, with return, collect, share and book buttons all
 * handled in onClick. setData must run before any button other than return is used, because those
 * handlers read mTicketDetailInfo, imagePath and allPriceInfos, which it fills. setData flattens
 * the price groups for each date into allPriceInfos, and each entry keeps a reference to its own
 * group. Booking sends the first entry and its group to the order screen. setActivity supplies the
 * activity to finish and sethandler the handler for the share popup.
 */
package com.dallalix.cits.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.tourismticket.domain.PriceInfo;
import com.dallalix.cits.tourismticket.domain.TicketPriceInfo;
import com.dallalix.cits.tourismticket.domain.TourismTicketDetailInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.weibo.ShareSharing;

import java.util.ArrayList;

public class WidgetTourismProductDetailOperBar extends BaseDetailOperBar {
    private Activity activity;
    private Handler handler;
    private TourismTicketDetailInfo mTicketDetailInfo;
    /**
     * Every PriceInfo from every date group, in setData order; the entry at index 0 is the one
     * that gets booked.
     */
    private ArrayList<PriceInfo> allPriceInfos = new ArrayList<PriceInfo>();

    public WidgetTourismProductDetailOperBar(Context context, AttributeSet attrs) {
        super(context, attrs, mHandler);
        mInflater.inflate(R.layout.cits_route_detail_oper_bar, this, true);
        initData();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.btn_return:
                activity.finish();
                break;
            case R.id.btn_collections:
                String link;
                // The collect link's time parameter is the ticket's start date when it is set, and
                // today's date from CommonUtil.getCurrentDate() otherwise.
                String query_date = mTicketDetailInfo.getTicketInfo().getStart_date();
                if (StringUtil.isNull(query_date)) {// 若查询日期为空，则获取当前时间
                    link = "/cits/products/detail/" + mTicketDetailInfo.getTicketInfo().getId() + ".html?time="
                            + CommonUtil.getCurrentDate();
                } else {// 若查询日期不为空，则使用查询日期
                    link = "/cits/products/detail/" + mTicketDetailInfo.getTicketInfo().getId() + ".html?time="
                            + query_date;
                }
                // requestCollect from the base class gets the type code, the logged-in user's ID,
                // the product id and name, and the link built above.
                requestCollect("SP", CitsApplication.getInstance().getLoginID(),
                        mTicketDetailInfo.getTicketInfo().getId(), mTicketDetailInfo.getTicketInfo().getName(), link);
                break;
            case R.id.btn_share:
                String message;
                // With a null name the share text is the product URL alone; otherwise the name is
                // directly followed by the URL with no separator. The id is trimmed in both cases.
                if (mTicketDetailInfo.getTicketInfo().getName() == null) {
                    message = "http://shopping.travel.example/shopping/" + mTicketDetailInfo.getTicketInfo().getId().trim()
                            + ".html";
                } else {
                    message = mTicketDetailInfo.getTicketInfo().getName() + "http://shopping.travel.example/shopping/"
                            + mTicketDetailInfo.getTicketInfo().getId().trim() + ".html";
                }
                // The popup is anchored to the activity's decor view and uses the handler from
                // sethandler and the imagePath set in setData.
                ShareSharing.getPopupWindow(mContext, mContext.getWindow().getDecorView(), handler, message, imagePath);
                break;
            case R.id.btn_book_rightnow:
                // Booking needs a login; without one, the login screen opens for a result with
                // request code 0.
                if (CitsApplication.getInstance().isLogin()) {
                    ActivitySkipUtil.skipToTourismProductOrder(mContext, 1, allPriceInfos.get(0),
                            allPriceInfos.get(0).getCurrentPriceInfos());
                } else {
                    ActivitySkipUtil.skipToLoginForResult(mContext, 0);
                }
                break;
        }
    }

    /**
     * Before each date group is added to allPriceInfos, its first PriceInfo gets the group's
     * lowest price and date. Every entry points back to its whole group via setCurrentPriceInfos.
     * Example: two dates with 3 and 2 prices add 5 entries, and the first three share one group
     * list.
     */
    public void setData(TourismTicketDetailInfo ticketDetailInfo) {
        mTicketDetailInfo = ticketDetailInfo;
        if (mTicketDetailInfo != null) {
            String pic_path = ticketDetailInfo.getTicketInfo().getLink_pic1();
            if (!StringUtil.isNull(pic_path)) {
                // imagePath is set only when the first picture link is non-empty. The path gets
                // the "./domestic" prefix and is then passed through getPicUrlByScreen with
                // argument 5.
                imagePath = "./domestic" + StringUtil.getImgUrl(pic_path);
                imagePath = CommonUtil.getPicUrlByScreen(imagePath, 5);
            }
            ArrayList<TicketPriceInfo> ticketPriceInfos = ticketDetailInfo.getTicketPriceInfos();
            if (ticketPriceInfos != null && ticketPriceInfos.size() > 0) {
                for (TicketPriceInfo tempTicketPriceInfo : ticketPriceInfos) {
                    ArrayList<PriceInfo> tempPriceInfos = tempTicketPriceInfo.getPriceInfos();
                    if (tempPriceInfos != null && tempPriceInfos.size() > 0) {
                        tempPriceInfos.get(0).setTicket_price(tempTicketPriceInfo.getLowestPrice());
                        tempPriceInfos.get(0).setWhich_date(tempTicketPriceInfo.getDate());
                        for (PriceInfo tempPriceInfo : tempPriceInfos) {
                            tempPriceInfo.setCurrentPriceInfos(tempPriceInfos);
                            allPriceInfos.add(tempPriceInfo);
                        }
                    }
                }
            }
        }
    }

    public void sethandler(Handler handler) {
        this.handler = handler;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
