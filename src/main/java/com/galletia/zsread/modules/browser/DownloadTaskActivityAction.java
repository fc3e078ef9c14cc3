/*
 * Supplies parts of DownloadTaskActivity through a no-argument function: kind 0 produces the pager
 * adapter, and any other kind produces the view binding.
 */
package com.galletia.zsread.modules.browser;

public final class DownloadTaskActivityAction implements functions.NoArgFunction {
    public final int kind;
    public final DownloadTaskActivity activity;

    public DownloadTaskActivityAction(DownloadTaskActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return DownloadTaskActivity.createPagerAdapter(this.activity);
        }
        return DownloadTaskActivity.createViewBinding(this.activity);
    }
}
