/*
 * Click handler bound to one row position; it toggles that row's expanded state in the adapter,
 * which then rebinds the row.
 */
package com.valvaria.notifyme;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final int position;

    ToggleClickListener(MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) { adapter.toggleExpanded(position); }
}
