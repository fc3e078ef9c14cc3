/*
 * Sends a one-argument callback to one of seven MineFragment static handlers, chosen by classId.
 * The argument can be a loaded or changed Long, a UserInfoChangedEvent, a BookChangedEvent, a
 * UserBean, a clicked View or a ReadTimeStaModel. It is cast to the handler's parameter type, so a
 * mismatched source raises ClassCastException. Long values stay boxed and may arrive as null.
 */
package com.galletia.zsread.modules.home;

import android.view.View;

import com.galletia.zsread.data.account.UserBean;
import com.galletia.zsread.data.time.ReadTimeStaModel;
import com.galletia.zsread.event.bean.BookChangedEvent;
import com.galletia.zsread.event.bean.UserInfoChangedEvent;

public final class MineFragmentEventHandler implements u6.b_2 {
    public final int classId;
    public final MineFragment mineFragment;

    public MineFragmentEventHandler(MineFragment mineFragment, int classId) {
        this.classId = classId;
        this.mineFragment = mineFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.classId;
        MineFragment mineFragment = this.mineFragment;
        switch (i) {
            case 0:
                return MineFragment.onValueLoaded(mineFragment, (Long) obj);
            case 1:
                return MineFragment.onValueChanged(mineFragment, (Long) obj);
            case 2:
                return MineFragment.onUserInfoChanged(mineFragment, (UserInfoChangedEvent) obj);
            case 3:
                return MineFragment.onBookChanged(mineFragment, (BookChangedEvent) obj);
            case 4:
                return MineFragment.onUserLoaded(mineFragment, (UserBean) obj);
            case 5:
                return MineFragment.onViewClicked(mineFragment, (View) obj);
            // classId 6, and any out-of-range id, reach onReadTimeStaLoaded.
            default:
                return MineFragment.onReadTimeStaLoaded(mineFragment, (ReadTimeStaModel) obj);
        }
    }
}
