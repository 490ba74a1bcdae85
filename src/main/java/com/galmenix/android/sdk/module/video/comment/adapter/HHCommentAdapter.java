/*
 * Shows a list of CommentItem entries as buttons in a RecyclerView, with one inflated row per
 * item. Each button takes its text and selected state from its item, and a tap marks the button
 * selected and reports the row position to an optional listener. The RecyclerView callbacks
 * delegate to the public createCommentHolder and bindCommentHolder.
 */
package com.galmenix.android.sdk.module.video.comment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.SdkResources;

import java.io.Serializable;
import java.util.List;

public class HHCommentAdapter extends RecyclerView.Adapter {

    private List<CommentItem> items;
    private CommentItemClickListener clickListener;

    public HHCommentAdapter(List<CommentItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(CommentItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built with null.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createCommentHolder, since viewType is
        // ignored and there is only one row type.
        bindCommentHolder((CommentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentHolder(parent, viewType);
    }

    public CommentViewHolder createCommentHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(SdkResources.LayoutRes.hh_comment_item_view, parent, false);
        return new CommentViewHolder(view);
    }

    public void bindCommentHolder(CommentViewHolder holder, int position) {
        // A position past the end of the list leaves the holder showing whatever it held before.
        if(items != null && position < items.size())
            holder.bind(items.get(position), position);
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        private Button button;

        CommentViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(SdkResources.IdRes.item);
        }

        public void bind(final CommentItem data, final int position) {
            button.setText(data.name);
            // Selection is set from the item on every bind, so a recycled holder does not carry
            // over the previous row's state.
            button.setSelected(data.selected);
            // The listener is replaced on each bind, and the captured position is the one at bind
            // time.
            button.setOnClickListener(view -> handleItemClick(position, view));
        }

        private void handleItemClick(int position, View view) {
            // Mark the clicked item as selected and notify the listener
            button.setSelected(true);
            // With no listener set, a tap only changes how the button looks.
            if (clickListener != null)
                clickListener.onItemClick(position);
        }
    }

    public static class CommentItem implements Serializable {
        public String name;
        public boolean selected;

        public CommentItem(String name, boolean selected) {
            this.name = name;
            this.selected = selected;
        }
    }

    public interface CommentItemClickListener {
        void onItemClick(int position);
    }
}
