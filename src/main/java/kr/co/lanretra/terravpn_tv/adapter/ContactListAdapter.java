/*
 * Binds ContactListData entries into RecyclerView rows that show a title, the contents and a reply
 * status, and forwards row taps to a listener. context and clickListener are static, so every
 * instance shares the values set by the most recent constructor or onItemClick call. A tap reports
 * the adapter position and the tapped view to that listener, then rebinds all rows. onItemClick
 * must therefore be called before any row can be tapped.
 */
package kr.co.lanretra.terravpn_tv.adapter;

import android.content.Context;
import android.graphics.Color;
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
import kr.co.lanretra.terravpn_tv.server.data.ContactListData;

public class ContactListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		static Context context;
		private static OnItemClickListener clickListener;
		ArrayList<ContactListData.DataEntity> contactListData;
		public int count = 10;

		public ContactListAdapter(Context context, ArrayList<ContactListData.DataEntity> contactListData) {
				this.context = context;
				this.contactListData = contactListData;
		}

		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				View cellView = inflater.inflate(R.layout.item_contactlist,parent, false);
				return new ViewHolder(cellView);
		}

		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				ViewHolder viewHolder = (ViewHolder) holder;
				viewHolder.contactListTitle.setText(contactListData.get(position).getTitle());
				viewHolder.contactListContent.setText(contactListData.get(position).getContents());

				App.textSizeSetter( viewHolder.contactListStatus,0.8f,0.0f,0.0f );
				// An empty reply shows the contact_answer_wait text in green (#55db00); any other
				// reply shows the contact_answer_complete text in white (#ffffff), each on its own
				// background drawable.
				if(contactListData.get(position).getReply().equals("") || contactListData.get(position).getReply().length() <= 0) {
						viewHolder.contactListStatus.setText(context.getResources().getString(R.string.contact_answer_wait));
						viewHolder.contactListStatus.setBackground( context.getResources().getDrawable( R.drawable.shape_contact_answer_complete ) );
						viewHolder.contactListStatus.setTextColor( Color.parseColor("#55db00") );
				} else {
						viewHolder.contactListStatus.setText(context.getResources().getString(R.string.contact_answer_complete));
						viewHolder.contactListStatus.setBackground( context.getResources().getDrawable( R.drawable.shape_contact_answer_waiting ) );
						viewHolder.contactListStatus.setTextColor( Color.parseColor("#ffffff") );
				}

		}

		@Override
		public int getItemCount() {
				return contactListData.size();
		}

		public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
				TextView contactListTitle;
				TextView contactListContent;
				TextView contactListStatus;
				LinearLayout contactListTab;

				ViewHolder(View itemView) {
						super(itemView);
						contactListTitle = itemView.findViewById(R.id.contact_list_title);
						contactListContent = itemView.findViewById(R.id.contact_list_content);
						contactListStatus = itemView.findViewById(R.id.contact_list_status);

						contactListTab = itemView.findViewById(R.id.contact_list_tab);
						// Only the contact_list_tab layout receives clicks, not the whole row
						// view.
						contactListTab.setOnClickListener(this);
				}

				@Override
				public void onClick(View view) {
						// getAdapterPosition gives the row's current index in contactListData at
						// the time of the tap.
						clickListener.onItemClick(getAdapterPosition(), view);
						// Rebinding every row after the listener runs lets any change it made to
						// the list appear.
						notifyDataSetChanged();
				}
		}

		/**
		 * Keeps the caller's list by reference, since the fresh ArrayList is replaced at once, so
		 * later edits to that list show up on the next notify.
		 */
		public void setItems(ArrayList<ContactListData.DataEntity> items) {
				contactListData = new ArrayList<>();
				contactListData= items;
				notifyDataSetChanged();
		}

		/**
		 * Registers the tap listener; because the field is static, this replaces the listener for
		 * every instance of the adapter.
		 */
		public void onItemClick(OnItemClickListener clickListener) {
				this.clickListener = clickListener;
		}
}
