package com.galmenix.app.patient.module.pay.lib;

import java.io.Serializable;

/**
 * What the pay library needs to start a payment: WeChat's PayReq fields, or Alipay's order string.
 */
public class LibsParam implements Serializable {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String orderInfo;
}
