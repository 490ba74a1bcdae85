/*
 * Screen for buying a membership. It binds the payment layout, lists all pay ways and passes the
 * chosen one to PayViewModel. When the view model calls nextListener, the screen shows a success
 * tip for 1500 ms. It then records the purchase in UserCache, sets RESULT_OK and finishes. Every
 * finish, including this one, releases the view model first.
 */
package com.galmenix.app.patient.module.pay;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.galmenix.android.uikit.HHBindActivity;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.binding.PayBaseBinding;
import com.galmenix.app.patient.module.pay.helper.PayWaysFactory;
import com.galmenix.app.patient.module.pay.viewModel.PayViewModel;
import com.galmenix.app.patient.module.pay.widget.ways.WayItem;
import com.galmenix.app.patient.module.user.data.UserCache;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class BuyVipAct extends HHBindActivity {

    private PayBaseBinding binding;
    private PayViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_buy_vip_layout);
        setupToolbar(binding.toolbar);
        viewModel = new PayViewModel(this, getIntent());
        binding.payWaysView.setWays(PayWaysFactory.allWays(getApplicationContext()),
                this::onWaySelected);
        // Selects the first pay way, so a way is already chosen before the user taps anything.
        binding.payWaysView.selectWay(0);
        binding.setViewModel(viewModel);
        // The view model calls this after a successful purchase, which starts the tip, result and
        // finish sequence.
        viewModel.nextListener = this::showBoughtTip;
    }

    private void onWaySelected(WayItem item) {
        viewModel.setPayWay(item.getId());
    }

    @Override
    public void finish() {
        viewModel.release();
        super.finish();
    }

    private void showBoughtTip() {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord("会员购买成功").create();
        tipDialog.show();
        // The tip is tied to the title view's queue and closed after 1.5 seconds.
        binding.titleText.postDelayed(() -> dismissDialogAndFinish(tipDialog), 1500);
    }

    private void dismissDialogAndFinish(QMUITipDialog dialog) {
        dialog.dismiss();
        UserCache.markBuyProduct(getApplicationContext());
        setResult(RESULT_OK);
        finish();
    }

}
