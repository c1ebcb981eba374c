/*
 * Turns touches on the fragment's message list into selection changes. A long press starts the
 * contextual action mode through the fragment's activity and selects the row under the finger.
 * While that mode is active, each single tap toggles the tapped row instead. Both handlers find
 * the row by hit-testing the touch coordinates against the fragment's RecyclerView.
 */
package com.valvaria.notifyme;

import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final MessageFragment fragment;
    private ActionMode.Callback callback;

    public GestureListener(MessageFragment fragment, ActionMode.Callback callback) {
        super();
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        View v = fragment.recyclerView.findChildViewUnder(e.getX(), e.getY());
        int position = fragment.recyclerView.getChildPosition(v);

        // If in action mode, update selection, otherwise handover to framework
        if (fragment.actionMode != null) {
            fragment.updateSelection(position);
            return true;
        } else {
            // Outside action mode the tap goes to the base listener, which does not consume it.
            return super.onSingleTapUp(e);
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View v = fragment.recyclerView.findChildViewUnder(e.getX(), e.getY());

        // Start action mode if not already running
        if (fragment.actionMode == null) {
            // The mode is stored on the fragment so that later taps, and updateSelection, see it
            // running.
            fragment.actionMode = fragment.getActivity().startActionMode(callback);
            final int position = fragment.recyclerView.getChildPosition(v);
            fragment.updateSelection(position);
        }
    }
}
