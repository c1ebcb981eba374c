/*
 * Binds message rows from a database cursor into RecyclerView items. It keeps two sets of row ids,
 * taken from the _id column: one for messages the user has selected and one for messages expanded
 * to show their metadata. The fragment toggles selection and reads the selected ids or text for
 * its actions, while per-row click listeners toggle expansion; each toggle rebinds only the
 * changed row. saveState and restoreState carry both sets across recreation as long arrays in a
 * Bundle. Timestamp and metadata text is built as spannable strings whose labels are drawn at a
 * smaller size.
 */
package com.valvaria.notifyme;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvaria.oink.CursorRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends CursorRecyclerAdapter {
    /**
     * Ids are kept instead of positions, so selection and expansion follow a message when the
     * cursor's rows shift.
     */
    private List<Long> selectedIds;
    private List<Long> expandedIds;
    private Activity activity;

    public MessageAdapter(Cursor c, Activity activity) {
        super(c);
        this.activity = activity;

        selectedIds = new ArrayList<>();
        expandedIds = new ArrayList<>();
    }

    /**
     * Appends to the current sets instead of replacing them, so it suits a freshly built adapter;
     * a null bundle or a missing key adds nothing.
     */
    public void restoreState(Bundle savedState) {
        if (savedState != null) {
            final long[] expandedItems = savedState.getLongArray("aX");
            if (expandedItems != null)
                for (long id : expandedItems)
                    expandedIds.add(id);
            final long[] selectedItems = savedState.getLongArray("aS");
            if (selectedItems != null)
                for (long id : selectedItems)
                    selectedIds.add(id);
        }
    }

    public void saveState(Bundle outState) {
        // store expanded and selected ids
        final long[] expandedItems = new long[expandedIds.size()];
        // Boxed Long lists are copied into primitive arrays because the Bundle stores long[],
        // under the same keys restoreState reads.
        for (int i = 0; i < expandedIds.size(); i++)
            expandedItems[i] = expandedIds.get(i);
        outState.putLongArray("aX", expandedItems);
        final long[] selectedItems = new long[selectedIds.size()];
        for (int i = 0; i < selectedIds.size(); i++)
            selectedItems[i] = selectedIds.get(i);
        outState.putLongArray("aS", selectedItems);
    }

    public void toggleSelection(int position) {
        // determine if item should be added or removed then update
        long id = getItemId(position);
        // The long is boxed, so this calls remove(Object) and removes by value, returning false
        // when the id was absent, which then adds it. For example, id 7 absent is added, and a
        // second call removes it again.
        if (!selectedIds.remove(id))
            selectedIds.add(id);
        // Rebinding this row makes bindView re-read its activated state from selectedIds.
        notifyItemChanged(position);
    }

    public void toggleExpanded(int position) {
        long id = getItemId(position);
        // Same add-or-remove toggle as selection; bindView shows or hides the metadata from this
        // set.
        if (!expandedIds.remove(id))
            expandedIds.add(id);
        notifyItemChanged(position);
    }

    public void clearSelection() {
        // reset selection and refresh view
        selectedIds.clear();
        // The whole list is refreshed because any number of rows may have been shown as activated.
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }
    public List<Long> getSelectedIds() {
        // A new list is returned, so later toggles or clearSelection do not change what the caller
        // holds.
        ArrayList<Long> result = new ArrayList<>();
        result.addAll(selectedIds);
        return result;
    }
    /**
     * Walks the cursor from its first row in query order, appending each selected message's text
     * and formatted send time, each followed by a newline. Returns an empty string when nothing is
     * selected or the cursor is empty.
     */
    public String getSelectedText() {
        Cursor cursor = getCursor();
        if (selectedIds.size() == 0 || !cursor.moveToFirst())
            return "";

        StringBuilder builder = new StringBuilder();
        int count = 0;

        // Concatenate selected messages
        do {
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            if (selectedIds.contains(id)) {
                builder.append(cursor.getString(cursor.getColumnIndex("data")));
                builder.append("\n");
                long ts = cursor.getLong(cursor.getColumnIndex("msgts"));
                builder.append(formatTimestamp(ts));
                builder.append("\n");
                // Metadata is added only when exactly one message is selected; it has no trailing
                // newline.
                if (selectedIds.size() == 1)
                    builder.append(buildMetadata(cursor));

                count++;
            }
        } while (cursor.moveToNext() && count < selectedIds.size());

        return builder.toString();
    }

    @Override
    public void bindView(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
        // The cast holds for holders made by onCreateViewHolder below.
        bindView((MessageViewHolder) viewHolder, cursor);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_message, parent, false);

        return new MessageViewHolder(view);
    }

    public void bindView(MessageViewHolder holder, Cursor cursor) {
        final int position = cursor.getPosition();
        // A new listener is made on each bind so it carries the position of the row being bound;
        // the toggle button and the timestamp both expand or collapse the row.
        final ToggleClickListener listener = new ToggleClickListener(this, position);
        final long id = cursor.getLong(cursor.getColumnIndex("_id"));

        holder.toggleButton.setOnClickListener(listener);
        holder.timestampView.setOnClickListener(listener);

        holder.itemView.setActivated(selectedIds.contains(id));
        holder.textView.setText(cursor.getString(cursor.getColumnIndex("data")));
        holder.timestampView.setText(buildTimestampText(cursor));
        // The expand icon is set first and setMetadataVisibility switches it for expanded rows, so
        // a recycled holder never keeps another row's icon.
        holder.toggleButton.setImageResource(R.drawable.ic_action_expand);
        holder.metadataView.setText(buildMetadata(cursor));

        // Expanded items show their metadata
        if (expandedIds.contains(id))
            holder.setMetadataVisibility(View.VISIBLE);
        else
            holder.setMetadataVisibility(View.GONE);
    }

    /**
     * Shows the send time, and the recipient on a second line at 90% size when the rcpt column is
     * not empty.
     */
    private SpannableStringBuilder buildTimestampText(Cursor cursor) {
        CharSequence timestamp = formatTimestamp(cursor.getLong(
                                                    cursor.getColumnIndex("msgts")));
        SpannableStringBuilder result = new SpannableStringBuilder();
        result.append(timestamp);

        String rcpt = cursor.getString(cursor.getColumnIndex("rcpt"));
        if (!rcpt.equals("")) {
            result.append('\n');
            SpannableString sRcpt = new SpannableString(rcpt);
            sRcpt.setSpan(new RelativeSizeSpan(0.9f), 0, sRcpt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.append(sRcpt);
        }
        return result;
    }

    /**
     * Builds newline-separated "label : value" lines. cid and the received time appear only when
     * their columns are not null, and expiry only when expts reads as nonzero. The sender ip and
     * sid always appear, the last without a trailing newline.
     */
    private SpannableStringBuilder buildMetadata(Cursor cursor) {
        SpannableStringBuilder result = new SpannableStringBuilder();

        if (!cursor.isNull(cursor.getColumnIndex("cid"))) {
            appendField(result, R.string.message_cid,
                        cursor.getString(cursor.getColumnIndex("cid")));
            result.append('\n');
        }
        if (!cursor.isNull(cursor.getColumnIndex("recvts"))) {
            appendField(result, R.string.message_received, formatTimestamp(cursor.getLong(
                                                         cursor.getColumnIndex("recvts"))));
            result.append('\n');
        }
        if (cursor.getLong(cursor.getColumnIndex("expts")) != 0L) {
            appendField(result, R.string.message_expiry, formatTimestamp(cursor.getLong(
                                                         cursor.getColumnIndex("expts"))));
            result.append('\n');
        }
        appendField(result, R.string.message_from,
                    cursor.getString(cursor.getColumnIndex("ip")));
        result.append('\n');
        appendField(result, R.string.message_sid,
                    cursor.getString(cursor.getColumnIndex("sid")));

        return result;
    }

    private void appendField(SpannableStringBuilder sb, int resId, CharSequence value) {
        String field = String.format("%s : %s", activity.getString(resId), value);
        SpannableString span = new SpannableString(field);
        span.setSpan(new RelativeSizeSpan(0.9f), 0, field.indexOf(':'), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(span);
    }

    private CharSequence formatTimestamp(Long timestamp) {
        java.text.DateFormat df = DateFormat.getLongDateFormat(activity);
        java.text.DateFormat tf = DateFormat.getTimeFormat(activity);

        // The boxed Long goes to DateFormat.format(Object), which takes a Number as epoch
        // milliseconds; the user's long date and time formats are joined by ", ".
        return df.format(timestamp) + ", " + tf.format(timestamp);
    }
}
