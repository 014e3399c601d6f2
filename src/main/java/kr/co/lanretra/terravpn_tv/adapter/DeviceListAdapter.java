/*
 * Binds DeviceListData entries into RecyclerView rows that show the agent, the login time and a
 * converted connection type, with a delete button on every row except this device's own. Each
 * entry's uniq value is compared with this device's ANDROID_ID, which getDeviceId reads and also
 * stores in preferences on every bind. Delete taps go to a static listener that all instances
 * share and that onItemClick sets, followed by a full rebind.
 */
package kr.co.lanretra.terravpn_tv.adapter;

import android.content.Context;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.inter.OnItemClickListener;
import kr.co.lanretra.terravpn_tv.server.data.DeviceListData;

import kr.co.lanretra.terravpn_tv.util.PrefsharedManager;

public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		static Context context;
		private static OnItemClickListener clickListener;
		ArrayList<DeviceListData.DataEntity> deviceListData;

		public DeviceListAdapter(Context context, ArrayList<DeviceListData.DataEntity> deviceListData) {
				this.context = context;
				this.deviceListData = deviceListData;
		}

		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				View cellView = inflater.inflate(R.layout.item_devicelist,parent, false);
				return new ViewHolder(cellView);
		}

		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				ViewHolder viewHolder = (ViewHolder) holder;

				// The agent string fills both the name field and the model field.
				viewHolder.deviceListName.setText(deviceListData.get(position).getAgent());
				viewHolder.deviceListRegdate.setText(deviceListData.get(position).getLoginTime());
				viewHolder.deviceListModel.setText(deviceListData.get(position).getAgent());
				viewHolder.deviceListType.setText(App.deviceTypeConvert(deviceListData.get(position).getConn()));

				// 본인 디바이스 삭제금지
				viewHolder.deviceListDelete.setVisibility( deviceListData.get(position).getUniq().equals(getDeviceId(context)) ? View.GONE : View.VISIBLE);
		}

		@Override
		public int getItemCount() {
				return deviceListData.size();
		}

		public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
				TextView deviceListName;
				TextView deviceListRegdate;
				TextView deviceListModel;
				TextView deviceListType;
				TextView deviceListDelete;

				ViewHolder(View itemView) {
						super(itemView);
						deviceListName = itemView.findViewById(R.id.devicelist_device_name);
						deviceListRegdate = itemView.findViewById(R.id.devicelist_device_regdate);
						deviceListModel = itemView.findViewById(R.id.devicelist_device_devicemodel);
						deviceListType = itemView.findViewById(R.id.devicelist_device_devicetype);

						deviceListDelete = itemView.findViewById(R.id.devicelist_device_devicedelete);
						// Only the delete view registers this holder as a listener, so the view
						// passed to the listener is always this button.
						deviceListDelete.setOnClickListener(this);
				}

				@Override
				public void onClick(View view) {
						clickListener.onItemClick(getAdapterPosition(), view);
						// Rebinds all rows after the listener runs, so any change it made to
						// deviceListData, and each row's delete visibility, is shown again.
						notifyDataSetChanged();
				}
		}

		/**
		 * Holds the caller's list by reference; the new ArrayList is replaced on the next line.
		 */
		public void setItems(ArrayList<DeviceListData.DataEntity> items) {
				deviceListData = new ArrayList<>();
				deviceListData = items;
				notifyDataSetChanged();
		}

		public void onItemClick(OnItemClickListener clickListener) {
				this.clickListener = clickListener;
		}

		/**
		 * Static so it can run with only a Context; each call overwrites the "device_id"
		 * preference with the current ANDROID_ID before returning it.
		 */
		public static String getDeviceId(Context context) {
				String device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				PrefsharedManager.setString( context, "device_id", device_id, null);
				return device_id;
		}

}
