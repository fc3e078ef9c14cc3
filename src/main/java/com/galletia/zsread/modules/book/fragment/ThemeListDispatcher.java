/*
 * A single callback object routes one argument to a theme list fragment handler chosen by the type
 * code. The handlers cover clicks, image and theme events, picked images, caching, load errors and
 * loaded themes. Each branch casts the argument to the type its handler expects, so the code must
 * match the kind of value the caller passes.
 */
package com.galletia.zsread.modules.book.fragment;

import android.view.View;

import com.galletia.zsread.data.download.DownloadWorker;
import com.galletia.zsread.data.miss.ErrorBean;
import com.galletia.zsread.event.bean.CustomImageEvent;
import com.galletia.zsread.event.bean.ThemeChangedEvent;

import java.util.List;

public final class ThemeListDispatcher implements u6.b_2 {
    public final int type;
    public final ThemeListFragment fragment;

    public ThemeListDispatcher(ThemeListFragment themeListFragment, int n) {
        this.type = n;
        this.fragment = themeListFragment;
    }

    @Override
    public final Object invoke(Object object) {
        // Codes map as follows: 0 is the retry click, 1 the empty click, 2 the custom click, 3 the
        // custom image event, 4 theme changed, 5 a no-op, 6 picked images, 7 caching and 8 the
        // request error.
        int n = this.type;
        if (n != 0) {
            if (n != 1) {
                if (n != 2) {
                    if (n != 3) {
                        if (n != 4) {
                            if (n != 5) {
                                if (n != 6) {
                                    if (n != 7) {
                                        if (n != 8) {
                                            // Any code outside 0 to 8, such as 9 or -1, reaches
                                            // onThemesLoaded and needs a List.
                                            return ThemeListFragment.onThemesLoaded(this.fragment, (List) object);
                                        }
                                        return ThemeListFragment.handleRequestError(this.fragment, (ErrorBean) object);
                                    }
                                    return ThemeListFragment.cacheThemes(this.fragment, (List) object);
                                }
                                return ThemeListFragment.onImagePicked(this.fragment, (List) object);
                            }
                            // Returns Unit without touching the fragment or the argument.
                            return kotlin.Unit.INSTANCE;
                        }
                        return ThemeListFragment.onThemeChanged(this.fragment, (ThemeChangedEvent) object);
                    }
                    return ThemeListFragment.onCustomImageEvent(this.fragment, (CustomImageEvent) object);
                }
                return ThemeListFragment.onCustomClick(this.fragment, (View) object);
            }
            return ThemeListFragment.onEmptyClick(this.fragment, (View) object);
        }
        return ThemeListFragment.onRetryClick(this.fragment, (View) object);
    }
}
