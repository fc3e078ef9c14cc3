/*
 * Runs when fetching the WeChat QR code times out. It acts only if timestamp is still the current
 * auth, so a late timeout from an earlier session does nothing.
 */
package app.wechat;

import com.google.android.gms.internal.mlkit_common.m4;

import java.util.ArrayList;

public final class WeChatQrTimeoutTask implements Runnable {
    public final long timestamp;

    public WeChatQrTimeoutTask(long j) {
        timestamp = j;
    }

    @Override
    public final void run() {
        // Static read; loads SocialLoginManager before use
        ArrayList handledCodes = SocialLoginManager.handledCodes;
        long j = this.timestamp;
        if (SocialLoginManager.isCurrentAuth(j)) {
            m4.b("WeChatLogin", "微信二维码获取超时，取消本次授权");
            // The auth is stopped first, then the session ends with a timeout message.
            SocialLoginManager.getDiffDevOAuth().stopAuth();
            SocialLoginManager.finishLogin(j, "二维码获取超时，请重试");
        }
    }
}
