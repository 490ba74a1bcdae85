/*
 * Pay request response: the payment library parameters plus a transId that checkPaySuccess takes.
 */
package com.galmenix.app.patient.module.pay.data;

import com.galmenix.app.patient.module.pay.lib.LibsParam;

import java.io.Serializable;

public class PayParam implements Serializable {
    public LibsParam result;
    public String transId;
}
