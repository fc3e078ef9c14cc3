/*
 * Holds a process-wide Context and debug flag set by init. getContext returns null until init
 * runs, and ViewUtil.getScreenSize depends on that Context.
 */
package net.nightwhistler.htmlspanner;

import android.annotation.SuppressLint;
import android.content.Context;

public final class HtmlConfig {
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    private static boolean isDebug;

    public static void init(Context context,boolean isDebug) {
        HtmlConfig.isDebug = isDebug;
        HtmlConfig.mContext = context;
    }

    public static Context getContext() {
        return mContext;
    }

    public static boolean isDebug() {
        return isDebug;
    }
}
