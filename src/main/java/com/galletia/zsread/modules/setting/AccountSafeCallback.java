/*
 * Adapts one-argument callbacks to static handlers of AccountSafeActivity, using a selector fixed
 * at construction. Selectors 0 and 2 take an ErrorBean; 1, 4, 7 and any unmatched value take a
 * SocialAuthEvent; 3 takes a List; 5 a UserInfoChangedEvent; and 6 a Boolean. Every branch returns
 * KotlinUnit.INSTANCE.
 */
package com.galletia.zsread.modules.setting;

import runtime.KotlinUnit;

import com.galletia.zsread.data.miss.ErrorBean;
import com.galletia.zsread.event.SocialAuthEvent;
import com.galletia.zsread.event.bean.UserInfoChangedEvent;

import java.util.List;

import callback.BooleanCallback;

// Routes AccountSafeActivity callbacks; the selector picks the handler
public final class AccountSafeCallback implements BooleanCallback {
    public final AccountSafeActivity activity;
    public final int selector;

    @Override
    public final Object invoke(Object p) {
        switch (this.selector) {
            case 0:
                AccountSafeActivity.onLoadContentError(activity, (ErrorBean) p);
                return KotlinUnit.INSTANCE;
            case 1:
                AccountSafeActivity.handleQqRebindEvent(activity, (SocialAuthEvent) p);
                return KotlinUnit.INSTANCE;
            case 2:
                AccountSafeActivity.onBindSocialUserError(activity, (ErrorBean) p);
                return KotlinUnit.INSTANCE;
            case 3:
                AccountSafeActivity.applySocialUsers(activity, (List) p);
                return KotlinUnit.INSTANCE;
            case 4:
                AccountSafeActivity.handleQqAuthEvent(activity, (SocialAuthEvent) p);
                return KotlinUnit.INSTANCE;
            case 5:
                AccountSafeActivity.onUserInfoChanged(activity, (UserInfoChangedEvent) p);
                return KotlinUnit.INSTANCE;
            case 6:
                // The Boolean is unboxed, so a null p throws NullPointerException here.
                AccountSafeActivity.onAccountRemoved(activity, ((Boolean) p).booleanValue());
                return KotlinUnit.INSTANCE;
            case 7:
                AccountSafeActivity.onWeChatAuthResult(activity, (SocialAuthEvent) p);
                return KotlinUnit.INSTANCE;
            // Reached by selector 8 and by every other selector not listed above, and p is cast to
            // SocialAuthEvent.
            default:
                AccountSafeActivity.handleWeChatAuthEvent(activity, (SocialAuthEvent) p);
                return KotlinUnit.INSTANCE;
        }
    }

    public AccountSafeCallback(AccountSafeActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }
}
