/*
 * Applies a tap in the intention list. It stores the row's text and a numeric level, shows the
 * text on the form, and closes the grade dialog that the building picker also uses.
 */
package mirelio.activity.client;

import android.view.View;
import android.widget.AdapterView;

import mirelio.data.AdapterModes;
import mirelio.home.R;

class ClientIntentionItemClickListener implements AdapterView.OnItemClickListener {
    final AddClientComplieActivity activity;

    ClientIntentionItemClickListener(final AddClientComplieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
        // (选择意向度)
        AdapterModes.levelMode = i;
        activity.gradeAdapter.setSelected(i);
        activity.extraInfo = (String) activity.gradeAdapter.getItem(i); // 意向度
        // Levels are one-based: row 0 gives level 1 and row 2 gives level 3.
        activity.level = i + 1; // 将位置转换为意向度值
        // 将意向度填到文本框
        activity.finder.id(R.id.tvclientIntention).text(activity.extraInfo); // 将说明添加进去
        activity.gradeDialog.dismiss();
    }
}
