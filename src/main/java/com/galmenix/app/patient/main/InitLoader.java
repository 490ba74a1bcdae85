/*
 * Runs the startup user-info fetch and reports the outcome to one listener. load asks a
 * UserInfoDC, created on first use, for the user info. Its callback maps success to (true, "") and
 * failure to (false, error text). The result is dropped when no listener was given.
 */
package com.galmenix.app.patient.main;

import android.content.Context;

import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.app.patient.module.user.data.UserInfoDC;

public class InitLoader {
        private UserInfoDC userInfoDC;
        private InitListener initListener;
        private Context context;
        public interface InitListener {
            void onResult(boolean ok, String err);
        }
        public InitLoader(Context context, InitListener listener) {
            initListener = listener;
            this.context = context;
        }
        public void load() {
            getUserInfoDC().getUserInfo(userListener);
        }

        private HHDataControllerListener userListener = (ok, err) -> onUserInfoResult(ok, err);

        private void onUserInfoResult(boolean ok, String err) {
            if(ok) notifyResult(true, "");
            else notifyResult(false, err);
        }

        private void notifyResult(boolean ok, String err) {
            if(null != initListener) initListener.onResult(ok, err);
        }

        /**
         * Created on first use, so repeated load calls reuse the same controller built with the
         * constructor's context.
         */
        private UserInfoDC getUserInfoDC() {
            if(null == userInfoDC) userInfoDC = new UserInfoDC(context);
            return userInfoDC;
        }

    }
