package com.galmenix.app.patient.module.pay.helper;

import android.content.Context;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.pay.widget.ways.WayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the pay-way lists, WeChat first.
 */
public class PayWaysFactory {

    /**
     * Both methods return a new mutable list with WeChat at index 0. Each row carries the PayType
     * id that PayType.fromId maps back.
     */
    public static List<WayItem> allWays(Context context) {
        // wechatWays builds a fresh list on each call, so appending Alipay here leaves other
        // callers' lists unchanged.
        List<WayItem> ways = wechatWays(context);
        ways.add(new WayItem(context.getString(R.string.hp_pay_way_ali), R.drawable.hp_pay_ali_icon, PayType.ALI.getId()));
        return ways;
    }

    public static List<WayItem> wechatWays(Context context) {
        List<WayItem> ways = new ArrayList<>();
        ways.add(new WayItem(context.getString(R.string.hp_pay_way_weixin), R.drawable.hp_pay_weixin_icon, PayType.WEIXIN.getId()));
        return ways;
    }
}
