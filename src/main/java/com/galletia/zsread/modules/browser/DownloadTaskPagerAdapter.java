package com.galletia.zsread.modules.browser;

import androidx.fragment.app.r0_2;

import com.google.android.gms.internal.mlkit_common.q7;
import com.galletia.zsread.modules.book.wrap.LazyInitializer;

import lazy.Lazy2;

import java.util.List;

/**
 * 下载任务内容适配器
 */
public final class DownloadTaskPagerAdapter extends r0_2 {
    public final Lazy2 fragments;

    public DownloadTaskPagerAdapter(DownloadTaskActivity activity) {
        super(activity.getSupportFragmentManager(), 0);
        // The fragment list is created on first use, not in the constructor.
        this.fragments = q7.b(new LazyInitializer(5));
    }

    @Override
    public int c() {
        // Page count equals the list size; reading it triggers creation of the list.
        return ((List)this.fragments.getValue()).size();
    }

    @Override
    public androidx.fragment.app.L_2 g(int position) {
        // position must be below c(), or List.get throws.
        return (androidx.fragment.app.L_2)((List)this.fragments.getValue()).get(position);
    }


}
