/*
 * Supplies two pages to a view pager, each a FileSelectFragment built by FileSelectFragmentFactory
 * with filterMode true and a type of 0 or 1.
 */
package com.galletia.zsread.modules.imports;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Two pages: smart import and system directory.
 */
public final class FileSelectPagerAdapter extends FragmentPagerAdapter {

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return position == 0 ? "智能导入" : "系统目录";
    }

    @Override
    public final Fragment getItem(int position) {
        // Position 0 gets type 0 and every other position gets type 1, and a new fragment is
        // created on each call.
        if (position == 0) return FileSelectFragmentFactory.newInstance(0, true);
        return FileSelectFragmentFactory.newInstance(1, true);
    }

    public FileSelectPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }
}
