/*
 * A DirStepAdapter that only adds a reference to the FileSelectFragment passed at construction and
 * overrides nothing.
 */
package com.galletia.zsread.modules.imports;

import bookimport.adapter.DirStepAdapter;

public final class FileSelectFragmentBinder extends DirStepAdapter {
    public final FileSelectFragment fragment;

    public FileSelectFragmentBinder(FileSelectFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
