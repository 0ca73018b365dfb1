/*
 * Binds rows for an order list whose controls depend on a payment-status mode given through
 * setIndex, and lets the user pick one order to pay in the wait-to-pay mode. The selection lives
 * only in last. Each bind clears the bound item's flag and then flags the item at last, so only
 * that row's CheckBox ends up checked. A check change redraws the list, records the new position
 * and passes it to the OnClickPayListener. Each row also links to travel services and, when the
 * order has a first contract, to a contract list activity that receives the OrderPayInfo.
 */
package com.dallalix.cits.membercenter.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.membercenter.entity.Contract;
import com.dallalix.cits.membercenter.entity.OrderPayInfo;
import com.dallalix.cits.sgin.activity.ActivityHeTongList;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.StringUtil;

import java.util.ArrayList;

/**
 * 订单管理的适配器
 */
public class OrderManageListAdapter extends ArrayListAdapter<OrderPayInfo> {
    private LayoutInflater mInflater;
    public View view;
    public TextView showmoney;

    int pay_type = -1;
    /**
     * Position of the selected order, or -1 before any selection; it is the only lasting selection
     * state, because every item's flag is reset and recomputed from it on each bind.
     */
    int last = -1;
    private OnClickPayListener listener;
    /**
     * Payment-status mode, compared against the CitsConstants PAMENT_STATUS values to decide which
     * row controls show and whether a check change is reported.
     */
    private int index;

    /**
     * The views argument is kept in the public view field, and rows are inflated with the
     * Activity's own LayoutInflater.
     */
    public OrderManageListAdapter(Activity context, View views) {
        super(context);
        mInflater = mContext.getLayoutInflater();
        view = views;

    }

    /**
     * Read on every bind and inside the check listener, so rows already on screen pick up a new
     * mode only when they are bound again.
     */
    public void setIndex(int index){
        this.index = index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final OrderPayInfo orderPayInfo = getItem(position);
        // Clearing this flag and then setting the flag on the item at last leaves it true only
        // when position equals last; for example, with last = 2, row 2 binds checked and rows 0
        // and 1 bind unchecked.
        orderPayInfo.setFlag(false);
        final ViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.cist_order_manager_list_item, null);
            holder.txt_product_name = (TextView) view.findViewById(R.id.txt_product_name);
            holder.outservice = (TextView) view.findViewById(R.id.outservice);
            holder.txt_departure_date_name = (TextView) view.findViewById(R.id.txt_departure_date_name);
            // Keeps the label text as inflated, so each bind can put it back after an FD row has
            // replaced it with the check-in label.
            holder.departure_date_label = holder.txt_departure_date_name.getText();
            holder.txt_departure_date = (TextView) view.findViewById(R.id.txt_manager_departure_date);
            holder.txt_order_id = (TextView) view.findViewById(R.id.txt_order_manager_id);
            holder.txt_order_price = (TextView) view.findViewById(R.id.txt_order_price);
            holder.btn_pay = (Button) view.findViewById(R.id.btn_pay);
            holder.iv = (ImageView) view.findViewById(R.id.iv);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The CheckBox is not kept in the ViewHolder, so it is looked up again on every bind.
        final CheckBox button = (CheckBox) view.findViewById(R.id.radiobutton);
        holder.txt_order_price.setText("￥" + orderPayInfo.getPrice());
        holder.outservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipUtil.skipToTravelServices(mContext);
            }
        });
        // Drops the listener left from the row this view showed before, which holds that row's
        // position; without this, the setChecked calls below could report a selection for the old
        // position.
        button.setOnCheckedChangeListener(null);
        // Any exception from looking up the item at last, which starts at -1, is swallowed so the
        // row still binds with nothing flagged.
        try {
            OrderPayInfo info = getItem(last);
            info.setFlag(true);
        } catch (Exception e) {


        }
        if (orderPayInfo.isFlag()) {
            button.setChecked(true);
        } else {
            button.setChecked(false);
        }
        // This is attached after the setChecked calls above, so only a later state change runs
        // it, for this row's position.
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Redraws every row so that the earlier selection is unchecked and only the item
                // at last shows checked.
                notifyDataSetChanged();
                // A selection is recorded and reported only in mode 1; other modes just redraw.
                // Tapping the selected row unchecks it, but the rebind checks it again, so it
                // is reported as selected too.
                if (index == CitsConstants.PAMENT_STATUS_WAIT_TO_PAY && (isChecked || position == last)) {
                    last = position;
                    if (listener != null) {
                        listener.onclickPay(position);
                    }
                }
            }
        });

        // Rotates six default logos by position: position 7 gives 7 % 6 + 1 = 2 and so
        // default_logo2, while positions 0 and 6 both give default_logo1.
        switch ((position % 6) + 1) {
            case 1:
                holder.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_logo1));
                break;
            case 2:
                holder.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_logo2));
                break;
            case 3:
                holder.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_logo3));
                break;
            case 4:
                holder.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_logo4));
                break;
            case 5:
                holder.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_logo5));
                break;
            case 6:
                holder.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_logo6));
                break;
        }
        // Channels in none of these three checks keep whatever date visibility the recycled row
        // had.
        holder.txt_departure_date_name.setText(holder.departure_date_label);
        // These channels hide both the date label and the date value.
        if ("GJ".equals(orderPayInfo.getChannel()) || "GN".equals(orderPayInfo.getChannel()) || "PW".equals(orderPayInfo.getChannel()) || "SP".equals(orderPayInfo.getChannel()) || "QZ".equals(orderPayInfo.getChannel())) {
            holder.txt_departure_date_name.setVisibility(View.GONE);
            holder.txt_departure_date.setVisibility(View.GONE);
        }
        // DM and OC show the date under the label restored above.
        if ("DM".equals(orderPayInfo.getChannel()) || "DM".equals(orderPayInfo.getChannel()) || "OC".equals(orderPayInfo.getChannel())) {
            holder.txt_departure_date_name.setVisibility(View.VISIBLE);
            holder.txt_departure_date.setVisibility(View.VISIBLE);
        }
        // FD shows the date under a check-in label, and the restore step above undoes that label
        // on the row's next bind.
        if ("FD".equals(orderPayInfo.getChannel())) {
            holder.txt_departure_date_name.setText("入住日期:  ");
            holder.txt_departure_date_name.setVisibility(View.VISIBLE);
            holder.txt_departure_date.setVisibility(View.VISIBLE);
        }
        holder.txt_product_name.setText(orderPayInfo.getProduct_name());
        // When StringUtil.isNull reports no start time, 无 is shown; otherwise the trimmed start
        // time is shown.
        if (StringUtil.isNull(orderPayInfo.getStart_time())) {
            holder.txt_departure_date.setText("无");
        } else {
            holder.txt_departure_date.setText(orderPayInfo.getStart_time().trim());
        }


        holder.txt_order_id.setText(orderPayInfo.getOrder_id().trim());
        holder.btn_pay.setTag(orderPayInfo);
        // Wait-to-pay hides the pay button and shows the service link and CheckBox. Already-paid
        // hides the CheckBox but leaves the pay button as the recycled row had it. Cancelled hides
        // the service link and CheckBox, and any other index changes none of these.
        if (index == CitsConstants.PAMENT_STATUS_WAIT_TO_PAY ) {
            holder.btn_pay.setVisibility(View.GONE);
            view.findViewById(R.id.outservice).setVisibility(View.VISIBLE);
            view.findViewById(R.id.checkht).setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
        } else if (index == CitsConstants.PAMENT_STATUS_ALREADY_PAIED) {
            view.findViewById(R.id.outservice).setVisibility(View.VISIBLE);
            view.findViewById(R.id.checkht).setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
        } else if (index == CitsConstants.PAMENT_STATUS_CANCEL) {
            view.findViewById(R.id.outservice).setVisibility(View.GONE);
            view.findViewById(R.id.checkht).setVisibility(View.GONE);
            button.setVisibility(View.GONE);
        }

        // This block always sets checkht last, so its visibility follows only whether the first
        // contract is non-null, whatever the mode block above set.
        ArrayList<Contract> contracts = orderPayInfo.getContracts();
        if (contracts!=null && !contracts.isEmpty() && contracts.get(0)!=null) {
            view.findViewById(R.id.checkht).setVisibility(View.VISIBLE);
            // On a tap, the listener reads the item at the captured position and passes it,
            // serialized under the OrderPayInfo key, to ActivityHeTongList.
            view.findViewById(R.id.checkht).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderPayInfo temp=getItem(position);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("OrderPayInfo",temp);
                    Intent it=new Intent(mContext, ActivityHeTongList.class);
                    it.putExtras(bundle);
                    mContext.startActivity(it);

                }
            });
        }else{
            view.findViewById(R.id.checkht).setVisibility(View.GONE);
        }
        return view;
    }


    class Constract {
        public CheckBox checkBox;
        public TextView constrat_no;
        public TextView constrat_tours;
        public TextView constrat_status;
    }


    public OnClickPayListener getListener() {
        return listener;
    }

    public void setListener(OnClickPayListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the position of the order just selected in wait-to-pay mode.
     */
    public interface OnClickPayListener {
        void onclickPay(int s);
    }

    public void settype(int attrid) {
        pay_type = attrid;
    }

    /**
     * Holds the views found once at inflate time, plus the label captured then, and travels with
     * the row view as its tag.
     */
    public static class ViewHolder {
        TextView txt_product_name;
        TextView outservice;
        TextView txt_departure_date_name;
        CharSequence departure_date_label;
        TextView txt_departure_date;
        TextView txt_order_id;
        TextView txt_order_price;
        Button btn_pay;
        ImageView iv;
    }

}
