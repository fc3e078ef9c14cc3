/*
 * Defers adapter creation for a BrowserActivity behind a no-argument function, choosing the
 * factory by kind.
 */
package com.galletia.zsread.modules.browser;

public final class BrowserActivityAction implements functions.NoArgFunction {
    public final int kind;
    public final BrowserActivity activity;

    public BrowserActivityAction(BrowserActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Kind 0 builds the website adapter; every other value, not only 1, falls through to the
        // favorite adapter.
        switch (kind) {
            case 0:
                return BrowserActivity.createWebsiteAdapter(this.activity);
        }
        return BrowserActivity.createFavoriteAdapter(this.activity);
    }
}
