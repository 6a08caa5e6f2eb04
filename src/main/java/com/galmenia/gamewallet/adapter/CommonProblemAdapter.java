/*
 * Expandable-list adapter for question-and-answer pairs: each StringPair is one group whose first
 * string is the title and whose second string is its single child. Group rows show a 1-based
 * number, the title and an up or down arrow for the expanded state. Tapping the arrow goes through
 * GroupClickListener to the registered OnGroupClickListener with the row's position. Child rows
 * show the answer with escaped line breaks turned into real ones.
 */
package com.galmenia.gamewallet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.model.StringPair;

import java.util.ArrayList;
import java.util.List;

public class CommonProblemAdapter extends BaseExpandableListAdapter {

	/**
	 * setData copies into this list rather than keeping the caller's list, so later changes to
	 * that list don't show here.
	 */
	private List<StringPair> groups = new ArrayList<StringPair>();
	/**
	 * Package-private so GroupClickListener can read it at click time; stays null until a non-null
	 * listener is set.
	 */
	OnGroupClickListener listener;

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is ignored because each group has exactly one child.
		return getChildContent(groupPosition, childPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupTitle(groupPosition);
	}

	/**
	 * A null list is ignored without notifying; an empty list clears all groups and notifies.
	 */
	public void setData(List<StringPair> groups) {
		if (groups != null) {
			this.groups.clear();
			this.groups.addAll(groups);
			notifyDataSetChanged();
		}
	}

	public interface OnGroupClickListener {
		public void onGroupClick(int groupPosition);
	}

	public void setOnGroupClickListener(OnGroupClickListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	@Override
	public int getGroupCount() {
		return groups != null ? groups.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// One child per group, the answer text.
		return 1;
	}

	public String getGroupTitle(int groupPosition) {
		// A position outside groups throws IndexOutOfBoundsException from List.get.
		return groups.get(groupPosition).first;
	}

	public String getChildContent(int groupPosition, int childPosition) {
		return groups.get(groupPosition).second;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_common_problem_group, parent, false);
			groupViewHolder = new GroupViewHolder(convertView);
			convertView.setTag(groupViewHolder);
			// The click listener is bound once per inflated view; it reads holder.position, which
			// bind refreshes on each reuse, so recycled rows report their current group.
			bindClick(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		groupViewHolder.bind(getGroupTitle(groupPosition), isExpanded,
				groupPosition);
		return convertView;
	}

	private void bindClick(GroupViewHolder holder) {
		holder.arrowIcon.setOnClickListener(new GroupClickListener(this, holder));
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_common_problem_child, null);
			childViewHolder = new ChildViewHolder(convertView);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}

		childViewHolder.bind(getChildContent(groupPosition, childPosition));
		return convertView;
	}

	static class GroupViewHolder {
		TextView positionText;
		TextView titleText;
		ImageView arrowIcon;

		int position;

		public GroupViewHolder(View convertView) {
			positionText = (TextView) convertView
					.findViewById(R.id.tv_position);
			titleText = (TextView) convertView
					.findViewById(R.id.tv_group_lalber);
			arrowIcon = (ImageView) convertView.findViewById(R.id.iv_arrow);
		}

		public void bind(String title, boolean isExpanded, int position) {
			this.position = position;
			// position + 1 is evaluated before the string join, so position 0 shows "1" rather
			// than "01".
			positionText.setText(position + 1 + "");
			titleText.setText(title);
			int arrowRes = isExpanded ? R.drawable.arrow_up
					: R.drawable.arrow_down;
			arrowIcon.setImageResource(arrowRes);
		}

	}

	static class ChildViewHolder {
		TextView contentText;

		public ChildViewHolder(View convertView) {
			contentText = (TextView) convertView.findViewById(R.id.tv_content);
		}

		public void bind(String content) {
			// Turns the two-character sequence backslash-n from the data into a real newline, so
			// text stored as a\nb shows on two lines.
			content = content.replace("\\n", "\n");
			contentText.setText(content);
		}
	}

}
