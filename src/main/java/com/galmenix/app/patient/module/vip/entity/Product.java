/*
 * A serializable membership product with its status, validity, counts, prices and description
 * entries. Status checks compare productStatusEnum with fixed strings, and the effective price
 * prefers a positive discount.
 */
package com.galmenix.app.patient.module.vip.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {
    // 服务产品id
    public int productServiceId;
    // 产品名称
    public String productServiceName;
    // 使用截止戳
    public long expireTime;
    //产品状态
    public String productStatusEnum;
    public String productStatusDescn;
    //会员权益使用次数
    public int userCnt;
    //有效期时长
    public int validateMonth;
    //时间信息描述
    public String timeDesc;
    //vip标签
    public String vipTips;
    //产品详情
    public String content;
    public float productPrice;
    public float priceFirstMonth;
    //折扣价，大于0时生效
    public float discountPrice;

    public boolean canOrderExpert;
    public boolean payRenew;
    public boolean vip;
    public boolean drug;
    public List<ProductDes> productDetail;

    public boolean isExp() {
        return TextUtils.equals("exp", productStatusEnum);
    }

    public boolean isUnbegin() {
        return TextUtils.equals("unbegin", productStatusEnum);
    }

    public float getPrice() {
        // A discount of 0 with productPrice 30 gives 30, while a discount of 25 gives 25.
        if(discountPrice > 0) return discountPrice;
        return productPrice;
    }

    public boolean isMonthCard(){
        // Only a validity of exactly one month counts as a month card.
        return validateMonth == 1;
    }
}
