/*
 * Binds NoticeListData entries into RecyclerView rows that show a localized title, HTML content
 * and a reformatted registration date. Title and content are chosen by App.getCountryCode, and
 * each falls back to getTitle or getContents when the chosen value is null or empty. Row taps go
 * to a static listener that all instances share and that onItemClick sets, after which every row
 * is rebound.
 */
package kr.co.lanretra.terravpn_tv.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.inter.OnItemClickListener;
import kr.co.lanretra.terravpn_tv.server.data.NoticeListData;

public class NoticeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		static Context context;
		private static OnItemClickListener clickListener;
		ArrayList<NoticeListData.DataEntity> noticeListData;
		public int count = 10;
		/**
		 * The pattern regdate is expected in; both formats use the default locale and are fields
		 * reused on every bind.
		 */
		SimpleDateFormat normal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat convert = new SimpleDateFormat("yyyy.M.d");

		public NoticeListAdapter(Context context, ArrayList<NoticeListData.DataEntity> noticeListData) {
				this.context = context;
				this.noticeListData = noticeListData;
		}

		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				View cellView = inflater.inflate(R.layout.item_noticelist,parent, false);
				return new ViewHolder(cellView);
		}

		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

				ViewHolder viewHolder = (ViewHolder) holder;
				String title = "";
				String content = "";
				// Codes other than KR, US, JP and CN leave both strings empty, so the checks below
				// fill them from getTitle and getContents.
				switch(App.getCountryCode()) {
						case "KR" :
								title = noticeListData.get( position ).getTitle();
								content = noticeListData.get( position ).getContents();
								break;
						case "US" :
								title = noticeListData.get( position ).getTitleEn();
								content = noticeListData.get( position ).getContentsEn();
								break;
						case "JP" :
								title = noticeListData.get( position ).getTitleJp();
								content = noticeListData.get( position ).getContentsJp();
								break;
						case "CN" :
								title = noticeListData.get( position ).getTitleCn();
								content = noticeListData.get( position ).getContentsCn();
								break;
				}
				if(title == null || title.equalsIgnoreCase("")) title = noticeListData.get( position ).getTitle();
				if(content == null || content.equalsIgnoreCase("")) content = noticeListData.get( position ).getContents();

				viewHolder.noticeListTitle.setText( title );
				// Each backslash-semicolon pair is deleted and each backslash-quote pair becomes a
				// plain quote before Html.fromHtml parses the text, so a\;b becomes ab and
				// href=\"x\" becomes href="x".
				viewHolder.noticeListContent.setText( Html.fromHtml ( content.replaceAll( "\\\\;", "" ).replaceAll( "\\\\\"", "\\\"" ) ) );

				try {
						// convert drops zero padding, so a regdate with month 03 and day 07 shows
						// as the year followed by .3.7; text that does not fit the normal pattern
						// throws ParseException, and the date view is not set for this bind.
						viewHolder.noticeListRegdate.setText(convert.format( normal.parse( noticeListData.get(position).getRegdate() ) ));
				} catch (ParseException e) {
						e.printStackTrace();
				}
		}

		@Override
		public int getItemCount() {
				return noticeListData.size();
		}

		public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
				TextView noticeListTitle;
				TextView noticeListRegdate;
				TextView noticeListContent;
				LinearLayout noticeListTab;

				ViewHolder(View itemView) {
						super(itemView);
						noticeListTitle = itemView.findViewById(R.id.notice_list_title);
						noticeListRegdate = itemView.findViewById(R.id.notice_list_regdate);
						noticeListContent = itemView.findViewById(R.id.notice_list_content);

						noticeListTab = itemView.findViewById(R.id.notice_list_tab);
						// Only the notice_list_tab layout receives clicks.
						noticeListTab.setOnClickListener(this);
				}

				@Override
				public void onClick(View view) {
						// Reports the row's current position and the tab view; the static listener
						// must have been set through onItemClick first.
						clickListener.onItemClick(getAdapterPosition(), view);
						notifyDataSetChanged();
				}
		}

		/**
		 * Keeps the caller's list by reference; the fresh ArrayList is replaced immediately.
		 */
		public void setItems(ArrayList<NoticeListData.DataEntity> items) {
				noticeListData = new ArrayList<>();
				noticeListData= items;
				notifyDataSetChanged();
		}

		public void onItemClick(OnItemClickListener clickListener) {
				this.clickListener = clickListener;
		}
}
