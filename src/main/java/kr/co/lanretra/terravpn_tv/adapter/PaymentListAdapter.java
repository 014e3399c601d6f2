/*
 * Shows purchasable payment items as selectable rows of item_payment_list, each with a price and
 * name in the currency and language chosen by App.getCountryCode(). When a row's tab is tapped,
 * ViewHolder reports the adapter position to the static listener set through onItemClick and then
 * rebinds all rows. onBindViewHolder draws the highlight from each entry's isItemSelected flag.
 * The highlight therefore moves only if the listener changes those flags before the rebind.
 */
package kr.co.lanretra.terravpn_tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.inter.OnItemClickListener;
import kr.co.lanretra.terravpn_tv.server.data.PaymentListData;

public class PaymentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    ArrayList<PaymentListData.PaymentData> paymentListData;

    /**
     * Both fields are static, so they are shared across instances, and the last constructor call
     * or onItemClick call wins.
     */
    static Context context;
    private static OnItemClickListener clickListener;

    public PaymentListAdapter(Context context, ArrayList<PaymentListData.PaymentData> paymentListData) {
        this.context = context;
        this.paymentListData = paymentListData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ViewHolder vh = new ViewHolder(layoutInflater.inflate(R.layout.item_payment_list, parent, false));

        return vh;
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, int position){
        ViewHolder h = (ViewHolder) holder;

        switch(App.getCountryCode()){
            case "KR" :
                h.paymentListPrice.setText(App.getComma(paymentListData.get(position).getPriceKr())+"원");
                h.paymentListName.setText(paymentListData.get(position).getName());
                break;
            case "JP" :
                h.paymentListPrice.setText("\uffe5"+App.getComma(paymentListData.get(position).getPriceJp()));
                h.paymentListName.setText(paymentListData.get(position).getNameJp());
                break;
            case "US" :
                h.paymentListPrice.setText("$"+App.getComma(paymentListData.get(position).getPriceEn()));
                h.paymentListName.setText(paymentListData.get(position).getNameEn());
                break;
            case "CN" :
                h.paymentListPrice.setText(App.getComma(paymentListData.get(position).getPriceCn())+"元");
                h.paymentListName.setText(paymentListData.get(position).getNameCn());
                break;
        }
        // Set on every bind, including false, so a recycled row never keeps another entry's
        // highlight.
        h.paymentListTab.setSelected(paymentListData.get(position).isItemSelected());


    }

    @Override
    public int getItemCount() {
        return paymentListData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView paymentListName, paymentListPrice;
        LinearLayout paymentListTab;

        ViewHolder(View itemview) {
            super(itemview);
            paymentListName = itemview.findViewById(R.id.payment_item_name);
            paymentListPrice = itemview.findViewById(R.id.payment_item_price);
            paymentListTab = itemview.findViewById(R.id.payment_item_tab);
            // Only the tab area receives clicks, not the whole item view.
            paymentListTab.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            clickListener.onItemClick(getAdapterPosition(), view);
            // Rebinding every row redraws both the old and the new selection in one pass.
            notifyDataSetChanged();
        }

    }

    /**
     * Stores the caller's list itself, not a copy, then rebinds all rows.
     */
    public void setItems(ArrayList<PaymentListData.PaymentData> item) {
        paymentListData = new ArrayList<>();
        paymentListData = item;
        notifyDataSetChanged();
    }

    /**
     * Stores the listener in the static field used by every ViewHolder.onClick.
     */
    public void onItemClick(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
