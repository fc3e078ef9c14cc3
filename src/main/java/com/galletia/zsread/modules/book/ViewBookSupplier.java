/*
 * Zero-argument callback for the book reader. Case 0 stops the listen service, case 1 starts auto
 * reading, and any other id inflates the binding; each returns its static ViewBookActivity
 * method's result.
 */
package com.galletia.zsread.modules.book;

import functions.NoArgFunction;

public final class ViewBookSupplier implements NoArgFunction {
    public final int caseId;
    public final ViewBookActivity activity;

    public ViewBookSupplier(ViewBookActivity viewBookActivity, int caseId) {
        this.caseId = caseId;
        this.activity = viewBookActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return ViewBookActivity.stopListenService(this.activity);
            case 1:
                return ViewBookActivity.startAutoRead(this.activity);
            default:
                return ViewBookActivity.inflateBinding(this.activity);
        }
    }
}
