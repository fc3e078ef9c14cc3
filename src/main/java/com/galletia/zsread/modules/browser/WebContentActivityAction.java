/*
 * Supplies WebContentActivity values through a no-argument function: kind 0 builds the view
 * binding, 1 reads the page URL, and any other kind reads the page title.
 */
package com.galletia.zsread.modules.browser;

public final class WebContentActivityAction implements functions.NoArgFunction {
    public final int kind;
    public final WebContentActivity activity;

    public WebContentActivityAction(WebContentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return WebContentActivity.createViewBinding(this.activity);
            case 1:
                return WebContentActivity.readPageUrl(this.activity);
        }
        return WebContentActivity.readPageTitle(this.activity);
    }
}
