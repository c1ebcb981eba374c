/*
 * Shows unexpired messages, newest first, in a RecyclerView fed by a CursorLoader over the message
 * content provider. The user can select messages in a contextual action mode to delete, copy or
 * share them. Touches on the list pass through a gesture detector whose GestureListener calls back
 * into updateSelection and sets actionMode; the fragment itself serves as loader callbacks, item
 * touch listener and action mode callback. Selection, expansion and the refresh deadline are saved
 * in the instance state, and a list older than a minute is reloaded on resume or recreation.
 */
package com.valvaria.notifyme;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ShareActionProvider;

import com.valvaria.oink.Logger;
import com.valvaria.oink.OinkApplication;

import java.util.List;

/**
 * Message Fragment
 * Show message list, let user select and share
 */
public class MessageFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<Cursor>, RecyclerView.OnItemTouchListener,
                   ActionMode.Callback,
                   ShareActionProvider.OnShareTargetSelectedListener {
    /**
     * Package-visible so GestureListener can hit-test rows and check or start the mode; actionMode
     * is non-null while the contextual mode runs.
     */
    RecyclerView recyclerView;
    ActionMode actionMode;

    /**
     * Starts at Long.MAX_VALUE so nothing counts as stale before the first load, and is then set
     * to one minute after each load finishes.
     */
    private long refreshDeadline = Long.MAX_VALUE;
    private MessageAdapter adapter;
    private GestureDetectorCompat gestureDetector;

    public MessageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.newLine();

        // The adapter starts with no cursor; rows appear once the loader delivers one.
        adapter = new MessageAdapter(null, getActivity());
        adapter.restoreState(savedInstanceState);

        // Restore the action mode if items were still selected
        if (adapter.getSelectedCount() != 0)
            actionMode = getActivity().startActionMode(this);

        // A passed saved deadline makes restartLoader re-run the query, so the expiry filter uses
        // the current time; otherwise initLoader reuses existing data. A missing "when" key reads
        // as Long.MAX_VALUE, which never passes.
        if (savedInstanceState != null &&
                savedInstanceState.getLong("when", refreshDeadline) < System.currentTimeMillis()) {
            getActivity().getSupportLoaderManager().restartLoader(42, null, this);
        } else {
            getActivity().getSupportLoaderManager().initLoader(42, null, this);
        }

        View view = inflater.inflate(R.layout.fragment_message, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_messages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Registering as item touch listener routes every list touch through onInterceptTouchEvent
        // to the gesture detector.
        recyclerView.addOnItemTouchListener(this);

        // This fragment is passed twice, as the owner of the list and as the action mode callback.
        gestureDetector = new GestureDetectorCompat(getActivity(), new GestureListener(this, this));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.newLine();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.newLine();
        // If a load finished at time t, the deadline is t+60000, so resuming at t+90000 re-runs
        // the query.
        if (refreshDeadline < System.currentTimeMillis())
            getActivity().getSupportLoaderManager().restartLoader(42, null, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.newLine();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        adapter.saveState(outState);
        outState.putLong("when", refreshDeadline);
    }
    @Override
    public void onStop() {
        super.onStop();
        Logger.newLine();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.newLine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.newLine();
    }

    /**
     * Callers check or start actionMode first, since both branches use it.
     */
    void updateSelection(int position) {
        adapter.toggleSelection(position);

        // If anything selected, keep action mode, finish otherwise
        if (adapter.getSelectedCount() == 0) {
            // finish also runs onDestroyActionMode, which clears the adapter's selection.
            actionMode.finish();
            actionMode = null;
        } else {
            final String selected = getString(R.string.selected_count,
                                      adapter.getSelectedCount());
            actionMode.setTitle(selected);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Logger.verbose("id=%d", id);

        Uri.Builder builder = ((OinkApplication) getActivity().getApplication()).buildContentUri("MessageProvider");
        builder.path("msg");

        // The selection argument freezes the current time at loader creation, so messages that
        // expire afterwards stay listed until the loader restarts; refreshDeadline bounds that.
        return new CursorLoader(getActivity(),
                                builder.build(),
                                new String[]{"_id", "rcpt", "msgts",
                                             "data", "cid",
                                             "ip", "expts", "recvts",
                                             "sid"},
                                "expts IS NULL OR expts > ?",
                                new String[]{String.valueOf(System.currentTimeMillis())},
                                "msgts DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Logger.verbose("id=%d", loader.getId());
        refreshDeadline = System.currentTimeMillis() + DateUtils.MINUTE_IN_MILLIS;

        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Logger.verbose("id=%d", loader.getId());

        adapter.changeCursor(null);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // When the detector reports an event handled, such as a tap in action mode, it is
        // intercepted from the rows; otherwise it passes through.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_context, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.menu_delete:
                // The ids are copied before finish, because ending the mode clears the adapter's
                // selection.
                final List<Long> ids = adapter.getSelectedIds();
                mode.finish();

                Uri.Builder builder = ((OinkApplication) getActivity().getApplication()).buildContentUri("MessageProvider");
                builder.path("msg");
                // Selected ids 3, 8 and 15 give "_id IN (3,8,15)"; the ids are numbers, so no
                // selection arguments are passed.
                getActivity().getContentResolver().delete(
                        builder.build(),
                        "_id IN (" + TextUtils.join(",", ids) + ")",
                        null);

                handled = true;
                break;
            case R.id.menu_copy:
                ClipboardManager clipboardManager = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The text is read before finish for the same reason as the ids above.
                ClipData clip = ClipData.newPlainText("", adapter.getSelectedText());
                clipboardManager.setPrimaryClip(clip);
                mode.finish();
                handled = true;
                break;
            case R.id.menu_share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, adapter.getSelectedText());
                mode.finish();
                getActivity().startActivity(Intent.createChooser(intent, getString(R.string.send_to)));
                handled = true;
                break;
        }
        return handled;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs however the mode ends, keeping a null actionMode and an empty selection in step.
        actionMode = null;
        adapter.clearSelection();
    }

    @Override
    public boolean onShareTargetSelected(ShareActionProvider shareActionProvider, Intent intent) {
        // Ending the mode once a target is picked clears the selection, and returning false lets
        // the provider still launch the target.
        actionMode.finish();
        // Never consume
        return false;
    }
}
