/*
 * Zero-argument callback for the custom color screen. Case 0 inflates the screen's binding, and
 * any other id saves the draft and finishes the activity; each returns what its static activity
 * method returns.
 */
package com.galletia.zsread.modules.book;

import functions.NoArgFunction;

public final class CustomBackTextColorSupplier implements NoArgFunction {
    public final int caseId;
    public final CustomBackTextColorActivity activity;

    public CustomBackTextColorSupplier(CustomBackTextColorActivity customBackTextColorActivity, int caseId) {
        this.caseId = caseId;
        this.activity = customBackTextColorActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return CustomBackTextColorActivity.inflateBinding(this.activity);
            default:
                return CustomBackTextColorActivity.saveDraftAndFinish(this.activity);
        }
    }
}
