/*
 * Opens the detail screen that matches the list's current type for the tapped record. The Ledger
 * is passed as a serializable extra under "lockQingk", which all three detail activities read
 * back.
 */
package mirelio.activity.itemrecord;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import mirelio.model.Ledger;

// 楼盘记录选中列表选中事件
class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final ItemRecordActivity activity;

    RecordItemClickListener(ItemRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adaView, View v, int index, long id) {
        // List positions are treated as one past the index in records, so position 1 opens
        // records.get(0).
        Ledger ledger = activity.records.get(index - 1);
        Intent intent;
        if (activity.selectedType == 0) {
            intent = new Intent(activity, TheComplexActivity.class);
        } else if (activity.selectedType == 1) {
            intent = new Intent(activity, BidhistiryActivity.class);
        } else {
            intent = new Intent(activity, TrackRecordActivity.class);
        }
        intent.putExtra("lockQingk", ledger);
        activity.startActivity(intent);
    }
}
