/*
 * Turns a FileSelectActivity into a one-argument callback that casts its argument to View and
 * passes it to onViewClick when kind is 0, or to onSecondaryViewClick for any other kind.
 */
package com.galletia.zsread.modules.imports;

import android.view.View;

/**
 * Forwards a view click to one of FileSelectActivity's handlers, chosen by kind.
 */
public final class FileSelectActivityClickAction implements u6.b_2 {
    public final int kind;
    public final FileSelectActivity activity;

    public FileSelectActivityClickAction(FileSelectActivity p0, int kind) {
        this.kind = kind;
        activity = p0;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                // A non-View argument fails here with ClassCastException before any handler runs.
                return FileSelectActivity.onViewClick(activity, (View) p0);
            default:
                return FileSelectActivity.onSecondaryViewClick(activity, (View) p0);
        }
    }
}
