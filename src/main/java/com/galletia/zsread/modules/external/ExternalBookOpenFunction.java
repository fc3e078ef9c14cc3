/*
 * Wraps one of five no-argument actions on an ExternalBookOpenActivity, chosen by classId when the
 * object is built. Cases 0 to 3 return whatever the activity's static lambda helpers produce: the
 * import overlay callback, binding, view-book helper and import result handler. Any other id
 * finishes the activity and returns C_2.a.
 */
package com.galletia.zsread.modules.external;

import g6.C_2;

public final class ExternalBookOpenFunction implements u6.a_2 {
    public final int classId;
    public final ExternalBookOpenActivity activity;

    public ExternalBookOpenFunction(ExternalBookOpenActivity externalBookOpenActivity, int classId) {
        this.classId = classId;
        this.activity = externalBookOpenActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.classId;
        ExternalBookOpenActivity externalBookOpenActivity = this.activity;
        switch (i) {
            case 0:
                return ExternalBookOpenActivity.hideImportOverlayCallback_delegate$lambda$5(externalBookOpenActivity);
            case 1:
                return ExternalBookOpenActivity.binding_delegate$lambda$0(externalBookOpenActivity);
            case 2:
                return ExternalBookOpenActivity.viewBookHelper_delegate$lambda$6(externalBookOpenActivity);
            case 3:
                return ExternalBookOpenActivity.importResultHandler_delegate$lambda$2(externalBookOpenActivity);
            // Any classId above 3, or a negative one, lands here, so an out-of-range id closes the
            // activity rather than failing.
            default:
                externalBookOpenActivity.finish();
                return C_2.a;
        }
    }
}
