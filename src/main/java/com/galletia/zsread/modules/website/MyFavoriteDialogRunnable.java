/*
 * Runs once an EditWebsiteDialog is done, sending the dialog's edited website to
 * MyFavoriteActivity for update and then leaving edit layout.
 */
package com.galletia.zsread.modules.website;

import com.galletia.zsread.data.website.IWebsite;
import com.galletia.zsread.data.website.WebsiteBean;
import com.galletia.zsread.modules.dialog.EditWebsiteDialog;

public final class MyFavoriteDialogRunnable implements Runnable {
    // Selects which dialog result this instance handles.
    public final int kind;
    public final MyFavoriteActivity activity;
    public final EditWebsiteDialog dialog;

    public MyFavoriteDialogRunnable(EditWebsiteDialog editWebsiteDialog, MyFavoriteActivity myFavoriteActivity, int kind) {
        this.kind = kind;
        this.dialog = editWebsiteDialog;
        this.activity = myFavoriteActivity;
    }

    @Override
    public final void run() {
        // The switch has only a default branch, so kind has no effect on what run does.
        switch (this.kind) {
            default:
                IWebsite iWebsite = this.dialog.website;
                // A null website means nothing is requested. Otherwise the IWebsite is cast to
                // WebsiteBean, which throws ClassCastException for any other implementation.
                if (iWebsite != null) {
                    MyFavoriteActivity myFavoriteActivity = this.activity;
                    myFavoriteActivity.requestUpdateWebsite((WebsiteBean) iWebsite);
                    // Edit layout is turned off only after the update request is made, and only
                    // when a website was present.
                    myFavoriteActivity.setEditLayout(false);
                    return;
                }
                return;
        }
    }
}
