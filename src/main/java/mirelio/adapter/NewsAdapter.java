/*
 * Lists push messages. Each row shows a title, a read/unread icon, the sender name, a formatted
 * send time and an expandable body. selectedKey decides which bodies are expanded: a blank key
 * expands every row, and otherwise only the message whose push id equals the key expands while the
 * rest collapse. Callers change the key with setSelectedKey and then refresh the list. The sender
 * name comes from a staff lookup in AppState, with fallbacks to the message's own sender name and
 * a fixed default.
 */
package mirelio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.data.AppState;
import mirelio.home.R;
import mirelio.model.PushMessage;
import mirelio.model.User;
import mirelio.view.ExpandableTextView;

public class NewsAdapter extends BaseAdapter {
	Context context;
	List<PushMessage> news = new ArrayList<PushMessage>();
	/**
	 * The empty default counts as blank, so every message starts expanded.
	 */
	String selectedKey = "";
	public String logTag = "NewsAdapter";
	LayoutInflater inflater;

	public NewsAdapter(List<PushMessage> news, Context context) {
		this.context = context;
		this.news = news;
	}

	public int getCount() {
		return news.size();
	}

	public Object getItem(int position) {
		return news.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setSelectedKey(String selectedKey) {
		this.selectedKey = selectedKey;
	}

	public String getSelectedKey() {
		return this.selectedKey;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		NewsHolder holder = null;
		if (convertView == null) {

			holder = new NewsHolder();
			convertView = View.inflate(context, R.layout.layout_news_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.status = (ImageView) convertView
					.findViewById(R.id.txt_static);
			holder.sender = (TextView) convertView
					.findViewById(R.id.txt_send_id);
			holder.time = (TextView) convertView.findViewById(R.id.txt_time);
			holder.content = (ExpandableTextView) convertView
					.findViewById(R.id.txt_content);
			// setMAX(2) is applied once when the row is created. Recycled rows keep that setting.
			holder.content.setMAX(2);
			// The content view is also stored under its own id key, next to the holder tag, so it
			// can be fetched straight from the row view.
			convertView.setTag(R.id.txt_content, holder.content);
			convertView.setTag(holder);

		} else {
			holder = (NewsHolder) convertView.getTag();
		}
		PushMessage myPush = news.get(position);
		holder.title.setText(myPush.getTitle());
		holder.title.setTextColor(context.getResources().getColor(R.color.black));
		// The unread check covers an empty value and the unread label; any other value counts as
		// read and greys the body. A null getUnread() throws here.
		if (myPush.getUnread().equals("")
				|| myPush.getUnread().equals("未读")) {
			holder.status.setBackgroundResource(R.drawable.unread);
			holder.content.setTextColor(Color.BLACK);
		} else {
			holder.status.setBackgroundResource(R.drawable.read);
			holder.content.setTextColor(context.getResources().getColor(R.color.gary03));
		}
		String senderName = "";
		String sendPushId = myPush.getSendPushId();
		// Any non-empty id other than "0" or "1" is looked up as a staff member and shown with their
		// position name, e.g. "name(position)".
		if (!StringUtil.isEmpty(sendPushId)
				&& !sendPushId.equals("0") && !sendPushId.equals("1")) {
			Logger.debug(logTag, "myPush.getSendPushID():" + sendPushId);
			// The lookup result is dereferenced directly, so it must be non-null. An empty user id
			// means no staff match, which falls back to the message's sender name and then to the
			// fixed default name.
			User user = AppState.findStaffById(sendPushId);
			if (!StringUtil.isEmpty(user.getUserid())) {
				senderName = user.getTruename() + "("
						+ AppState.positionCodeToName(user.getPosition()) + ")";
			} else if (!StringUtil.isEmpty(myPush.getSendPushName())) {
				senderName = myPush.getSendPushName();
			} else {
				senderName = "公司";
			}
		} else if (!StringUtil.isEmpty(sendPushId)
				&& (sendPushId.equals("1") || sendPushId.equals("0"))) {
			senderName = "公司";
		} else if (!StringUtil.isEmpty(myPush.getSendPushName())) {
			senderName = myPush.getSendPushName();
		} else {
			senderName = "公司";
		}
		holder.sender.setText(senderName);
		// The time is cleared when missing so a recycled row does not show a stale time.
		if (!StringUtil.isEmpty(myPush.getSendTime())) {
			holder.time.setText(StringUtil.formatTime(myPush
					.getSendTime()));
		} else {
			holder.time.setText("");
		}
		holder.content.setText(myPush.getContent());
		// isBlank rather than isEmpty is used here, so a key made only of whitespace also expands
		// every row.
		if (StringUtil.isBlank(selectedKey)
				|| selectedKey.equals(myPush.getPushId())) {
			holder.content.expand();
		} else {
			holder.content.collapse();
		}
		return convertView;
	}

	public class NewsHolder {
		public TextView title;
		public ImageView status;
		public TextView sender;
		public TextView time;
		public ExpandableTextView content;
	}
}
