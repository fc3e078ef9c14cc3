/*
 * Runs one of four AccountSafeActivity actions as a Runnable, chosen by the selector given at
 * construction: 0 confirms logoff, 1 starts QQ auth, 2 opens phone binding, and any other value
 * starts WeChat auth.
 */
package com.galletia.zsread.modules.setting;

// Runs AccountSafeActivity actions; the selector picks the action
public final class AccountSafeRunnable implements Runnable {
    public final AccountSafeActivity activity;
    public final int selector;

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                AccountSafeActivity.onLogoffConfirmed(activity);
                return;
            case 1:
                AccountSafeActivity.launchQqAuth(activity);
                return;
            case 2:
                AccountSafeActivity.openBindPhone(activity);
                return;
            default:
                AccountSafeActivity.launchWeChatAuth(activity);
                return;
        }
    }

    public AccountSafeRunnable(AccountSafeActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }
}
