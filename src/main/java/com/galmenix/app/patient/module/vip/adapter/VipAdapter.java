/*
 * Binds each ProductDesViewModel into an hp_vip_info_item row with a title, subtitle, description,
 * optional link and icon. convert delegates to the protected bindItem, which a subclass can
 * override.
 */
package com.galmenix.app.patient.module.vip.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmenix.android.sdk.utils.HHStringUtils;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.vip.viewModel.ProductDesViewModel;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<ProductDesViewModel, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, ProductDesViewModel item) {
        bindItem(helper, item);
    }
    public VipAdapter(List<ProductDesViewModel> data) {
        super(R.layout.hp_vip_info_item, data);
    }

    protected void bindItem(BaseViewHolder helper, ProductDesViewModel item) {
        helper.setText(R.id.title, item.title);
        if (item.hasLink()) {
            // The link text is placed into a string resource and rendered as HTML. Rows without a
            // link are set to an empty string, so a reused row does not keep an old link.
            String linkText = mContext.getString(R.string.hp_link_text, item.linkText);
            helper.setText(R.id.hp_link, HHStringUtils.formatHtml(linkText));
        } else {
            helper.setText(R.id.hp_link, "");
        }
        helper.setText(R.id.sub_title, item.subTitle);
        String des = item.des;
        helper.setText(R.id.des, des);
        // The description is visible only when it is non-empty, and GONE otherwise.
        helper.setGone(R.id.des, !TextUtils.isEmpty(des));
        ImageView imageView = helper.getView(R.id.hp_icon);
        // The icon is center-cropped, with a placeholder drawable shown until it loads.
        Glide.with(imageView.getContext())
                .load(item.iconUrl)
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.hp_vip_item_icon))
                .into(imageView);
    }
}
