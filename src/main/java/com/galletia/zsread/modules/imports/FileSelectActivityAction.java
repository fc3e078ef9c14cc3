/*
 * Wraps a FileSelectActivity as a no-argument callback that calls the static lazyInit for kind 0
 * and lazyCreate for every other kind, returning whatever that call returns.
 */
package com.galletia.zsread.modules.imports;

/**
 * No-argument action of FileSelectActivity, chosen by kind.
 */
public final class FileSelectActivityAction implements u6.a_2 {
    public final int kind;
    public final FileSelectActivity activity;

    public FileSelectActivityAction(FileSelectActivity p0, int kind) {
        this.kind = kind;
        activity = p0;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return FileSelectActivity.lazyInit(activity);
            default:
                return FileSelectActivity.lazyCreate(activity);
        }
    }
}
