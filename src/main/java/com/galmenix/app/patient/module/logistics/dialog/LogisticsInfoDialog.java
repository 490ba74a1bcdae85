/*
 * Callers pass rows with setItems before the dialog is created; the constructor fixes the title
 * and one action that dismisses. onCreateContent adds one row per LogisticsItem in list order,
 * with no sorting, and wraps the column for scrolling.
 */
package com.galmenix.app.patient.module.logistics.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.logistics.adapter.LogisticsItem;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the dialog that lists the delivery steps of a package, newest first, in a scrolling
 * column.
 */
public class LogisticsInfoDialog extends QMUIDialogBuilder<LogisticsInfoDialog> {
    /**
     * Starts empty, so a dialog built without setItems shows no rows.
     */
    private List<LogisticsItem> items = new ArrayList<>();

    public LogisticsInfoDialog(Context context) {
        super(context);
        setTitle(R.string.hp_logistics_dialog_title);
        addAction(R.string.hp_know, (dialog, index) -> dialog.dismiss());
    }

    public LogisticsInfoDialog setItems(List<LogisticsItem> items) {
        // The list is kept as passed, so later changes to it still show if the dialog is created
        // afterwards; a null list would throw in onCreateContent.
        this.items = items;
        return this;
    }

    @Override
    protected View onCreateContent(QMUIDialog dialog, QMUIDialogView parent, Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (LogisticsItem item : items) {
            // The row is not attached while inflating, so it keeps its layout params and is added
            // explicitly below.
            View row = inflater.inflate(R.layout.hp_logistics_item_layout, column, false);
            ((TextView) row.findViewById(R.id.hp_logistics_time)).setText(item.getTime());
            ((TextView) row.findViewById(R.id.hp_logistics_info)).setText(item.getInfo());
            ((ImageView) row.findViewById(R.id.hp_logistics_icon)).setImageDrawable(item.getIcon());
            // INVISIBLE rather than GONE keeps the line's space, so the last row lines up with the
            // others.
            row.findViewById(R.id.hp_logistics_line).setVisibility(item.isLast() ? View.INVISIBLE : View.VISIBLE);
            column.addView(row);
        }
        return wrapWithScroll(column);
    }
}
