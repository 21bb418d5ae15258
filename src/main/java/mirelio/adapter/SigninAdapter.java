/*
 * Lists Extras entries for a sign-in screen in one of two modes chosen by checkMode. Selection
 * mode shows a checkbox holding each entry's checked flag. Status mode shows the entry's note,
 * colored by its sign-in state. Each row view is inflated once, and its AQuery wrapper is kept in
 * the tag for reuse.
 */
package mirelio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import com.androidquery.AQuery;
import mirelio.home.R;
import mirelio.model.Extras;

public class SigninAdapter extends BaseAdapter{
	private Context context;// 内容
	List<Extras> items;
	
	public SigninAdapter(Context context,List<Extras> items) {
		this.context = context;
		this.items=items;
	}
	
	/**
	 * Starts in selection mode, and setCheckMode only stores the flag, so rows change mode on
	 * their next bind, for example after notifyDataSetChanged.
	 */
	boolean checkMode = true;
	public boolean isCheckMode(){
		return checkMode;
	}
	public void setCheckMode(boolean mode){
		this.checkMode=mode;
	}

	@Override
	public int getCount() {
		return items==null?0:items.size();
	}
	/**
	 * Reassigned on every getView call, so it refers to the wrapper of the row bound last.
	 */
	AQuery holder = null;
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_signin, null);
			holder = new AQuery(convertView);
			convertView.setTag(holder);
		} else {
			holder = (AQuery) convertView.getTag();
		}
		
		final Extras user = items.get(position);
		// The label is shown after a fixed name caption.
		holder.id(R.id.tv_userName).text("姓名："+user.label);
		if(checkMode){
			holder.id(R.id.cb_isCheck).visibility(View.VISIBLE);
			holder.id(R.id.tv_signinState).visibility(View.GONE);
			// Clearing the animation keeps a recycled row from carrying a running animation into
			// its new item; both branches do this.
			holder.id(R.id.signin_item).getView().clearAnimation();
			holder.id(R.id.cb_isCheck).checked(user.checked);
		}else{
			holder.id(R.id.cb_isCheck).visibility(View.GONE);
			holder.id(R.id.tv_signinState).visibility(View.VISIBLE);
			// A note equal to the signed-in status text is drawn in blacktrans, and any other note
			// is drawn in pepper.
			if (user.note.equals("已签到")) {
				holder.id(R.id.tv_signinState).textColor(context.getResources().getColor(R.color.blacktrans));
			} else {
				holder.id(R.id.tv_signinState).textColor(context.getResources().getColor(R.color.pepper));
			}
			holder.id(R.id.tv_signinState).text(user.note);
			holder.id(R.id.signin_item).getView().clearAnimation();
		}
		return convertView;
	}
}
