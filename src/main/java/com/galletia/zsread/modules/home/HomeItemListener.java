/*
 * Serves HomeFragment both as a ZSSwitchTextView item-click listener and as an E3.d_2 callback. On
 * a click, classId 0 sends the switch view and index to the date-mode handler, and any other id
 * sends them to the chart-mode handler. d ignores classId and always passes the refresh layout to
 * onRefreshLister$lambda$1.
 */
package com.galletia.zsread.modules.home;

import com.galletia.zsread.widget.ZSSwitchTextView;

public final class HomeItemListener implements ZSSwitchTextView.OnItemClickListener, E3.d_2 {
    public final int classId;
    public final HomeFragment homeFragment;

    public HomeItemListener(HomeFragment homeFragment, int classId) {
        this.classId = classId;
        this.homeFragment = homeFragment;
    }

    @Override // com.galletia.zsread.widget.ZSSwitchTextView.OnItemClickListener
    public void onItemClick(ZSSwitchTextView zSSwitchTextView, int i) {
        switch (this.classId) {
            case 0:
                HomeFragment.onDateModeChanged$lambda$0(this.homeFragment, zSSwitchTextView, i);
                return;
            default:
                HomeFragment.onChartModeChanged$lambda$0(this.homeFragment, zSSwitchTextView, i);
                return;
        }
    }

    @Override
    public void d(B3.d_2 refreshLayout) {
        HomeFragment.onRefreshLister$lambda$1(this.homeFragment, refreshLayout);
    }
}
