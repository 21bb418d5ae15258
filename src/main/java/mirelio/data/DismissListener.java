/*
 * Dismisses the dialog on any button click, whatever the button index.
 */
package mirelio.data;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
