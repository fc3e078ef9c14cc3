package com.galletia.zsread.modules.imports;

import android.os.Bundle;

/**
 * Creates a FileSelectFragment with its type and filter mode as arguments.
 */
public final class FileSelectFragmentFactory {
    public static FileSelectFragment newInstance(int type, boolean filterMode) {
        FileSelectFragment fragment = new FileSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("filterMode", filterMode);
        // Passing the values as arguments keeps them with the fragment when the system recreates
        // it.
        fragment.setArguments(bundle);
        return fragment;
    }
}
