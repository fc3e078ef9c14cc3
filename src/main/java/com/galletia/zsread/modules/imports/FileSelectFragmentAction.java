/*
 * Wraps a FileSelectFragment as a no-argument callback. Kind 0 returns lazyInit's result, kind 1
 * scrolls rvLabels to an index taken from the step adapter's data, and any other kind calls o() on
 * the refresh layout; kinds 1 and above return g6.C_2.a.
 */
package com.galletia.zsread.modules.imports;

import com.galletia.zsread.modules.base.adapter.BaseAdapter;

import java.util.List;

/**
 * No-argument action of FileSelectFragment, chosen by kind.
 */
public final class FileSelectFragmentAction implements u6.a_2 {
    public final int kind;
    public final FileSelectFragment fragment;

    public FileSelectFragmentAction(FileSelectFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return FileSelectFragment.lazyInit(this.fragment);
            case 1:
                BaseAdapter adapter = this.fragment.fileStepAdapter;
                List fileStepData;
                // Scroll the step labels to the last entry, or to 0 when there is none
                int maxIndex = (adapter != null && (fileStepData = adapter.getDataList()) != null)? h6.o_2.d(fileStepData) : 0;
                this.fragment.getBinding().rvLabels.h0(maxIndex);
                return g6.C_2.a;
            case 2:
            default:
                this.fragment.getBinding().refreshLayout.o();
                return g6.C_2.a;
        }
    }
}
