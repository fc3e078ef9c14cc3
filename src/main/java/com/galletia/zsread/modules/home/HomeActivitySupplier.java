/*
 * Returns one of six HomeActivity values on demand, chosen by classId. They are the binding, the
 * action enter and exit animations, the view-book helper, the import result handler and the
 * hide-import-overlay helper, each produced by a static lambda method. Ids outside 0 to 4 fall
 * through to the overlay helper.
 */
package com.galletia.zsread.modules.home;

public final class HomeActivitySupplier implements u6.a_2 {
    public final int classId;
    public final HomeActivity homeActivity;

    public HomeActivitySupplier(HomeActivity homeActivity, int classId) {
        this.classId = classId;
        this.homeActivity = homeActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.classId;
        HomeActivity homeActivity = this.homeActivity;
        switch (i) {
            case 0:
                return HomeActivity.binding_delegate$lambda$0(homeActivity);
            case 1:
                return HomeActivity.actionEnterAnim_delegate$lambda$0(homeActivity);
            case 2:
                return HomeActivity.actionExitAnim_delegate$lambda$0(homeActivity);
            case 3:
                return HomeActivity.viewBookHelper_delegate$lambda$8(homeActivity);
            case 4:
                return HomeActivity.importResultHandler_delegate$lambda$10(homeActivity);
            default:
                return HomeActivity.hideImportOverlay_delegate$lambda$12(homeActivity);
        }
    }
}
