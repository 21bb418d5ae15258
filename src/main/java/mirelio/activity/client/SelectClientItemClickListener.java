/*
 * Listens for row taps on SelectClientFragment's record list; the handler takes no action, so a
 * tap changes no state and opens nothing.
 */
package mirelio.activity.client;

import android.view.View;
import android.widget.AdapterView;

class SelectClientItemClickListener implements AdapterView.OnItemClickListener {
    final SelectClientFragment fragment;

    SelectClientItemClickListener(final SelectClientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                            final long id) {
    }
}
