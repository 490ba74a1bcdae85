/*
 * Binds a pay detail row from hp_pay_detail_item, setting its title, price, time and price color.
 */
package com.galmenix.app.patient.module.pay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.pay.viewModel.DetailItem;

import java.util.List;

public class DetailAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder> {
    public DetailAdapter(List<DetailItem> data) {
        super(R.layout.hp_pay_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailItem item) {
        bindDetail(helper, item);
    }

    /**
     * Separated out from convert so that subclasses can change how a row is bound.
     */
    protected void bindDetail(BaseViewHolder helper, DetailItem detail) {
        helper.setText(R.id.title, detail.getTitle());
        helper.setText(R.id.price, detail.getPrice());
        helper.setText(R.id.time, detail.getTime());
        helper.setTextColor(R.id.price, detail.getPriceColor());
    }
}
