/*
 * Feeds an expandable list in which each chat group is a parent row and that group's users are its
 * child rows. Each row's checkbox mirrors the model's selected flag. Child rows also get a suffix
 * when the user id matches the transferor or transferee string. Both strings are read at bind
 * time, so set them before the list redraws. Row views are recycled, and each keeps a holder in
 * its tag so its widgets are looked up once. Modes 2 and 4 hide the group checkboxes.
 */
package mirelio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import cn.renmeto.util.Logger;
import mirelio.home.R;
import mirelio.model.ChatGroup;
import mirelio.model.User;
import mirelio.push.SelectionListener;

public class DepartmentAdapter extends BaseExpandableListAdapter {

	/**
	 * Log tag used only by the debug output in getGroupView.
	 */
	final String TAG="MyExpandableListAdapter";
	private Context context;
	private List<ChatGroup> groups; // 组列表
	private LayoutInflater inflater; // 用来导入布局
	// 显示模式，为2或4时不显示分组的复选框
	int mode=0;
	/**
	 * Besides storing its arguments, the constructor inflates the group layout once and attaches
	 * it to the given FrameLayout. That copy is separate from the rows the list builds in
	 * getGroupView.
	 */
	public DepartmentAdapter(Context context, FrameLayout layout,
			List<ChatGroup> groups, SelectionListener pushHelper,int mode) {
		this.mode=mode;
		this.pushHelper = pushHelper;
		this.groups = groups;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_expandable_department, layout, true);

	}
	
    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Positions are passed through unchecked, so an out-of-range index throws. getUsers() must
        // be non-null.
        return groups.get(groupPosition).getUsers().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are the index within the group, so the same id appears in every group.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getUsers().size();
    }
	/**
	 * Both strings default to "" so the equals calls in getChildView never run on null. Setting
	 * either one to null makes binding a child throw.
	 */
	private String transferor="";
	private String transferee="";
	public String getTransferor() {
		return transferor;
	}

	public void setTransferor(String transferor) {
		this.transferor = transferor;
	}

	
	public String getTransferee() {
		return transferee;
	}

	public void setTransferee(String transferee) {
		this.transferee = transferee;
	}

	/**
	 * Builds a full-width row 64 px high with 36 px left padding and black text. The sizes are raw
	 * pixels because the layout params and padding take pixel values.
	 */
	public TextView createIndentedTextView() {
	        AbsListView.LayoutParams lp =
	                new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 64);
	        TextView textView = new TextView(context);
	        textView.setLayoutParams(lp);
	        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	        textView.setPadding(36, 0, 0, 0);
	        textView.setTextColor(Color.BLACK);
	        return textView;
	    }
	
	/**
	 * Caches the label and checkbox of a recycled child row.
	 */
	public class ChildHolder {
		TextView name;
		CheckBox checkBox;
	}
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			 View convertView, ViewGroup parent) {
		final ChildHolder childHolder;
		// Only a fresh row is inflated and searched; a recycled row gets its holder back from the
		// tag.
		if (convertView == null) {
			childHolder = new ChildHolder();
			convertView=LayoutInflater.from(context).inflate(
					R.layout.item_personnel, null);
			childHolder.name=(TextView) convertView.findViewById(R.id.personnel_TextView);
			childHolder.checkBox=(CheckBox) convertView.findViewById(R.id.personnel_check);
			convertView.setTag(childHolder);
		}else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		final User user=(User) getChild(groupPosition, childPosition);
		
		 String remark = "";
		// The transferor is checked first, so a user whose id matches both strings gets only the
		// transferor suffix.
		if(transferor.equals(user.getUserid()))
			 remark = " (转接人)";
		 else if(transferee.equals(user.getUserid()))
			 remark= " (被转介人)";
		 
		 childHolder.name.setText(user.getTruename()+remark);
		 // The checkbox is set in both branches because a recycled row still carries its previous
		 // checked state.
		 if(user.isSelected()){
			 childHolder.checkBox.setChecked(true);
		 }else{
			 childHolder.checkBox.setChecked(false);
		 }
		 return convertView;
	}
	 //Overrided method
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }
	
    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Caches the checkbox and name of a recycled group row.
     */
    class GroupHolder {
		CheckBox checkBox;
		TextView name;
	}
    
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			 View convertView, ViewGroup parent) {		// 在这里加载布局

		GroupHolder holder = null;
		if(convertView==null)
		{
			Logger.debug(TAG, "ad等于空");
			holder=new GroupHolder();
			convertView = inflater.inflate(R.layout.item_expandable_department,
					null);
			
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_1);
			holder.name = (TextView) convertView.findViewById(R.id.expandable_textView);
			convertView.setTag(holder);
		}
		else{
			Logger.debug(TAG, "ad不等于空");
			holder=(GroupHolder) convertView.getTag();
		}
	       
	        if(holder!=null){
	        	ChatGroup group =(ChatGroup) getGroup(groupPosition);
	        	Logger.debug(TAG, "ad"+group.toString());
	        	Logger.debug(TAG, "ad"+group.getGroupName());
	        	holder.name.setText(group.getGroupName());
	        	// Modes 2 and 4 hide the checkbox. Every other mode shows it and syncs it with
	        	// group.isSelected().
	        	if (mode==4||mode==2) {
	        		holder.checkBox.setVisibility(View.GONE);
	        	}else{
	        		 if(group.isSelected()){
	 	        		holder.checkBox.setChecked(true);
	 	        	}else{
	 	        		holder.checkBox.setChecked(false);
	 	        	}
	        		// Visibility is set back to VISIBLE explicitly so a reused row never keeps a
	        		// hidden checkbox.
	        		holder.checkBox.setVisibility(View.VISIBLE);
	        	}
	        }
			return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child clicks reach the list's child-click listener.
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	private SelectionListener pushHelper;
}
