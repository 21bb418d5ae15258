/*
 * Applies a tap in the client status list. It sets an appointment time only for row 1, stores the
 * row's text and a numeric status, shows the text on the form and closes the state dialog.
 */
package mirelio.activity.client;

import android.view.View;
import android.widget.AdapterView;

import java.sql.Date;
import java.text.SimpleDateFormat;

import mirelio.data.AdapterModes;
import mirelio.home.R;

class ClientStatusItemClickListener implements AdapterView.OnItemClickListener {
    final AddClientComplieActivity activity;

    ClientStatusItemClickListener(final AddClientComplieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
        // 客户状态的选择
        if (i == 1) {
            // Row 1 marks checked and stamps the current time, formatted as yyyy-MM-dd HH:mm, into
            // both the label and appTime. Every other row clears all three.
            activity.checked = true;
            final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            final Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
            final String strDate = formatter.format(curDate);
            activity.appTimeView.setText(strDate);
            activity.appTime = strDate;
        } else {
            activity.checked = false;
            activity.appTimeView.setText("");
            activity.appTime = "";
        }
        AdapterModes.stateMode = i;
        activity.stateAdapter.setSelected(i);
        activity.extraNote = (String) activity.stateAdapter.getItem(i); // 状态
        // Status codes start at 3: row 0 gives 3 and row 1 gives 4.
        activity.status = i + 3; // 将位置转换为状态值
        // 将状态填到文本框
        activity.finder.id(R.id.tvclientStatus).text(activity.extraNote); // 将说明添加进去
        activity.stateDialog.dismiss();
    }
}
