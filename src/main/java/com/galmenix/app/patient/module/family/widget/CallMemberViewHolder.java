/*
 * Holds one name row; it remembers the position from its last bind and forwards that position to
 * the adapter's listener on tap.
 */
package com.galmenix.app.patient.module.family.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.app.athena.R;

public class CallMemberViewHolder extends RecyclerView.ViewHolder {
    TextView nameView;
    CallMemberAdapter.OnItemClick clickListener;
    private int position;

    CallMemberViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.name);
        // The click listener is set once here; what it reports depends on the position and
        // listener stored by the latest bind.
        itemView.setOnClickListener(v -> {
            onItemClick(v);
        });
    }

    private void onItemClick(View v) {
        // Without a listener the tap is ignored.
        if(clickListener != null) {
            clickListener.onClick(position);
        }
    }

    void bind(String name, int position) {
        nameView.setText(name);
        this.position = position;
    }
}
