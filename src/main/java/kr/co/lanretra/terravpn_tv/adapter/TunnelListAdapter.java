/*
 * Shows applications as toggleable rows and keeps a stored list of package names, under the
 * preference key tunnel_app, in step with which rows are selected. setData replaces the entries
 * and addtData appends to them. Each entry supplies the label, icon and selected flag that
 * onBindViewHolder draws. Tapping a row's tab flips that entry's flag, adds or removes its package
 * name in the stored array through PrefsharedManager, and rebinds only that row.
 */
package kr.co.lanretra.terravpn_tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.inter.OnItemClickListener;
import kr.co.lanretra.terravpn_tv.server.data.SelectedApplicationEntry;
import kr.co.lanretra.terravpn_tv.util.PrefsharedManager;

public class TunnelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds -1 until ItemHolder.onClick records a position.
     */
    private int selectedPosition = -1;

    /**
     * Owned by the adapter: setData and addtData copy entries into this list rather than keeping
     * the caller's list.
     */
    private ArrayList<SelectedApplicationEntry> dataList = new ArrayList<>();

    private static OnItemClickListener myClickListener;

    private Context context;

    public TunnelListAdapter(Context context) {

        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        ItemHolder vh = new ItemHolder(layoutInflater.inflate(R.layout.item_chinapass_list, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        h.tunnelName.setText(dataList.get(position).toString());
        h.tunnelIcon.setImageDrawable(dataList.get(position).getIcon());
        h.tunnelTab.setSelected(dataList.get(position).isSelected());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Passing null simply empties the list.
     */
    public void setData(List<SelectedApplicationEntry> data) {
        dataList.clear();
        if (data != null)
            dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing entries. Unlike setData, it does not check for null, and
     * ArrayList.addAll throws on a null argument.
     */
    public void addtData(List<SelectedApplicationEntry> data) {
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tunnelName;
        ImageView tunnelIcon;
        RelativeLayout tunnelTab;

        ItemHolder(View itemview) {
            super(itemview);
            tunnelName = itemview.findViewById(R.id.chinapass_list_appname);
            tunnelIcon = itemview.findViewById(R.id.chinapass_list_appicon);
            tunnelTab = itemview.findViewById(R.id.chinapass_list_tab);
            tunnelTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is flipped first so that the branch below reads the new state.
                    dataList.get(getAdapterPosition()).setSelected(!dataList.get(getAdapterPosition()).isSelected());

                    // Keep the stored list of tunnelled package names in sync with the toggle
                    ArrayList<String> mArray = PrefsharedManager.getStringArray(context, "tunnel_app", null, null);
                    // Selecting adds the package name. Deselecting goes through
                    // ArrayList.remove(Object), which drops only the first matching occurrence.
                    if (dataList.get(getAdapterPosition()).isSelected()) {
                        mArray.add(dataList.get(getAdapterPosition()).getInfo().packageName);
                    } else {
                        mArray.remove(dataList.get(getAdapterPosition()).getInfo().packageName);
                    }
                    // Writes the whole updated array back under the same key it was read from.
                    PrefsharedManager.setStringArray(context, "tunnel_app", mArray, null);

                    // Rebinds only this row so its selected background follows the new flag.
                    notifyItemChanged(getAdapterPosition());

                }
            });
        }

        @Override
        public void onClick(View view) {
            // Passes the position to the static listener and then records it in selectedPosition.
            myClickListener.onItemClick(getAdapterPosition(), view);
            selectedPosition = getAdapterPosition();
        }


    }

    /**
     * Static field, so the latest listener replaces any earlier one for all instances.
     */
    public void onItemClick(OnItemClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }
}
