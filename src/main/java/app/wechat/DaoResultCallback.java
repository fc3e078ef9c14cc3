package app.wechat;

import com.google.android.gms.internal.mlkit_common.m4;

import runtime.KotlinUnit;

import java.util.ArrayList;


import callback.BooleanCallback;

/**
 * Kind 0 ends the QR sign-in of session timestamp when its signature request failed.
 */
public final class DaoResultCallback implements BooleanCallback {
    public final int kind;
    public final long timestamp;

    public DaoResultCallback(long j, int i) {
        this.kind = i;
        this.timestamp = j;
    }

    @Override
    public final Object invoke(Object obj) {
        long j = this.timestamp;
        switch (kind) {
            case 0:
                // obj must be the Throwable from the failed signature request. Its message is
                // logged, then the attempt is finished with a failure message.
                Throwable th = ((Throwable) obj);
                m4.b("WeChatLogin", "获取微信扫码签名失败：" + th.getMessage());
                // Static read; loads SocialLoginManager before use
                ArrayList handledCodes = SocialLoginManager.handledCodes;
                SocialLoginManager.finishLogin(j, "微信扫码登录初始化失败");
                return KotlinUnit.INSTANCE;
            // The DAO-by-id and WeChat-pay kinds, which nothing builds, are left out.
            default:
                return KotlinUnit.INSTANCE;
        }
    }
}
