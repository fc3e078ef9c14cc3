package com.galletia.zsread.modules.setting;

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
        // Selectors 1, 4, 7 and any value above 7 all expect a SocialAuthEvent; 0 and 2 expect
        // ErrorBean, 3 a List.
        switch (this.selector) {
            case 0:
                return AccountSafeActivity.onLoadContentError(activity, (ErrorBean) p);
            case 1:
                return AccountSafeActivity.handleQqRebindEvent(activity, (SocialAuthEvent) p);
            case 2:
                return AccountSafeActivity.onBindSocialUserError(activity, (ErrorBean) p);
            case 3:
                return AccountSafeActivity.applySocialUsers(activity, (List) p);
            case 4:
                return AccountSafeActivity.handleQqAuthEvent(activity, (SocialAuthEvent) p);
            case 5:
                return AccountSafeActivity.onUserInfoChanged(activity, (UserInfoChangedEvent) p);
            case 6:
                // Unboxing throws NullPointerException when p is null, and a non-Boolean p throws
                // ClassCastException.
                return AccountSafeActivity.onAccountRemoved(activity, ((Boolean) p).booleanValue());
            case 7:
                return AccountSafeActivity.onWeChatAuthResult(activity, (SocialAuthEvent) p);
            default:
                return AccountSafeActivity.handleWeChatAuthEvent(activity, (SocialAuthEvent) p);
        }
    }

    public AccountSafeCallback(AccountSafeActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }
}
