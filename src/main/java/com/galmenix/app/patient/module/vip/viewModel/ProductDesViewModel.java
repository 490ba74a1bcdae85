/*
 * The constructor copies a ProductDes into final fields named for the row's views; des must be
 * non-null.
 */
package com.galmenix.app.patient.module.vip.viewModel;

import android.text.TextUtils;

import com.galmenix.app.patient.module.vip.entity.ProductDes;

/**
 * One benefit row of a product: name, tips, content, logo and an optional link.
 */
public class ProductDesViewModel {
    public final String title;
    public final String subTitle;
    public final String des;
    public final String iconUrl;
    public final String url;
    public final String linkText;

    /**
     * Later changes to the ProductDes are not seen here.
     */
    public ProductDesViewModel(ProductDes des) {
        this.title = des.name;
        this.subTitle = des.tips;
        this.des = des.content;
        this.iconUrl = des.logo;
        this.url = des.drugFreeUrl;
        this.linkText = des.drugFreeUrlName;
    }

    /**
     * A null or empty drugFreeUrl means no link, whatever linkText holds.
     */
    public boolean hasLink() {
        return !TextUtils.isEmpty(url);
    }
}
