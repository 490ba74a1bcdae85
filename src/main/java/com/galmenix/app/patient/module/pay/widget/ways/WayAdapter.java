/*
 * Binds each WayItem's name, icon and checkbox. The box shows as checked when the item's id equals
 * the one stored selected id, and setting that id redraws every row.
 */
package com.galmenix.app.patient.module.pay.widget.ways;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmenix.app.athena.R;

import java.util.List;

class WayAdapter extends BaseQuickAdapter {

    /**
     * Starts at 0, so an item whose id is 0 shows as checked before any selection is made.
     */
    private int selectedId;

    WayAdapter(List data) {
        super(R.layout.hp_pay_way_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindWay(helper, (WayItem) item);
    }

    protected void bindWay(BaseViewHolder helper, WayItem item) {
        helper.setText(R.id.name, item.getName());
        helper.setImageResource(R.id.icon, item.getIcon());

        boolean selected = item.getId() == selectedId;
        helper.setImageResource(R.id.checkbox, selected ? R.drawable.hp_checkbox_checked : R.drawable.hp_checkbox_normal);
    }

    void setSelectedId(int id) {
        this.selectedId = id;
        // A full refresh, because both the newly selected row and the previously selected row must
        // rebind.
        notifyDataSetChanged();
    }
}
