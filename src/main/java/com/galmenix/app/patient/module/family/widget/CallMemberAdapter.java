/*
 * RecyclerView adapter over a list of display names, inflating one item layout per name. Click
 * handling is passed down: each bind copies the current listener into the holder along with the
 * row position. The holder reports that position back through OnItemClick.
 */
package com.galmenix.app.patient.module.family.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.app.athena.R;

import java.util.List;

public class CallMemberAdapter extends RecyclerView.Adapter<CallMemberViewHolder> {
    private List<String> items;
    private OnItemClick itemClickListener;

    CallMemberAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public CallMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CallMemberViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public CallMemberViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hh_call_member_item_layout, parent, false);
        return new CallMemberViewHolder(itemView);
    }

    public void bindItem(CallMemberViewHolder holder, int position) {
        // The listener is copied on every bind, so it must be set before rows bind; CallDialog
        // sets it before attaching the adapter.
        holder.clickListener = itemClickListener;
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    void setOnItemClickListener(OnItemClick listener) {
        itemClickListener = listener;
    }

    interface OnItemClick {
        /**
         * Receives the position the row was bound with, which the dialog maps back to a user.
         */
        void onClick(int position);
    }
}
