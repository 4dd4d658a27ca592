/*
 * Receives the WeChat payment result: the SDK parses the launch intent and calls onResp. onResp
 * shows a toast for success, cancellation or failure, finishes the activity and broadcasts the raw
 * error code so another part of the app can react.
 */
package com.example.android.alarm_system.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.android.alarm_system.utils.wxpay.WxUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.vondear.rxtool.view.RxToast;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final int WX_PAY_CANCEL = BaseResp.ErrCode.ERR_USER_CANCEL;
    private static final int WX_PAY_FAIL = BaseResp.ErrCode.ERR_COMM;
    private static final int WX_PAY_SUCCESS = BaseResp.ErrCode.ERR_OK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxUtils.getWxapi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only payment responses are handled; other types leave the activity open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case WX_PAY_SUCCESS://成功
                    RxToast.success("支付成功");
                    break;

                case WX_PAY_CANCEL://用户取消支付
                    RxToast.warning("支付取消");
                    break;

                case WX_PAY_FAIL://失败
                    RxToast.error("支付失败");
                    break;
            }
            // Error codes outside the three cases get no toast but are still broadcast. The action
            // is the package name plus ".WeChatPay", e.g. "com.example.app.WeChatPay" for package
            // com.example.app, and the code travels in the int extra "result".
            closeSelf();
            Intent intent = new Intent();
            intent.setAction(getPackageName() + ".WeChatPay");
            intent.putExtra("result", baseResp.errCode);
            sendBroadcast(intent);

        }
    }

    public void closeSelf() {
        finish();
        overridePendingTransition(0, 0);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
