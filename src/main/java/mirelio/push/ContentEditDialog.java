/*
 * On confirm, stores the trimmed text from the activity's edit field into the row at
 * selectedPosition, then refreshes the adapter so the row redraws.
 */
package mirelio.push;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Map;

import cn.renmeto.util.StringUtil;
import mirelio.dialog.ViewDialog;

/*****
 * 内容编辑器
 */
class ContentEditDialog extends ViewDialog {

	final NewsDetailsActivity activity;

	ContentEditDialog(NewsDetailsActivity activity, Activity context, RelativeLayout relativeLayout) {
		super(context, relativeLayout);
		this.activity = activity;
	}

	@Override
	protected void onConfirm(View v) {
		Map<String, String> map = activity.newsItems.get(activity.selectedPosition);

		// Because of trim, text made only of spaces counts as empty: the row gets "imge" = "1" and
		// blank content.
		String title = activity.contentEdit.getText().toString().trim();
		// 根据上传非空或空传不同的值
		if (!StringUtil.isEmpty(title)) {
			map.put("imge", "0");
			map.put("content", title);
		} else {
			map.put("imge", "1");
			map.put("content", "");
		}

		activity.newsAdapter.notifyDataSetChanged();
	}
}
