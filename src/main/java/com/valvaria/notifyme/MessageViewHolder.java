/*
 * Holds a message row's toggle button, timestamp, text and metadata views, looked up once per
 * inflated row. setMetadataVisibility switches the row between two looks. Collapsed caps the text
 * at four lines and shows the expand icon. Expanded lifts the line limit, shows the metadata and
 * switches to the collapse icon.
 */
package com.valvaria.notifyme;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class MessageViewHolder extends RecyclerView.ViewHolder {
    public ImageButton toggleButton;
    public TextView timestampView;
    public TextView textView;
    public TextView metadataView;

    public MessageViewHolder(View itemView) {
        super(itemView);
        toggleButton = (ImageButton) itemView.findViewById(R.id.message_toggle);
        timestampView = (TextView) itemView.findViewById(R.id.message_ts);
        textView = (TextView) itemView.findViewById(R.id.message_text);
        metadataView = (TextView) itemView.findViewById(R.id.metadata);
    }

    public void setMetadataVisibility(int visibility) {
        metadataView.setVisibility(visibility);

        // Any value other than GONE, including INVISIBLE, gets the expanded text and icon.
        if (visibility == View.GONE) {
            textView.setMaxLines(4);
            toggleButton.setImageResource(R.drawable.ic_action_expand);
        } else {
            textView.setMaxLines(Integer.MAX_VALUE);
            toggleButton.setImageResource(R.drawable.ic_action_collapse);
        }
    }
}
