/*
 * Shows the membership screen. Product detail is loaded through VipDC and handed to VipViewModel,
 * and the product descriptions are listed in a VipAdapter under a header that the view model
 * builds. initData creates the view model and starts a refresh, whose callback either creates or
 * refills the adapter, or shows an error. The buy button delegates to the view model's pay, and
 * tapping an item opens that description's link. The view model is released before the base class
 * teardown.
 */
package com.galmenix.app.patient.module.vip;

import android.view.View;
import android.widget.Button;

import com.galmenix.android.uikit.HHRecyclerAct;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.application.IntentRouter;
import com.galmenix.app.patient.module.user.data.UserCache;
import com.galmenix.app.patient.module.vip.adapter.VipAdapter;
import com.galmenix.app.patient.module.vip.data.VipDC;
import com.galmenix.app.patient.module.vip.viewModel.ProductDesViewModel;
import com.galmenix.app.patient.module.vip.viewModel.VipViewModel;

public class VipAct extends HHRecyclerAct {
    private VipViewModel viewModel;
    private Button buyButton;

    @Override
    protected Object createData() {
        return createDataCenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
        buyButton = findViewById(R.id.hp_buy_btn);
        buyButton.setOnClickListener(this::onBuyClick);
        if (UserCache.isMember(this)) {
            // Existing members get a different button label.
            buyButton.setText(R.string.hp_vip_exp_btn);
        }
    }

    private void onBuyClick(View v) {
        if (viewModel != null) {
            viewModel.pay();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        viewModel = new VipViewModel(this);
        // A product update swaps in the selected product's descriptions, while price updates are
        // ignored here.
        viewModel.listener = new VipViewModel.OnVipInfoListener() {
            @Override
            public void onUpdateProduct() {
                if (adapter != null) ((VipAdapter) adapter).setNewData(viewModel.getSelectedProductDes());
            }

            @Override
            public void onUpdatePrice(String price) {

            }
        };
        // This runs after the view model is set, because the load callback's refreshList uses it
        // without a null check.
        refresh();
    }

    protected VipDC createDataCenter() {
        // The product id comes from the "id" extra and is 0 when it is absent.
        return new VipDC(this, getIntent().getIntExtra("id", 0));
    }

    @Override
    protected void onItemClick(int position) {
        if (adapter == null || ((VipAdapter) adapter).getItem(position) == null) return;
        ProductDesViewModel des = ((VipAdapter) adapter).getItem(position);
        if (des == null) return;
        // Items without a link do nothing when tapped.
        if (des.hasLink()) {
            IntentRouter.openWebUrl(this, des.url);
        }
    }

    @Override
    public void onRefresh() {
        ((VipDC) data).getDetail(this::onDetailLoaded);
    }

    private void onDetailLoaded(boolean isOk, String error) {
        // Progress is dismissed on both success and failure.
        dismissProgress();
        if (isOk) {
            refreshList();
        } else {
            showErrorView(error);
        }
    }

    private void refreshList() {
        viewModel.setDetail(((VipDC) data).mData);
        // The first success creates the adapter with its header, and later ones only replace the
        // data, so the header stays.
        if (isAdapterNull()) {
            VipAdapter vipAdapter = new VipAdapter(viewModel.getProductDes());
            vipAdapter.addHeaderView(viewModel.createHeaderView(recyclerView));
            setAdapter(vipAdapter);
        } else {
            ((VipAdapter) adapter).setNewData(viewModel.getProductDes());
        }
    }

    @Override
    public void onDestroy() {
        if (viewModel != null) viewModel.release();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_layout;
    }
}
