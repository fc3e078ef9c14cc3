/*
 * Binds a FileSelectFragment and one MediaModel into a no-argument callback, so a handler can run
 * later for that model: kind 0 runs onMediaPrimary and any other kind runs onMediaSecondary.
 */
package com.galletia.zsread.modules.imports;

import com.galletia.zsread.data.file.MediaModel;

public final class FileSelectMediaAction implements u6.a_2 {
    public final int kind;

    public final FileSelectFragment fragment;
    public final MediaModel model;

    public FileSelectMediaAction(FileSelectFragment p1, MediaModel p2, int kind) {
        this.kind = kind;
        fragment = p1;
        model = p2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return FileSelectFragment.onMediaPrimary(fragment, model);
            default:
                return FileSelectFragment.onMediaSecondary(fragment, model);
        }
    }
}
