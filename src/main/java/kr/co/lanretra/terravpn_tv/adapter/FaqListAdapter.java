/*
 * Feeds an ExpandableListView with FAQ entries: one group per entry, each with exactly one child
 * holding its answer. The group row shows a title chosen by App.getCountryCode, with an up or down
 * arrow for the expanded state. The child row renders the matching localized contents as HTML
 * after some characters are stripped. Each row view is inflated only when no recycled convertView
 * is passed in.
 */
package kr.co.lanretra.terravpn_tv.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.server.data.FaqListData;

public class FaqListAdapter extends BaseExpandableListAdapter {

		Context context;
		ArrayList<FaqListData.DataEntity> faqListData;

		public FaqListAdapter(Context context, ArrayList<FaqListData.DataEntity> items) {
				this.context = context;
				this.faqListData = items;
		}

		@Override
		public int getGroupCount() {
				return faqListData.size();
		}

		@Override
		public FaqListData.DataEntity getGroup(int groupPosition) {
				return faqListData.get( groupPosition );
		}

		/**
		 * childPosition is ignored because each group has one child; KR, US, JP and CN select
		 * getContents, getContentsEn, getContentsJp and getContentsCn, and any other code falls
		 * back to getContents.
		 */
		@Override
		public Object getChild(int groupPosition, int childPosition) {
				switch(App.getCountryCode()) {
						case "KR":
								return faqListData.get( groupPosition ).getContents();

						case "US":
								return faqListData.get( groupPosition ).getContentsEn();

						case "JP":
								return faqListData.get( groupPosition ).getContentsJp();

						case "CN":
								return faqListData.get( groupPosition ).getContentsCn();

						default:
								return faqListData.get( groupPosition ).getContents();
				}
		}

		@Override
		public long getGroupId(int groupPosition) {
				return groupPosition;
		}

		/**
		 * With one child per group, this returns 0 for every valid call.
		 */
		@Override
		public long getChildId(int groupPosition, int childPosition) {
				return childPosition;
		}

		@Override
		public boolean hasStableIds() {
				return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
				// Inflation and drawables use the parent's context, not the one given to the
				// constructor.
				final Context context = parent.getContext();
				View view = convertView;

				// A recycled convertView already holds the item_faq_parent layout, so only the
				// lookups and the binding run again.
				if (view == null) {
						LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						view = infalInflater.inflate(R.layout.item_faq_parent, parent,false);
				}

				ImageView faqImage = (ImageView) view.findViewById(R.id.item_faq_parent_arrow);
				TextView titleTextView = (TextView) view.findViewById(R.id.item_faq_parent_title);

				// The arrow is set on every call because a reused view may still carry the
				// previous row's arrow.
				if (isExpanded) faqImage.setBackground( context.getResources().getDrawable( R.drawable.angle_arrow_up ) );
				else faqImage.setBackground( context.getResources().getDrawable( R.drawable.angle_arrow_down) );

				// Unlike getChild, this switch has no default case, so a country code outside the
				// four listed leaves the title empty.
				String title = "";
				switch(App.getCountryCode()) {
						case "KR" :
								title = getGroup( groupPosition ).getTitle();
								break;

						case "US" :
								title = getGroup( groupPosition ).getTitleEn();
								break;

						case "JP" :
								title = getGroup( groupPosition ).getTitleJp();
								break;

						case "CN" :
								title = getGroup( groupPosition ).getTitleCn();
								break;
				}

				titleTextView.setText(title);
				return view;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
				final Context context = parent.getContext();
				View view = convertView;

				if (view == null) {
						LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						view = infalInflater.inflate(R.layout.item_faq_child, parent,false);
				}

				TextView contentsTextView = (TextView) view.findViewById(R.id.item_faq_child_content);
				// getChild supplies the contents field chosen for the current country code of this
				// group.
				String contents = getChild(groupPosition,childPosition).toString();
				// Every backslash, semicolon and double quote is removed before HTML parsing. For
				// example, href=\"x\" becomes href=x, and entities such as &amp; lose their
				// semicolon.
				contentsTextView.setText(Html.fromHtml( contents.replaceAll("\\\\", "").replaceAll(";", "").replaceAll("\\\"", "")) );

				return view;
		}

		/**
		 * Holds the caller's list by reference and then asks the list view to redraw its groups.
		 */
		public void setItem(ArrayList<FaqListData.DataEntity> faqListData) {
				if (this.faqListData == null) this.faqListData = new ArrayList<>();
				this.faqListData = faqListData;
				notifyDataSetChanged();
		}

		/**
		 * Returning false means the list does not treat answer rows as selectable items.
		 */
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
				return false;
		}

		/**
		 * Every group reports exactly one child, which is the answer view built by getChildView.
		 */
		@Override public int getChildrenCount(int groupPosition) { return 1; }
}
