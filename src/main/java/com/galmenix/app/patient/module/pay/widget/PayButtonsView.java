/*
 * Renders a bound payment-buttons layout and turns its three clicks into listener calls: the
 * charge button calls onCharge, and the two payment rows call onPay with PayType.WEIXIN or
 * PayType.ALI. The listener is optional and is set after construction through setListener. Clicks
 * made before then, or while the listener is null, do nothing.
 */
package com.galmenix.app.patient.module.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.binding.ChargeBaseBinding;
import com.galmenix.app.patient.module.pay.helper.PayType;

public class PayButtonsView extends FrameLayout {

    /**
     * Null until setListener is called; each click handler checks it before calling it.
     */
    private PayButtonsViewListener listener;


    public PayButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflated with attachToParent false and then added by hand, so the binding's root becomes
        // a child of this FrameLayout.
        ChargeBaseBinding binding = (ChargeBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.hp_pay_buttons_layout, this, false);
        addView(binding.getRoot());
        binding.chargeButton.setOnClickListener(this::onChargeClick);
        binding.weixinLayout.setOnClickListener(this::onWeixinClick);
        binding.aliLayout.setOnClickListener(this::onAliClick);
    }

    private void onChargeClick(View view) {
        if(listener != null) {
            listener.onCharge();
        }
    }

    private void onWeixinClick(View view) {
        if(listener != null) {
            listener.onPay(PayType.WEIXIN);
        }
    }

    private void onAliClick(View view) {
        if(listener != null) {
            listener.onPay(PayType.ALI);
        }
    }

    public void setListener(PayButtonsViewListener listener) {
        this.listener = listener;
    }

    public interface PayButtonsViewListener {
        void onCharge();
        void onPay(PayType type);
    }
}
