/*
 * Cancels the WeChat QR sign-in for one session. It stops the device OAuth, then ends the login
 * for that timestamp with a null message.
 */
package app.wechat;

import runtime.KotlinUnit;

import java.util.ArrayList;

import functions.NoArgFunction;

public final class WeChatAuthCancelTask implements NoArgFunction {
    public final long timestamp;

    public WeChatAuthCancelTask(long j) {
        this.timestamp = j;
    }

    @Override
    public final Object invoke() {
        // Static read; loads SocialLoginManager before use
        ArrayList handledCodes = SocialLoginManager.handledCodes;
        // The auth is stopped before the session is finished.
        SocialLoginManager.getDiffDevOAuth().stopAuth();
        SocialLoginManager.finishLogin(timestamp, null);
        return KotlinUnit.INSTANCE;
    }
}
