/*
 * Holds a patient's profile, membership and wallet data on top of the SDK user type, and adds
 * small checks derived from those fields.
 */
package com.galmenix.app.patient.module.user.entity;

import android.text.TextUtils;

import com.galmenix.android.sdk.module.user.HHUser;
import com.galmenix.app.patient.module.vip.entity.Product;

public class User extends HHUser {
    public int gestationalWeek;
    public boolean isMember = false;
    public boolean isAccount = false;

    /**
     * 虚拟钱包数，小于0没有权限
     */
    public float virtualMoney = -1;

    /**
     * A balance of exactly 0 still grants permission; only the default -1 or another negative
     * value denies it.
     */
    public boolean haveDrugPermission() {
        return virtualMoney >= 0;
    }

    //是否购买过服务
    public boolean buyProduct;


    public String relation;
    public String appointDoctorId;
    public String companyName;
    public String name;
    public String height;
    public String weight;
    public String sex;
    public String age;
    public String photourl;
    public String monthAge;
    public long birthday;
    public String aidName;
    public String userToken;
    public int deliveryType;
    //    网关产品id
    public int sdkProductId;
    public long aidUuid;
    //交易列表的时间
    public long createTime;

    public Product product;

    /**
     * True only when a product is attached and its userCnt is positive; a null product or a count
     * of 0 gives false.
     */
    public boolean limitMembersCount() {
        return product != null && product.userCnt > 0;
    }

    public String getDeliveryTypeStr() {
        switch (deliveryType) {
            case 0:
                return "";
            case 1:
                return "";
            case 2:
                return "";
            case 3:
                return "";
            default:
                return "";
        }
    }

    /**
     * A birthday of 0 counts as unset, and a null or empty sex also makes this true.
     */
    public boolean needAddInfo() {
        return birthday == 0 || TextUtils.isEmpty(sex);
    }

}
