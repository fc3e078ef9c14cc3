/*
 * Runs once an EditWebsiteDialog is done and asks WebsiteActivity to update the website the dialog
 * holds.
 */
package com.galletia.zsread.modules.website;

import com.galletia.zsread.data.website.IWebsite;
import com.galletia.zsread.data.website.WebsiteBean;
import com.galletia.zsread.modules.dialog.EditWebsiteDialog;

public final class WebsiteDialogRunnable implements Runnable {
    // Selects which dialog result this instance handles.
    public final int kind;
    public final WebsiteActivity activity;
    public final EditWebsiteDialog dialog;

    public WebsiteDialogRunnable(EditWebsiteDialog editWebsiteDialog, WebsiteActivity websiteActivity, int kind) {
        this.kind = kind;
        this.dialog = editWebsiteDialog;
        this.activity = websiteActivity;
    }

    @Override
    public final void run() {
        // Only a default branch exists, so every kind behaves the same.
        switch (this.kind) {
            default:
                IWebsite iWebsite = this.dialog.website;
                // A null website leads to no request. A non-null one is cast to WebsiteBean, which
                // throws ClassCastException for another IWebsite implementation. Unlike the
                // favorites variant, no edit layout is changed here.
                if (iWebsite != null) {
                    this.activity.requestUpdateWebsite((WebsiteBean) iWebsite);
                    return;
                }
                return;
        }
    }
}
