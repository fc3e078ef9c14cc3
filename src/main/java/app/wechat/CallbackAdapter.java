package app.wechat;

import android.os.Handler;

import app.dialog2.ActivityContext;

import com.galletia.zsread.data.account.SocialWeChatSignature;

import runtime.KotlinUnit;

import java.util.ArrayList;

import callback.BooleanCallback;

/**
 * kind picks the branch and how payload and obj are cast. 0 expects an ActivityContext and a
 * SocialWeChatSignature; the theme-list kind, which nothing builds, is left out.
 */
public final class CallbackAdapter implements BooleanCallback {
    public final int kind;
    public final long timestamp;
    public final Object payload;

    public CallbackAdapter(int i, long j, Object obj) {
        kind = i;
        timestamp = j;
        payload = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                ActivityContext activity = (ActivityContext) payload;
                // The task built from this signature is posted to the main handler below, not run
                // inline, and carries timestamp.
                SocialWeChatSignature signature = (SocialWeChatSignature) obj;
                // Static read; loads SocialLoginManager before use
                ArrayList handledCodes = SocialLoginManager.handledCodes;
                ((Handler) SocialLoginManager.mainHandler.getValue())
                        .post(new WeChatAuthTask(timestamp, activity, signature));
                return KotlinUnit.INSTANCE;
            default:
                return KotlinUnit.INSTANCE;
        }
    }
}
