/*
 * Feeds an expandable list whose groups are ClassMemberGroup entries, each headed by its tag text,
 * with the group's members as children shown by name, description and avatar. setMemberGroups
 * replaces the group list and addMemberGroups grows it, and both trigger a redraw. Group and child
 * views are inflated once and then reused through holder objects stored in the view tag. Counts
 * tolerate missing data, but getGroup, getChild and the view methods expect the requested group
 * and its member list to exist.
 */
package com.fennorix.psdhmapp.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.fennorix.psdhmapp.view.UserHeadImage;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.entity.ClassMemberGroup;
import com.fennorix.psdhmapp.entity.Member;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;

public class ClassMemberListAdapter extends BaseExpandableListAdapter{
	private List<ClassMemberGroup> memberGroups = null ;
	private LayoutInflater layoutInflater = null ;
	private Context context = null ;
	private LoaderImage userHeadImgLoad = null ;
	private boolean busy =false ;

	public ClassMemberListAdapter(Context context, List<ClassMemberGroup> memberGroups) {
		this.context = context ;
		this.memberGroups = memberGroups;
		this.layoutInflater = LayoutInflater.from(this.context);
		userHeadImgLoad = new LoaderImage(context,180,180,LoaderImage.userHeadImageOptions);
	}
	
	public void setBusy(boolean busy) {
		this.busy = busy;
	}
	
	/**
	 * Keeps the caller's list object itself rather than a copy, then redraws.
	 */
	public void setMemberGroups(List<ClassMemberGroup> memberGroups) {
		this.memberGroups = memberGroups;
		this.notifyDataSetChanged();
	}
	public void addMemberGroups(ClassMemberGroup memberGroup){
		// Creates the list on the first add when none was given, starting with room for three
		// groups.
		if(memberGroups == null){
			memberGroups = new ArrayList<ClassMemberGroup>(3);
		}
		memberGroups.add(memberGroup);
		this.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return memberGroups == null ? 0 :memberGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 when the list, the group or its member list is null, so such a group shows no
		// children.
		return memberGroups == null ? 0 :memberGroups.get(groupPosition) != null
				&& memberGroups.get(groupPosition).getMemberList() != null ? memberGroups.get(groupPosition).getMemberList().size() : 0 ;
	}

	@Override
	public ClassMemberGroup getGroup(int groupPosition) {
		return this.memberGroups.get(groupPosition);
	}

	@Override
	public Member getChild(int groupPosition, int childPosition) {
		return this.memberGroups.get(groupPosition).getMemberList().get(childPosition);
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewGroupHolder viewHolder ;
		ClassMemberGroup notice = this.memberGroups.get(groupPosition);
		if(convertView == null){
			// Inflated against parent without attaching, so the row's layout params apply while
			// the list adds the view itself.
			convertView = this.layoutInflater.inflate(R.layout.item_class_grouptag, parent,false);
			viewHolder = new ViewGroupHolder();
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewGroupHolder) convertView.getTag();
		}
		viewHolder.tv_title.setText(notice.getTag());
		return convertView;
	}
	
	public class ViewChildHolder {
		private TextView tv_title = null;
		private TextView tv_subtitle = null;
		private UserHeadImage iv_userface = null;

	}
	private class ViewGroupHolder {
		private TextView tv_title = null;

	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, 
			ViewGroup parent) {
		ViewChildHolder viewChildHolder;
		// Only a fresh view needs findViewById lookups; a recycled one already carries its holder
		// in the tag.
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.item_class_group_child, parent,false);
			viewChildHolder = new ViewChildHolder();
			viewChildHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			viewChildHolder.tv_subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
			viewChildHolder.iv_userface = (UserHeadImage) convertView.findViewById(R.id.iv_userface);
			convertView.setTag(viewChildHolder);
		}else{
			viewChildHolder = (ViewChildHolder) convertView.getTag();
		}
			
		Member member =  memberGroups.get(groupPosition).getMemberList().get(childPosition);
		viewChildHolder.tv_title.setText(member.getMemberName());
		viewChildHolder.tv_subtitle.setText(member.getDes());
		// The avatar view receives the member's name as well as the image loaded from the member
		// id's avatar resource.
		viewChildHolder.iv_userface.setText(member.getMemberName());
		userHeadImgLoad.load(viewChildHolder.iv_userface, ResBox.resourceUserHead(member.getMemberId()));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
