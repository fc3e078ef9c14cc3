/*
 * Carries a string and a DownloadTaskFragment into a one-argument callback that hands a
 * DownloadRecordEntity to one of two static save routines on the fragment.
 */
package com.galletia.zsread.modules.browser;

import com.galletia.zsread.database.entity.DownloadRecordEntity;

public final class DownloadRecordAction implements callback.BooleanCallback {
    public final int kind;
    public final String text;
    public final DownloadTaskFragment fragment;

    public DownloadRecordAction(String text, DownloadTaskFragment fragment, int kind) {
        this.kind = kind;
        this.text = text;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p0) {
        // Kind 0 calls saveRecordLocally; any other kind calls saveRecordObservable, both with the
        // text first and the record cast last.
        switch (kind) {
            case 0:
                return DownloadTaskFragment.saveRecordLocally(this.text, this.fragment, (DownloadRecordEntity) p0);
        }
        return DownloadTaskFragment.saveRecordObservable(this.text, this.fragment, (DownloadRecordEntity) p0);
    }
}
