/*
 * Yields one of two MineFragment values, chosen by classId. 0 returns the result of
 * mOptions_delegate$lambda$0, and any other id returns the result of
 * loadContentOnVisible$lambda$0.
 */
package com.galletia.zsread.modules.home;

public final class MineFragmentSupplier implements u6.a_2 {
    public final int classId;
    public final MineFragment mineFragment;

    public MineFragmentSupplier(MineFragment mineFragment, int classId) {
        this.classId = classId;
        this.mineFragment = mineFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.classId;
        MineFragment mineFragment = this.mineFragment;
        switch (i) {
            case 0:
                return MineFragment.mOptions_delegate$lambda$0(mineFragment);
            default:
                return MineFragment.loadContentOnVisible$lambda$0(mineFragment);
        }
    }
}
