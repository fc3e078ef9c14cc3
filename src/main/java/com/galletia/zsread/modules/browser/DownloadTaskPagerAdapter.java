/*
 * Feeds the download task screen's pager from one fragment list, read through the Lazy2 field's
 * getValue, so the page count and each page always come from the same list.
 */
package com.galletia.zsread.modules.browser;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.gms.internal.mlkit_common.q7;
import com.galletia.zsread.modules.book.wrap.LazyInitializer;

import lazy.Lazy2;

import java.util.List;

/**
 * 下载任务内容适配器
 */
public final class DownloadTaskPagerAdapter extends FragmentPagerAdapter {
    public final Lazy2 fragments;

    public DownloadTaskPagerAdapter(DownloadTaskActivity activity) {
        // Uses the activity's support fragment manager; behavior 0 is FragmentPagerAdapter's
        // BEHAVIOR_SET_USER_VISIBLE_HINT mode.
        super(activity.getSupportFragmentManager(), 0);
        this.fragments = q7.b(new LazyInitializer(5));
    }

    @Override
    public int getCount() {
        // Each call goes through getValue and a List cast, so a value that is not a List throws
        // here.
        return ((List)this.fragments.getValue()).size();
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below getCount(), or List.get throws.
        return (Fragment)((List)this.fragments.getValue()).get(position);
    }


}
