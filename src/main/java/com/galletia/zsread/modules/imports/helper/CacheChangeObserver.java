/*
 * Watches content changes through a ContentObserver. In mode 0, a change with a URI empties the
 * whole cache held by MediaScanner.INSTANCE. In mode 1, the observer accepts its own
 * notifications, passes URI changes to the parent and ignores the one-argument form. The
 * constructor shown here sets mode 0.
 */
package com.galletia.zsread.modules.imports.helper;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

// mode 0 clears the media cache on change; mode 1 only takes self notifications
public final class CacheChangeObserver extends ContentObserver {
    public final int mode;

    @Override
    public boolean deliverSelfNotifications() {
        switch (this.mode) {
            case 0: {
                return super.deliverSelfNotifications();
            }
            case 1: {
                return true;
            }
        }
        return super.deliverSelfNotifications();
    }

    public CacheChangeObserver(Handler handler) {
        super(handler);
        this.mode = 0;
    }

    private final void dispatchSelfChange(boolean z) {
    }

    @Override
    public void onChange(boolean z, Uri uri) {
        switch (this.mode) {
            case 0: {
                // The whole cache is cleared whatever the URI is, not just entries tied to it.
                MediaScanner.INSTANCE.getCache().clear();
                return;
            }
            default: {
                super.onChange(z, uri);
                return;
            }
        }
    }

    @Override
    public void onChange(boolean z) {
        switch (this.mode) {
            case 1: {
                return;
            }
            default: {
                super.onChange(z);
                return;
            }
        }
    }
}
