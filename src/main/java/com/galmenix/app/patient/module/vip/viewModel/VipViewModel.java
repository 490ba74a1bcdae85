/*
 * Backs a VIP purchase screen. It builds card view models from a VipDetail's products, tracks the
 * selected product index and pay type, and passes the chosen product's service id to a PayEngine.
 * Selection comes from the two card click listeners or from the PayChoiceViewModel header; header
 * selections recompute the buy-button price text and notify OnVipInfoListener. A successful
 * payment reloads user info, sends an update event and opens home, while failure or cancel shows a
 * toast. Detail must be set through setDetail or bindDetail before createHeaderView, which
 * dereferences it, and release frees the pay engine.
 */
package com.galmenix.app.patient.module.vip.viewModel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Lists;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.binding.ProductCardPayBinding;
import com.galmenix.app.patient.module.home.viewModel.VideoEventSender;
import com.galmenix.app.patient.module.pay.helper.PayType;
import com.galmenix.app.patient.module.pay.viewModel.PayEngine;
import com.galmenix.app.patient.module.pay.widget.ways.WayItem;
import com.galmenix.app.patient.module.user.data.UserCache;
import com.galmenix.app.patient.module.user.data.UserInfoDC;
import com.galmenix.app.patient.module.vip.data.VipDetail;
import com.galmenix.app.patient.module.vip.entity.Product;
import com.galmenix.app.patient.module.vip.entity.ProductDes;
import com.galmenix.app.patient.module.vip.widget.CardStyle;
import com.galmenix.app.patient.module.vip.widget.CardViewModel;
import com.galmenix.app.patient.module.vip.widget.PayChoiceViewModel;
import com.galmenix.app.patient.application.IntentRouter;
import com.galmenix.app.patient.uikit.HPViewModel;

import java.util.List;

public class VipViewModel extends HPViewModel {
    /**
     * Created once in the constructor and shared by pay and release.
     */
    private PayEngine payEngine;
    private Activity activity;

    private List<CardViewModel> productCards;

    /**
     * Index into detail.getList() used by getSelectedProduct; card clicks set 0 or 1, the header
     * sets any position, and getProduct does no range check, so the value must stay inside that
     * list.
     */
    private int selectedIndex = 0;
    /**
     * Stays WEIXIN until the header's pay-type listener or setPayWaySelected replaces it; pay
     * reads whatever is current.
     */
    private PayType payType = PayType.WEIXIN;
    public final View.OnClickListener buyClick;
    private VipDetail detail;

    /**
     * Set only by bindDetail: both true for two or more products, only the first for exactly one.
     */
    public final ObservableBoolean firstCardVisible = new ObservableBoolean(false);
    public final ObservableBoolean secondCardVisible = new ObservableBoolean(false);
    /**
     * Optional; every call site null-checks it, so price and product updates are silently dropped
     * when unset.
     */
    public OnVipInfoListener listener;

    private void onBuyClick(View v) {
        pay();
    }

    /**
     * The index is set before the empty check, so it is kept even when no cards are bound yet. The
     * size check covers a single-product detail.
     */
    public final View.OnClickListener firstCardClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedIndex = 0;
            if (productCards == null || productCards.isEmpty()) {
                return;
            }
            productCards.get(0).getSelected().set(true);
            if (productCards.size() > 1) {
                productCards.get(1).getSelected().set(false);
            }
        }
    };

    /**
     * Mirrors firstCardClick but reads productCards.get(1) without a size check, so any non-empty
     * card list must hold at least two cards when this runs.
     */
    public final View.OnClickListener secondCardClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedIndex = 1;
            if (productCards == null || productCards.isEmpty()) {
                return;
            }
            productCards.get(0).getSelected().set(false);
            productCards.get(1).getSelected().set(true);
        }
    };

    public VipViewModel(Activity activity) {
        super(activity);
        buyClick = v -> onBuyClick(v);
        this.activity = activity;
        // Must follow the activity assignment, because PayEngine is built with that activity.
        initPayEngine();
    }

    public void release() {
        if (payEngine != null) {
            payEngine.release();
        }
    }

    private void initPayEngine() {
        // The result flag routes to fetchUserInfo on true and an error toast on false; cancel has
        // its own callback.
        payEngine = new PayEngine(activity, flag -> onPayResult(flag));
        payEngine.setOnPayCancel(() -> onPayCancel());
    }

    private void onPayResult(boolean success) {
        if (success) {
            fetchUserInfo();
        } else {
            showToast("支付异常");
        }
    }

    private void onPayCancel() {
        showToast(context.getString(R.string.hp_pay_cancel_tips));
    }

    /**
     * Does nothing when no product resolves, e.g. detail is null or its list is empty.
     */
    public void pay() {
        Product p = getSelectedProduct();
        if (p != null) {
            payEngine.pay(p.productServiceId, payType);
        }
    }

    public List<ProductDesViewModel> getProductDes() {
        return getSelectedProductDes();
    }

    /**
     * An empty input gives an empty result list; each ProductDes gets its own wrapper in the same
     * order.
     */
    private List<ProductDesViewModel> toDesViewModels(List<ProductDes> list) {
        List<ProductDesViewModel> result = Lists.newArrayList();
        for (ProductDes p : list) {
            result.add(new ProductDesViewModel(p));
        }
        return result;
    }

    /**
     * The parent is passed only for layout params (attachToRoot false). The header card always
     * shows product 0 with its button hidden, whatever selectedIndex is.
     */
    public View createHeaderView(RecyclerView recyclerView) {
        ProductCardPayBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.hp_vip_header_info, (ViewGroup) recyclerView.getParent(), false);
        binding.payView.setViewModel(createVipHeader());
        if (!detail.getProducts().isEmpty()) {
            CardViewModel cardViewModel = createProductCard(detail.getProducts().get(0));
            cardViewModel.getButtonVisible().set(false);
            binding.productCard.bind(cardViewModel);
        }
        return binding.getRoot();
    }

    private PayChoiceViewModel createVipHeader() {
        PayChoiceViewModel result = new PayChoiceViewModel(activity);
        // The selection and pay-type listeners are wired only when the list is non-empty;
        // otherwise the header cannot change the selection.
        if (detail != null && detail.getList() != null && !detail.getList().isEmpty()) {
            result.setSelectProductListener(pos -> selectProduct(pos));
            result.setPayTypeListener(type -> setPayType(type));
        }
        // Runs even without listeners, so OnVipInfoListener receives the starting price for
        // selectedIndex.
        updatePrice();
        return result;
    }

    private void selectProduct(int pos) {
        selectedIndex = pos;
        updatePrice();
        if (listener != null) {
            listener.onUpdateProduct();
        }
    }

    /**
     * 设置支付方式
     */
    private void setPayType(PayType payType) {
        this.payType = payType;
    }

    /**
     * Example: a month card while UserCache.hasNoProduct is true formats priceFirstMonth into
     * hp_vip_buy_btn_text; every other case uses getPrice(). With no selected product, nothing is
     * sent.
     */
    private void updatePrice() {
        Product product = getSelectedProduct();
        if (null != product) {
            String text;
            if (product.isMonthCard()) {
                if (UserCache.hasNoProduct(context)) {
                    text = context.getString(R.string.hp_vip_buy_btn_text, product.priceFirstMonth);
                } else {
                    text = context.getString(R.string.hp_vip_buy_btn_text, product.getPrice());
                }
            } else {
                text = context.getString(R.string.hp_vip_buy_btn_text, product.getPrice());
            }
            if (listener != null) {
                listener.onUpdatePrice(text);
            }
        }
    }

    private void fetchUserInfo() {
        // The loading dialog stays up until onUserInfoLoaded hides it.
        showLoading();
        new UserInfoDC(context).getUserInfo((flag, msg) -> onUserInfoLoaded(flag, msg));
    }

    private void onUserInfoLoaded(boolean flag, String msg) {
        hideLoading();
        // The update event goes out on both outcomes; only success refreshes home and navigates.
        VipEventSender.instance.sendUpdate();
        if (flag) {
            // 刷新首页
            VideoEventSender.INSTANCE.sendAutoRefresh();
            IntentRouter.openHome(context);
        } else {
            showToast(msg);
        }
    }

    /**
     * Only stores the detail; unlike bindDetail it does not rebuild cards, visibility flags or the
     * selection.
     */
    public void setDetail(VipDetail detail) {
        this.detail = detail;
    }

    /**
     * Rebuilds the cards from detail.getProducts() and selects the first one. The visibility flags
     * are set only when there are products. A null detail or empty product list gives an empty list.
     */
    public List<CardViewModel> bindDetail(VipDetail detail) {
        this.detail = detail;
        List<CardViewModel> result = Lists.newArrayList();
        if (this.detail != null && !this.detail.getProducts().isEmpty()) {
            List<Product> products = this.detail.getProducts();
            if (products.size() >= 2) {
                firstCardVisible.set(true);
                secondCardVisible.set(true);
            } else {
                firstCardVisible.set(true);
                secondCardVisible.set(false);
            }
            for (Product product : products) {
                result.add(createProductCard(product));
            }
            // Preselects the first card and resets the index so pay and the highlighted card
            // agree.
            result.get(0).getSelected().set(true);
            selectedIndex = 0;
        }
        // Replaced even when empty, which makes both card click listeners return early.
        productCards = result;
        return productCards;
    }

    private CardViewModel createProductCard(Product product) {
        CardViewModel pcm = new CardViewModel();
        // The title holds the formatted price and the price field holds the unit string; discount
        // shows productPrice, and auto-buy is on only when discountPrice is above zero.
        pcm.getTag().set(product.productServiceName);
        pcm.getTitle().set(context.getString(R.string.hp_price_float_format, product.getPrice()));
        pcm.getPrice().set(context.getString(R.string.hp_vip_card_price_unit));
        pcm.setClickListener(v -> onExpertClick(v));
        pcm.getAutoBuy().set(product.discountPrice > 0);
        pcm.getDiscount().set(context.getString(R.string.hp_price_float_format, product.productPrice));
        // Only products that cannot order an expert get NORMAL; others keep CardViewModel's own
        // style.
        if (!product.canOrderExpert) {
            pcm.setStyle(CardStyle.NORMAL);
        }
        return pcm;
    }

    private void onExpertClick(View v) {
        IntentRouter.openVip(context);
    }

    private Product getSelectedProduct() {
        return getProduct(selectedIndex);
    }

    private Product getProduct(int index) {
        // Returns null for a null detail or a null or empty list; otherwise the index goes
        // straight to List.get.
        if (detail == null || detail.getList() == null || detail.getList().isEmpty()) {
            return null;
        }
        return detail.getList().get(index);
    }

    public List<ProductDesViewModel> getSelectedProductDes() {
        Product product = getProduct(selectedIndex);
        if (product != null) {
            // Wraps productDetail of the currently selected product; with no product an empty list
            // is returned instead.
            return toDesViewModels(product.productDetail);
        } else {
            return Lists.newArrayList();
        }
    }

    public void setPayWaySelected(WayItem item) {
        // Maps the chosen way's id to a PayType through PayType.fromId.
        payType = PayType.fromId(item.getId());
    }

    public interface OnVipInfoListener {
        void onUpdatePrice(String price);

        void onUpdateProduct();
    }
}
