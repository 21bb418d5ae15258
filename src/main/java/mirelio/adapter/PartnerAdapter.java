/*
 * Lists partners, using an AQuery wrapper as the row holder stored in the view tag. Each row shows
 * the user name and phone number. A remark line with a fixed prefix appears only when the remark
 * is non-empty. setPartners swaps the backing list; the change appears only after the caller
 * notifies the list.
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
import mirelio.model.Partner;

public class PartnerAdapter extends BaseAdapter {

	Context context;
	List<Partner> partners;

	public PartnerAdapter(Context context, List<Partner> partners) {
		this.context = context;
		this.partners = partners;
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of throwing.
		return partners==null ? 0 : partners.size();
	}

	@Override
	public Object getItem(int position) {
		return partners.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AQuery view = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_partner, null);
			// The AQuery wraps the row root, and id() selects the child view that each following
			// call acts on.
			view = new AQuery(convertView);
			convertView.setTag(view);
		} else {
			view = (AQuery) convertView.getTag();
		}

		Partner note = (Partner) getItem(position);
		
		view.id(R.id.tvPartnerName).text(note.getUserName());
		// The phone number goes into the view with the time id.
		view.id(R.id.tvPartnerTime).text(note.getPhone()); 
		
		// A null or empty remark hides the line, which also keeps a recycled row from showing
		// another partner's remark.
		if (note.getRemark() != null && note.getRemark().length() > 0 && !note.getRemark().equals("")) {
			view.id(R.id.tvPartnerBeizhu).visibility(View.VISIBLE);
			view.id(R.id.tvPartnerBeizhu).text("备注："+note.getRemark() );
		} else {
			view.id(R.id.tvPartnerBeizhu).visibility(View.GONE);
		}
		
		
		return convertView;
	}
	/**
	 * Takes a raw List, so element types are not checked; anything other than Partner fails the
	 * cast in getView.
	 */
	public void setPartners(List partners){
		this.partners=partners;
		
	}
}
