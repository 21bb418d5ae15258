/*
 * Renders ranking entries, each showing a rank label, a group or person name with an icon, and
 * five count columns. highlightColumn picks which column is drawn in red; every other column is
 * reset to black on each bind. Icons load through AppUtils.loadImage. Group entries get the team
 * placeholder, and person entries get one of two default placeholders chosen by remark. setItems
 * replaces the data and getCount treats a null list as empty, so callers refresh the list after
 * swapping.
 */
package mirelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import cn.renmeto.util.StringUtil;
import mirelio.data.AppUtils;
import mirelio.home.R;
import mirelio.model.User;

public class RankingAdapter extends BaseAdapter {
	Context context;
	List<User.AchiveRecord> items;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	/**
	 * Column codes: 3 intention, 4 visit, 5 subscribe view, 6 purchase view, 7 deal. The default
	 * 0, or any other value, highlights nothing.
	 */
	public int highlightColumn=0;
	ColorStateList redColor=null;
	ColorStateList blackColor=null;
	public String logTag = "RankingAdapter";
	public RankingAdapter(Context context, List<User.AchiveRecord> items,Activity activity) {
		this.context = context;
		this.items = items;
		// The colours come from the activity's base context resources. The activity is a separate
		// argument from the context used for inflating and image loading.
		Resources resource = activity.getBaseContext().getResources();
		redColor=resource.getColorStateList(R.color.red);
		blackColor=resource.getColorStateList(R.color.black);
		
		// All three states (loading, empty URI and failure) show the same preinstalled drawable.
		// Images are cached in memory and on disk, and RGB_565 halves the bytes per pixel compared
		// with ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.preinstalled)
		.showImageForEmptyUri(R.drawable.preinstalled)
		.showImageOnFail(R.drawable.preinstalled)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	
	public void setHighlightColumn(int highlightColumn) {
		this.highlightColumn = highlightColumn;
	}


	public void setItems(List<User.AchiveRecord> items) {
		this.items = items;
	}
	
	@Override
	public int getCount() {
		if (items==null||items.size()==0) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	class RankingHolder {
		TextView rank;
		TextView groupName;
		TextView subscribe;
		TextView deal;
		TextView visit;
		TextView purchase;
		TextView intention;
		ImageView icon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RankingHolder holder;
		if (convertView == null) {
			holder = new RankingHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_rankinglist, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.tvrankingicon);
			holder.rank = (TextView) convertView.findViewById(R.id.tvranking);
			holder.groupName = (TextView) convertView.findViewById(R.id.tvgroupname);

			holder.subscribe = (TextView) convertView.findViewById(R.id.tvrenchou);
			holder.deal = (TextView) convertView.findViewById(R.id.tvchengjiao);
			holder.visit = (TextView) convertView.findViewById(R.id.tvdaofang);

			holder.purchase = (TextView) convertView.findViewById(R.id.tvrengou);
			holder.intention = (TextView) convertView
					.findViewById(R.id.tvyouyixiang);
			convertView.setTag(holder);
		} else {
			holder = (RankingHolder) convertView.getTag();
		}
		// The image URL stays null when the record has no image path; otherwise it is a fixed host
		// prefix followed by the record's relative path.
		String imageUrl= null;
		if (!StringUtil.isEmpty(items.get(position).getImgUrl())&&items.get(position).getImgUrl().length()>0) {
			imageUrl="http://images.example"+items.get(position).getImgUrl();
		}
		System.out.println("url12345890:"+imageUrl);
		// The rank number is the record's id inside the rank label, so id 3 shows as the third
		// place.
		holder.rank.setText("第" + items.get(position).getId() + "名");
		// A non-empty group id marks a team entry. It shows the group id as its name and loads the
		// team placeholder with an empty URL.
		if (!StringUtil.isEmpty(items.get(position).getGroupId())) {
			AppUtils.loadImage(context, "", holder.icon, R.drawable.team);
			holder.groupName.setText(items.get(position).getGroupId());
		} else {
			holder.groupName.setText(items.get(position).getName());
			// For a person, remark "2" chooses the default2 placeholder and any other remark
			// chooses default1.
			if (!StringUtil.isEmpty(items.get(position).getRemark())&&items.get(position).getRemark().equals("2")) {
				AppUtils.loadImage(context, imageUrl, holder.icon, R.drawable.default2);
			}else {
				AppUtils.loadImage(context, imageUrl, holder.icon, R.drawable.default1);
			}
			
		}

		// The subscribe view shows getConfess(), and the purchase view further down shows
		// getSubscribe().
		holder.subscribe.setText("认筹：" + items.get(position).getConfess() + " 人");
		holder.deal.setText("成交：" + items.get(position).getDeal() + " 人");
		holder.visit.setText("到访：" + items.get(position).getVisitTo() + " 人");
		holder.purchase.setText("认购：" + items.get(position).getSubscribe()
				+ " 人");
		// An intention of more than two characters is shown without the unit suffix. "12" becomes
		// "…12 人" but "123" is printed bare. A null intention throws here.
		if (items.get(position).getIntention().length()>2) {
			holder.intention.setText("有意向：" + items.get(position).getIntention());
		}else {
			holder.intention.setText("有意向：" + items.get(position).getIntention()
					+ " 人");
		}
		// All five columns are reset to black first because a recycled row may still carry the red
		// from another highlight.
		holder.subscribe.setTextColor(blackColor);
		holder.deal.setTextColor(blackColor);
		holder.visit.setTextColor(blackColor);
		holder.purchase.setTextColor(blackColor);
		holder.intention.setTextColor(blackColor);
		// redColor is checked before use. Codes outside 3–7 leave every column black.
		switch (highlightColumn) {
		case 3://意向排序
			if(redColor!=null)
				holder.intention.setTextColor(redColor);
			break;
			
		case 4://到访
			if(redColor!=null)
				holder.visit.setTextColor(redColor);
			break;
		case 5://认筹
			if(redColor!=null)
				holder.subscribe.setTextColor(redColor);
			break;
		case 6://认购
			if(redColor!=null)
				holder.purchase.setTextColor(redColor);
			break;
		case 7://成交
			if(redColor!=null)
				holder.deal.setTextColor(redColor);
			break;
		}
		return convertView;
	}


}
