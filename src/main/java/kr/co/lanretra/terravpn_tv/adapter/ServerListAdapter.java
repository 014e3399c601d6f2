/*
 * Lists countries that have servers, one row per key of a LinkedHashMap from country code to that
 * country's server entries. The keys are copied into countryKeySet in the map's insertion order,
 * so a row position indexes a country code. Binding turns that code into a name and a flag image
 * through App. Tapping a row's tab reports the position to a static listener and redraws all rows.
 * setItems swaps the map and rebuilds the key list together, which keeps positions and the item
 * count aligned.
 */
package kr.co.lanretra.terravpn_tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.inter.OnItemClickListener;
import kr.co.lanretra.terravpn_tv.server.data.ServerListData;

public class ServerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    LinkedHashMap<String, ArrayList<ServerListData.ServerlistEntity>> serverListData;
    ArrayList<String> countryKeySet;

    static Context context;
    private static OnItemClickListener clickListener;

    public ServerListAdapter(Context context, LinkedHashMap<String, ArrayList<ServerListData.ServerlistEntity>> serverListData) {
        this.context = context;
        this.serverListData = serverListData;
        // The list gives index access to the keys, and because LinkedHashMap keeps insertion
        // order, position 0 is the first country put into the map.
        this.countryKeySet = new ArrayList<>(serverListData.keySet());


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ViewHolder vh = new ViewHolder(layoutInflater.inflate(R.layout.item_serverlist_parent, parent, false));

        return vh;
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, int position){
        ViewHolder h = (ViewHolder) holder;

        // The position is mapped to a country code first, and that code drives both the name and
        // the image.
        h.serverListParentName.setText(App.countryCodeToName(countryKeySet.get(position)));
        // Glide's load(Integer) treats the value as a drawable resource id.
        Glide.with(context).load(App.countryCodeToImage(countryKeySet.get(position))).into(h.serverListParentImage);


    }

    @Override
    public int getItemCount() {
        // Equals countryKeySet.size() because the constructor and setItems always refresh both
        // together.
        return serverListData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView serverListParentPingtest, serverListParentName;
        ImageView serverListParentImage, serverListParentArrow;
        LinearLayout serverListParentTab;

        ViewHolder(View itemview) {
            super(itemview);
            serverListParentName = itemview.findViewById(R.id.serverlist_parent_name);
            serverListParentPingtest = itemview.findViewById(R.id.serverlist_parent_pingtest);
            serverListParentImage = itemview.findViewById(R.id.serverlist_parent_image);
            serverListParentArrow = itemview.findViewById(R.id.serverlist_parent_arrow);
            serverListParentTab = itemview.findViewById(R.id.serverlist_parent_tab);
            serverListParentTab.setOnClickListener(this);
            App.addEffect(serverListParentTab);
        }

        @Override
        public void onClick(View view) {
            // The position tells the listener which country key was chosen, and the rows are
            // rebound afterwards.
            clickListener.onItemClick(getAdapterPosition(), view);
            notifyDataSetChanged();
        }

    }

    public void setItems(LinkedHashMap<String, ArrayList<ServerListData.ServerlistEntity>> item) {
        serverListData = new LinkedHashMap<>();
        serverListData = item;
        // Rebuilt before notifyDataSetChanged so that the rebinding reads keys from the new map,
        // not the old one.
        countryKeySet = new ArrayList<>(serverListData.keySet());
        notifyDataSetChanged();
    }

    /**
     * Static field, so the latest listener applies to all instances.
     */
    public void onItemClick(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
