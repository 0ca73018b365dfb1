/*
 * Bottom action bar for a ticket detail page, with return, collect, share and book buttons handled
 * in onClick. setData fills the detail, imagePath and the flattened allPriceInfos list, which
 * collect, share and book all read. Return does nothing until setActivity has been called.
 * Collecting is refused once the base class's isCollected is set. Booking builds its own Intent to
 * ActivityTourismTicketOrder, carrying the whole detail, the first price entry with its group, and
 * the ticket's iselectric value.
 */
package com.dallalix.cits.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.tourismticket.activity.ActivityTourismTicketOrder;
import com.dallalix.cits.tourismticket.domain.PriceInfo;
import com.dallalix.cits.tourismticket.domain.TicketPriceInfo;
import com.dallalix.cits.tourismticket.domain.TourismTicketDetailInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.weibo.ShareSharing;

import java.util.ArrayList;

public class WidgetTourismTicketDetailOperBar extends BaseDetailOperBar {
    private Activity activity;
    /**
     * Public and also settable through sethandler; it is handed to the share popup as is.
     */
    public Handler handler;
    private TourismTicketDetailInfo mTicketDetailInfo;
    /**
     * Every PriceInfo from every date group, in setData order; only the entry at index 0 is used
     * when booking.
     */
    private ArrayList<PriceInfo> allPriceInfos = new ArrayList<PriceInfo>();

    public WidgetTourismTicketDetailOperBar(Context context, AttributeSet attrs) {
        super(context, attrs, mHandler);
        mInflater.inflate(R.layout.cits_route_detail_oper_bar, this, true);
        initData();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.btn_return:
                // Without a prior setActivity call, the return button is ignored instead of
                // finishing anything.
                if (activity != null) {
                    activity.finish();
                }
                break;
            case R.id.btn_collections:
                // isCollected is inherited; once it is set, a toast is shown in place of a second
                // collect request.
                if (!isCollected) {
                    String link;
                    // The link uses the tickets detail path, with the start date as the time
                    // parameter, or today's date if the start date is empty.
                    String query_date = mTicketDetailInfo.getTicketInfo().getStart_date();
                    if (StringUtil.isNull(query_date)) {// 若查询日期为空，则获取当前时间
                        link = "/cits/tickets/detail/" + mTicketDetailInfo.getTicketInfo().getId() + ".html?time="
                                + CommonUtil.getCurrentDate();
                    } else {// 若查询日期不为空，则使用查询日期
                        link = "/cits/tickets/detail/" + mTicketDetailInfo.getTicketInfo().getId() + ".html?time="
                                + query_date;
                    }
                    // requestCollect gets the type code, the logged-in user's ID, the ticket id
                    // and name, and the built link.
                    requestCollect("PW", CitsApplication.getInstance().getLoginID(),
                            mTicketDetailInfo.getTicketInfo().getId(), mTicketDetailInfo.getTicketInfo().getName(),
                            link);
                } else {
                    LogUtil.showShortToast(mContext, "已经收藏，不可重复收藏");
                }
                break;
            case R.id.btn_share:
                String message;
                // With a null name the share text is the ticket URL alone; otherwise the name is
                // directly followed by the URL with no separator.
                if (mTicketDetailInfo.getTicketInfo().getName() == null) {
                    message = "http://www.travel.example/cits/tickets/detail/"
                            + mTicketDetailInfo.getTicketInfo().getId().trim() + ".html";
                } else {
                    message = mTicketDetailInfo.getTicketInfo().getName() + "http://www.travel.example"
                            + "/cits/tickets/detail/" + mTicketDetailInfo.getTicketInfo().getId().trim() + ".html";
                }
                // The image path logged here stays unset if setData found no picture link.
                LogUtil.V("图片的路径 ======  ：" + imagePath);
                ShareSharing.getPopupWindow(mContext, mContext.getWindow().getDecorView(), handler, message,
                        imagePath);
                break;
            case R.id.btn_book_rightnow:
                // If logged in, the first price entry and its group are sent along with
                // iselectric; otherwise the login screen opens for a result with request code 0.
                if (CitsApplication.getInstance().isLogin()) {
                    skipToTourismTicketOrder(mContext, 1, mTicketDetailInfo, allPriceInfos.get(0),
                            allPriceInfos.get(0).getCurrentPriceInfos(), mTicketDetailInfo.getTicketInfo()
                                    .getIselectric());
                } else {
                    ActivitySkipUtil.skipToLoginForResult(mContext, 0);
                }
                break;
        }
    }

    /**
     * Each date group's first PriceInfo gets the group's lowest price and date. Every entry is
     * then appended to allPriceInfos with a reference to its whole group. Example: dates holding 2
     * and 1 prices give 3 entries, the first two sharing one group.
     */
    public void setData(TourismTicketDetailInfo ticketDetailInfo) {
        mTicketDetailInfo = ticketDetailInfo;
        if (mTicketDetailInfo != null) {
            String pic_path = ticketDetailInfo.getTicketInfo().getLink_pic1();
            // imagePath is set only for a non-empty first picture link: the link gets the
            // "./domestic" prefix and is then passed through getPicUrlByScreen with argument 5.
            if (!StringUtil.isNull(pic_path)) {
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

    /**
     * Puts count, the whole detail, the chosen price entry, its price group and iselectric into
     * one Bundle under fixed string keys. These keys are the only link to the order screen, so
     * renaming one here needs the same change where ActivityTourismTicketOrder reads it.
     */
    private void skipToTourismTicketOrder(Activity context, int count, TourismTicketDetailInfo ticketDetailInfo,
            PriceInfo priceinfo, ArrayList<PriceInfo> priceinfos, int iselectric) {
        Intent intent_tourism_ticket_order = new Intent(context, ActivityTourismTicketOrder.class);
        Bundle extras_tourism_ticket_order = new Bundle();
        extras_tourism_ticket_order.putInt("count", count);
        extras_tourism_ticket_order.putSerializable("ticketDetailInfo", ticketDetailInfo);
        extras_tourism_ticket_order.putSerializable("priceinfo", priceinfo);
        extras_tourism_ticket_order.putSerializable("priceinfos", priceinfos);
        extras_tourism_ticket_order.putInt("iselectric", iselectric);
        intent_tourism_ticket_order.putExtras(extras_tourism_ticket_order);
        context.startActivity(intent_tourism_ticket_order);
    }
}
