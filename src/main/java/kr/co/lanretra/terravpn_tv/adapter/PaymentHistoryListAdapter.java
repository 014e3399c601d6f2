/*
 * Binds a list of payment history entries to rows of item_payment_history in a RecyclerView. The
 * constructor or setItems supplies the list. onCreateViewHolder inflates a row and caches its five
 * TextViews in ViewHolder. onBindViewHolder then fills them from the entry at that position: a
 * reformatted purchase date, a status label and colour, a device count, and a price and product
 * name picked by App.getCountryCode(). getItemCount reads the list size, so the list must be
 * non-null before the RecyclerView lays out. The context and click listener live in static fields
 * shared by every instance.
 */
package kr.co.lanretra.terravpn_tv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.inter.OnItemClickListener;
import kr.co.lanretra.terravpn_tv.server.data.PaymentHistoryData;

public class PaymentHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so constructing another adapter replaces the context every instance uses to read
     * string resources in onBindViewHolder.
     */
    static Context context;
    /**
     * smf parses purchase times laid out as year-month-day hour:minute:second, and convert prints
     * the day part with dots and no leading zeros on month and day. Both are used only inside
     * onBindViewHolder, because SimpleDateFormat instances are not thread-safe.
     */
    SimpleDateFormat smf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat convert = new SimpleDateFormat("yyyy.M.d");

    ArrayList<PaymentHistoryData.DataEntity> paymentHistoryListData;
    /**
     * Static and null until onItemClick assigns it; one assignment serves all instances of this
     * adapter.
     */
    private static OnItemClickListener clickListener;

    public PaymentHistoryListAdapter(Context context, ArrayList<PaymentHistoryData.DataEntity> paymentHistoryListData) {
        this.context = context;
        this.paymentHistoryListData = paymentHistoryListData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ViewHolder vh = new ViewHolder(layoutInflater.inflate(R.layout.item_payment_history, parent, false));

        return vh;
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, int position){
        ViewHolder h = (ViewHolder) holder;


        // If the purchase time does not match smf, the exception is only printed and setText is
        // skipped, so a recycled row keeps the date of the entry it showed before.
        try {
            h.paymentHistoryListDate.setText(convert.format(smf.parse( paymentHistoryListData.get(position).getPurchasetime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // W is wait, Y is ok, R is refund and N is fail, and R and N share one colour. Any other
        // code leaves the status text and colour as they were last bound.
        switch (paymentHistoryListData.get(position).getStatus()) {
            case "W" :
                h.paymentHistoryListStatus.setText(context.getResources().getString(R.string.payment_history_type_wait));
                h.paymentHistoryListStatus.setTextColor(Color.parseColor("#959ea5"));
                break;
            case "Y" :
                h.paymentHistoryListStatus.setText(context.getResources().getString(R.string.payment_history_type_ok));
                h.paymentHistoryListStatus.setTextColor(Color.parseColor("#55db00"));
                break;
            case "R" :
                h.paymentHistoryListStatus.setText(context.getResources().getString(R.string.payment_history_type_refund));
                h.paymentHistoryListStatus.setTextColor(Color.parseColor("#ff64be"));
                break;
            case "N" :
                h.paymentHistoryListStatus.setText(context.getResources().getString(R.string.payment_history_type_fail));
                h.paymentHistoryListStatus.setTextColor(Color.parseColor("#ff64be"));
                break;

        }

        // The count sits between two string resources, so each translation supplies its own text
        // before and after the number.
        h.paymentHistoryListDevice.setText(context.getResources().getString(R.string.payment_history_device01) + paymentHistoryListData.get(position).getCnt() + context.getResources().getString(R.string.payment_history_device02));

        // The country code picks both the price field and the name field. For example, KR formats
        // priceKr with App.getComma and appends 원, while JP puts the fullwidth yen sign in front
        // of priceJp. An unlisted code leaves price and name as last bound.
        switch(App.getCountryCode()){
            case "KR" :
                h.paymentHistoryListPrice.setText(App.getComma(paymentHistoryListData.get(position).getPriceKr())+"원");
                h.paymentHistoryListName.setText(paymentHistoryListData.get(position).getName());
                break;
            case "JP" :
                h.paymentHistoryListPrice.setText("\uffe5"+App.getComma(paymentHistoryListData.get(position).getPriceJp()));
                h.paymentHistoryListName.setText(paymentHistoryListData.get(position).getNameJp());
                break;
            case "US" :
                h.paymentHistoryListPrice.setText("$"+App.getComma(paymentHistoryListData.get(position).getPriceEn()));
                h.paymentHistoryListName.setText(paymentHistoryListData.get(position).getNameEn());
                break;
            case "CN" :
                h.paymentHistoryListPrice.setText(App.getComma(paymentHistoryListData.get(position).getPriceCn())+"元");
                h.paymentHistoryListName.setText(paymentHistoryListData.get(position).getNameCn());
                break;
        }

    }

    @Override
    public int getItemCount() {
        return paymentHistoryListData.size();
    }

    /**
     * Holds the row's views so binding does no view lookups per call.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView paymentHistoryListDate;
        TextView paymentHistoryListStatus;
        TextView paymentHistoryListName;
        TextView paymentHistoryListDevice;
        TextView paymentHistoryListPrice;

        ViewHolder(View itemview) {
            super(itemview);
            paymentHistoryListDate = itemview.findViewById(R.id.payment_history_list_date);
            paymentHistoryListStatus = itemview.findViewById(R.id.payment_history_list_status);
            paymentHistoryListName = itemview.findViewById(R.id.payment_history_list_bouchername);
            paymentHistoryListDevice = itemview.findViewById(R.id.payment_history_list_boucherdevice);
            paymentHistoryListPrice = itemview.findViewById(R.id.payment_history_list_price);
        }

        @Override
        public void onClick(View view) {
            // Reports the current adapter position and then rebinds every row through
            // notifyDataSetChanged.
            clickListener.onItemClick(getAdapterPosition(), view);
            notifyDataSetChanged();
        }

    }

    /**
     * The adapter keeps the caller's list object rather than a copy, so later changes to that list
     * appear on the next bind.
     */
    public void setItems(ArrayList<PaymentHistoryData.DataEntity> item) {
        paymentHistoryListData = new ArrayList<>();
        paymentHistoryListData = item;
        notifyDataSetChanged();
    }

    /**
     * Assigns the static listener, so it takes effect for every instance of this adapter.
     */
    public void onItemClick(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
