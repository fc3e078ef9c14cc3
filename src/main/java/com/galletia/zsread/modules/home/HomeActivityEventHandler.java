/*
 * Sends a one-argument callback to one of four HomeActivity static handlers, chosen by classId.
 * Three of them are nested binding lambdas that take a MediaModel, a LoginMiss or a VersionBean;
 * the fourth takes an OnBackPressedCallback. The argument is cast to the handler's type, and the
 * handler's result is returned.
 */
package com.galletia.zsread.modules.home;

import com.galletia.zsread.data.config.VersionBean;
import com.galletia.zsread.data.file.MediaModel;
import com.galletia.zsread.data.miss.LoginMiss;

public final class HomeActivityEventHandler implements u6.b_2 {
    public final int classId;
    public final HomeActivity homeActivity;

    public HomeActivityEventHandler(HomeActivity homeActivity, int classId) {
        this.classId = classId;
        this.homeActivity = homeActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.classId;
        HomeActivity homeActivity = this.homeActivity;
        switch (i) {
            case 0:
                return HomeActivity.binding$lambda$5$lambda$3(homeActivity, (MediaModel) obj);
            case 1:
                return HomeActivity.binding$lambda$5$lambda$2(homeActivity, (LoginMiss) obj);
            case 2:
                return HomeActivity.binding$lambda$5$lambda$1(homeActivity, (VersionBean) obj);
            // Any classId other than 0, 1 or 2 goes to the back-press handler.
            default:
                return HomeActivity.onBackPressedDispatcher$lambda$13(homeActivity, (androidx.activity.OnBackPressedCallback) obj);
        }
    }
}
