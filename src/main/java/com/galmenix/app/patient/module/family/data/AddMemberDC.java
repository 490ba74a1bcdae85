/*
 * Sends add-member and update-member requests for the family module. Each request is built from a
 * parameter map supplied by the caller and passed to the inherited request together with the
 * caller's listener. The two private request classes differ only in their server path. Both
 * declare the response as HHModel<User>, so the parser yields the user record.
 */
package com.galmenix.app.patient.module.family.data;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.common.reflect.TypeToken;
import com.galmenix.android.sdk.dc.HHDataController;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.model.HHModel;
import com.galmenix.app.patient.common.net.AthenaNetRequest;
import com.galmenix.app.patient.module.user.entity.User;

import java.lang.reflect.Type;

public class AddMemberDC extends HHDataController<User> {

    public AddMemberDC(Context context) {
        super(context);
    }

    public void addMember(ImmutableMap<String, Object> params, HHDataControllerListener listener) {
        request(new AddMemberRequest(params), listener);
    }

    public void updateMember(ImmutableMap<String, Object> params, HHDataControllerListener listener) {
        request(new UpdateMemberRequest(params), listener);
    }

    private class AddMemberRequest extends AthenaNetRequest {

        AddMemberRequest(ImmutableMap<String, Object> params) {
            super(null, params);
        }

        @Override
        public Type parserJsonType() {
            // The anonymous TypeToken subclass keeps the full generic type HHModel<User> at
            // runtime, which a plain class literal would lose.
            return new TypeToken<HHModel<User>>(){}.getType();
        }

        @Override
        public String serverApiPath() {
            return "/client/user/member/add";
        }
    }

    private class UpdateMemberRequest extends AthenaNetRequest {

        UpdateMemberRequest(ImmutableMap<String, Object> params) {
            super(null, params);
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<User>>(){}.getType();
        }

        @Override
        public String serverApiPath() {
            // Uses the same response type as the add request; only this path differs.
            return "/client/user/member/update";
        }
    }
}
