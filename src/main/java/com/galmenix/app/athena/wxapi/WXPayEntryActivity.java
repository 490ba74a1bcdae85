/*
 * Receives the WeChat SDK's callback intents for shares and payments, shows a centred toast for
 * the outcome and then finishes. The intent goes to the SDK on creation and again in onNewIntent,
 * and the SDK calls back into onResp. A successful payment shows no toast here. Instead it is
 * reported through the WXPayObserver singleton, so the screen that started the payment hears of it
 * through its registered listener.
 */
package com.galmenix.app.athena.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.galmenix.app.athena.R;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest callback when the activity is reused rather than
        // recreated.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Share responses are picked out by type, and any other response type is handled as a
        // payment result.
        if (resp instanceof SendMessageToWX.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                showToast("成功分享");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                showToast("取消分享");
            } else {
                showToast("微信分享失败");
            }
        } else {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                WXPayObserver.getInstance().notifySuccess();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                showToast("取消支付");
            } else {
                Logger.d("wx pay --->error" + resp.errStr + " code--->" + resp.errCode);
                showToast("微信支付失败");
            }
        }
        // Runs after every response, so the activity closes once it has reported a single result.
        finish();
    }

    protected void showToast(String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
