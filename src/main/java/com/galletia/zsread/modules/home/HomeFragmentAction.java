/*
 * Runs one of four no-argument HomeFragment actions, chosen by classId. Cases 0 to 2 return the
 * results of static helpers for visibility refresh, finishing a refresh and showing debug info.
 * Any other id refreshes the view model's date stamp, calls ReadTimeConverter.startRefresh,
 * rebuilds the switch items and returns C_2.a.
 */
package com.galletia.zsread.modules.home;

import com.galletia.zsread.config.time.ReadTimeConverter;

import g6.C_2;

public final class HomeFragmentAction implements u6.a_2 {
    public final int classId;
    public final HomeFragment homeFragment;

    public HomeFragmentAction(HomeFragment homeFragment, int classId) {
        this.classId = classId;
        this.homeFragment = homeFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.classId;
        HomeFragment homeFragment = this.homeFragment;
        switch (i) {
            case 0:
                return HomeFragment.refreshOnVisibleChanged$lambda$0(homeFragment);
            case 1:
                return HomeFragment.finishRefresh$lambda$0(homeFragment);
            case 2:
                return HomeFragment.showDebugInfo$lambda$0(homeFragment);
            default:
                homeFragment.getViewModel().refreshHomeDateStamp();
                // The INSTANCE read is unused by the next line, which calls startRefresh
                // statically.
                ReadTimeConverter readTimeConverter = ReadTimeConverter.INSTANCE;
                ReadTimeConverter.startRefresh();
                homeFragment.refreshSwitchItems();
                return C_2.a;
        }
    }
}
