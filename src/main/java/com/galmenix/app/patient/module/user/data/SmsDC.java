/*
 * Drives SMS verification: getSmsCode requests a code through GetCodeConfig, check submits phone
 * and code through CheckCodeConfig, and the held login model is read by updatePhone and
 * isHHAccount.
 */
package com.galmenix.app.patient.module.user.data;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.galmenix.android.sdk.dc.HHDataController;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.model.HHLoginModel;

public class SmsDC extends HHDataController<HHLoginModel>{
    public SmsDC(Context context) {
        super(context);
    }

    public void getSmsCode(String phone, String countryCode, HHDataControllerListener l) {
        // ImmutableMap.of throws NullPointerException for a null phone or country code.
        emptyModelRequest(new GetCodeConfig(ImmutableMap.of("phoneno",
                phone, "countryCode", countryCode)), l);
    }

    public void check(String phone, String code, HHDataControllerListener l) {
        request(new CheckCodeConfig(ImmutableMap.of("phoneno", phone, "code", code)),
                l);
    }

    public HHLoginModel updatePhone(String phone) {
        // mData must already be set; unlike RegisterDC.updatePhone there is no null check here.
        mData.mail = phone;
        return mData;
    }

    public boolean isHHAccount() {
        // Only a held model with a positive uuid counts; a uuid of 0 gives false.
        return mData != null && mData.uuid > 0;
    }
}
