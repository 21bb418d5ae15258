/*
 * Commits the shared editText into the form row at selectedIndex when the panel is confirmed.
 * Trimmed non-empty text is stored with imge "0"; empty text clears content with imge "1". The
 * list adapter is then told to redraw.
 */
package mirelio.activity;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Map;

import cn.renmeto.util.StringUtil;
import mirelio.dialog.ViewDialog;

class ReferralMoneyPanel extends ViewDialog {

    final ReferralActivity activity;

    ReferralMoneyPanel(ReferralActivity activity, Activity activity2,
                       RelativeLayout relativeLayout) {
        super(activity2, relativeLayout);
        this.activity = activity;
    }

    @Override
    protected void onConfirm(View v) {
        Map<String, String> item2 = activity.items.get(activity.selectedIndex);
        String str2 = activity.editText.getText().toString().trim();
        if (!StringUtil.isEmpty(str2)) {
            item2.put("imge", "0");
            item2.put("content", str2);
        } else {
            item2.put("imge", "1");
            item2.put("content", "");
        }

        activity.adapter.notifyDataSetChanged();
    }
}
