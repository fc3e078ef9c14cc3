/*
 * Supplies WebHelpActivity values through a no-argument function: kind 0 builds the view binding,
 * and any other kind reads the help URL.
 */
package com.galletia.zsread.modules.browser;

public final class WebHelpActivityAction implements functions.NoArgFunction {
    public final int kind;
    public final WebHelpActivity activity;

    public WebHelpActivityAction(WebHelpActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return WebHelpActivity.createViewBinding(this.activity);
        }
        return WebHelpActivity.readHelpUrl(this.activity);
    }
}
