/*
 * Builds a QMUI bottom sheet that lists plain strings under an optional title, with a cancel
 * button. Callers chain addItem, setTitle and setOnItemClickListener, then call build. build
 * creates a BottomSheetExtension and fills it with the view from createContentView. That method
 * wires the cancel button, the RecyclerView and its SheetListAdapter, and applies the title. Title
 * and items are read only during build, so they must be set before it.
 */
package com.galmenix.app.patient.uikit.widget.qmExtension;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.collect.Lists;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.layout.QMUIPriorityLinearLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.List;

public class BottomSheetBuilder {
    private String title;
    private BottomSheetExtension sheet;
    private DialogInterface.OnDismissListener dismissListener;
    private SheetListAdapter adapter;
    private RecyclerView recyclerView;
    private TextView titleView;
    private List<String> items;
    private Context context;
    private QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener itemClickListener;

    public BottomSheetBuilder(Context context) {
        this.context = context;
        // Items are kept in insertion order and become the list rows in that order.
        items = Lists.newArrayList();
    }

    public BottomSheetBuilder addItem(String item) {
        items.add(item);
        return this;
    }

    public BottomSheetBuilder setOnItemClickListener(QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    /**
     * Takes a string resource id and resolves it right away against the stored context.
     */
    public BottomSheetBuilder setTitle(int id) {
        title = context.getResources().getString(id);
        return this;
    }

    public QMUIBottomSheet build() {
        sheet = new BottomSheetExtension(context);
        View contentView = createContentView();
        // The content spans the sheet width and wraps its height, so the sheet grows with the
        // number of rows.
        sheet.addContentView(contentView, new QMUIPriorityLinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (dismissListener != null) sheet.setOnDismissListener(dismissListener);
        return sheet;
    }

    private View createContentView() {
        View view = View.inflate(context, getLayoutResId(), null);
        titleView = view.findViewById(com.bumptech.glide.R.id.title);
        View cancel = view.findViewById(com.galmenix.app.athena.R.id.hp_cancel_btn);
        // Cancel dismisses the sheet; any exception from dismiss is logged and swallowed.
        cancel.setOnClickListener(this::dismissSheet);
        recyclerView = view.findViewById(com.galmenix.app.athena.R.id.hp_list);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Forwards the tapped row to the listener with the sheet, the row view, its
                // position and an empty string as the tag. This code does not dismiss the sheet on
                // item clicks.
                if(itemClickListener != null) itemClickListener.onClick(sheet, view, position, "");
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // The title view is made visible only for a non-empty title; otherwise its visibility is
        // left as the layout defines it.
        if (title != null && title.length() != 0) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        adapter = new SheetListAdapter(items);
        recyclerView.setAdapter(adapter);
        return view;
    }

    private void dismissSheet(View view) {
        try {
            sheet.dismiss();
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    private int getLayoutResId() {
        return com.galmenix.app.athena.R.layout.hp_bottom_sheet_list;
    }

    /**
     * Binds each string to the hp_item text view of the item layout.
     */
    private class SheetListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        SheetListAdapter(List<String> data) {
            super(com.galmenix.app.athena.R.layout.hp_bottom_sheet_list_item_layout, data);
        }

        protected void setItemText(BaseViewHolder helper, String item) {
            helper.setText(com.galmenix.app.athena.R.id.hp_item, item);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder helper, int positions) {
            super.onBindViewHolder(helper, positions);
            // The last row gets a background with rounded bottom corners and its divider hidden,
            // while every other row keeps a plain background and a visible divider. With three
            // items, only position 2 takes the first branch.
            if (positions == getItemCount() - 1) {
                helper.setBackgroundRes(com.galmenix.app.athena.R.id.hp_item_content, com.galmenix.app.athena.R.drawable.hp_white_bg_bottom_radius);
                helper.setVisible(com.galmenix.app.athena.R.id.hp_item_line, false);
            } else {
                helper.setBackgroundRes(com.galmenix.app.athena.R.id.hp_item_content, com.galmenix.app.athena.R.drawable.hh_white_item_bg);
                helper.setVisible(com.galmenix.app.athena.R.id.hp_item_line, true);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            setItemText(helper, item);
        }
    }
}
