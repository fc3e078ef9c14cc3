/*
 * Turns a FileSelectFragment into a one-argument callback that casts its argument by kind and
 * forwards it to a static FileSelectFragment handler. Kind 0 expects a QuietDirModel, kind 1
 * expects an ImportQueryEvent, and kinds 2 and 3 expect a View, as does every other kind, which
 * goes to onTertiaryViewClick.
 */
package com.galletia.zsread.modules.imports;

import android.view.View;

import com.galletia.zsread.data.file.ImportQueryEvent;
import com.galletia.zsread.data.file.QuietDirModel;

public final class FileSelectFragmentCallback implements u6.b_2 {
    public final int kind;
    public final FileSelectFragment fragment;

    public FileSelectFragmentCallback(FileSelectFragment p1, int kind) {
        this.kind = kind;
        fragment = p1;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                return FileSelectFragment.onQuietDirSelected(fragment, (QuietDirModel) p0);
            case 1:
                return FileSelectFragment.onImportQueryEvent(fragment, (ImportQueryEvent) p0);
            case 2:
                return FileSelectFragment.onViewClick(fragment, (View) p0);
            case 3:
                return FileSelectFragment.onSecondaryViewClick(fragment, (View) p0);
            default:
                return FileSelectFragment.onTertiaryViewClick(fragment, (View) p0);
        }
    }
}
