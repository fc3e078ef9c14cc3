/*
 * Sends a one-argument callback to HomeFragment, chosen by classId. Case 0 unboxes a Long for
 * onTimeChanged, case 1 passes a clicked View to the date-select handler, and any other id passes
 * a View to openCalendar.
 */
package com.galletia.zsread.modules.home;

import android.view.View;

public final class HomeFragmentFunction implements u6.b_2 {
    public final int classId;
    public final HomeFragment homeFragment;

    public HomeFragmentFunction(HomeFragment homeFragment, int classId) {
        this.classId = classId;
        this.homeFragment = homeFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.classId;
        HomeFragment homeFragment = this.homeFragment;
        switch (i) {
            case 0:
                // A null Long throws NullPointerException on unboxing.
                return HomeFragment.onTimeChanged$lambda$0(homeFragment, ((Long) obj).longValue());
            case 1:
                return HomeFragment.onDateSelectClick$lambda$0(homeFragment, (View) obj);
            default:
                return HomeFragment.openCalendar$lambda$0(homeFragment, (View) obj);
        }
    }
}
