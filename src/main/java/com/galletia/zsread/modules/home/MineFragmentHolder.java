/*
 * Extends MineOptionsAdapter and keeps a reference to the MineFragment passed to its constructor.
 */
package com.galletia.zsread.modules.home;

import app.bookshelf.MineOptionsAdapter;

public final class MineFragmentHolder extends MineOptionsAdapter {
    public final MineFragment mineFragment;

    public MineFragmentHolder(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }
}
