/*
 * Shows a flat list of rows, each stored as a string map. The "content" and "content2" values form
 * the main line, "describe" fills the subtitle, and "imge" toggles a trailing arrow. Rows are
 * recycled through a holder kept in the view tag.
 */
package mirelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import cn.renmeto.util.StringUtil;
import mirelio.home.R;

public class DetailAdapter extends BaseAdapter {
	Context context;
	List<Map<String, String>> rows;
	LayoutInflater inflater;
	int index = 0;

	public DetailAdapter(List<Map<String, String>> rows, Context context) {
		this.context = context;
		this.rows = rows;
	}

	public int getCount() {
		return rows.size();
	}

	public Object getItem(int position) {
		return rows.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DetailHolder holder = null;
		if (convertView == null) {

			holder = new DetailHolder();
			// Only a fresh row is inflated; a recycled row returns its holder from the tag.
			convertView = View
					.inflate(context, R.layout.layout_detail_item, null);
			holder.text = (TextView) convertView.findViewById(R.id.detail_txt);
			holder.subText = (TextView) convertView.findViewById(R.id.detail_txt2);
			holder.arrow = (ImageView) convertView.findViewById(R.id.nextname);
			convertView.setTag(holder);

		} else {
			holder = (DetailHolder) convertView.getTag();
		}
		Map<String, String> item = rows.get(position);
		String text = item.get("content");
		String sub = item.get("content2");
		String sub2 = item.get("describe");
		String flag= item.get("imge");
		
		
		// Main text example: "A" and "B" give "A/B", and "A" with an empty second value gives "A".
		// An empty first value shows the second value alone, which may itself be null.
		if (StringUtil.isEmpty(text)) {
			holder.text.setText(sub);
		} else {
			if (StringUtil.isEmpty(sub)) {
				holder.text.setText(text);
			}else{
				holder.text.setText(text + "/" + sub);
			}
			
		}
		// The subtitle is cleared to "" when missing so a recycled row does not keep another row's
		// description.
		if (!StringUtil.isEmpty(sub2)) {
			holder.subText.setText(sub2);

		} else {
			holder.subText.setText("");
		}
		// The arrow shows only for flag "1"; any other flag, or none, hides it.
		if (!StringUtil.isEmpty(flag)) {
			if (flag.equals("1")) {
				holder.arrow.setVisibility(View.VISIBLE);
			}else {
				holder.arrow.setVisibility(View.GONE);
			}
		} else {
			holder.arrow.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class DetailHolder {
		public TextView text;
		public ImageView arrow;
		public TextView subText;
	}
}
