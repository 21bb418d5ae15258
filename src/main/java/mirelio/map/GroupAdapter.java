/*
 * Adapts a list of ChatGroup objects to list rows, each row showing the group's name in one
 * TextView. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package mirelio.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mirelio.home.R;
import mirelio.model.ChatGroup;

public class GroupAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	List<ChatGroup> groups = new ArrayList<ChatGroup>();
	  /**
	   * getView overwrites this with every row position it binds, so it holds the last row drawn,
	   * not a user's choice.
	   */
	  int selectedPosition = 0;
	//先将信息传递过来
	public GroupAdapter(Context context, List<ChatGroup> groups) {
		this.context = context;
		// The caller's list is kept by reference, so getCount and getView see later changes to it
		// once the list is redrawn.
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups.size();//返回条目个数
	}
	@Override
	public Object getItem(int position) {
		//返回当前行的对象
		return groups.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id is not stable when the list changes.
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		//优化convertview
		ViewHolder holder = null;
	
		  // Only a fresh view is inflated and searched for its TextView. A recycled view was made
		  // here and carries the holder in its tag.
		  if(view == null){
		    	holder = new ViewHolder();
		    	view = View.inflate(context, R.layout.item_map, null);
		    	holder.nameView = (TextView) view.findViewById(R.id.gradeA);
		    	
		    	view.setTag(holder);
		    	//将holder这个view容器存起来，下次取出来再用
		      }else{
		    	  holder = (ViewHolder)view.getTag();
		    }
		  selectedPosition = position;
		    holder.nameView.setText(groups.get(selectedPosition).getGroupName()); 
		     return view;

	}
	//定义一个ViewHolder负责在内存存取holder.nameView
	public class ViewHolder {
		public  TextView nameView;
	}

}
