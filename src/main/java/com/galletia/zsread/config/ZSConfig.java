package com.galletia.zsread.config;

import android.annotation.SuppressLint;
import android.content.Context;

import com.galletia.zsread.config.sp.SPData;

import java.util.concurrent.atomic.AtomicBoolean;

import lombok.Getter;
import lombok.Setter;

/**
 * Application-level configuration.
 *
 * <ul>
 *   <li>BaseUrl (API host, TestBaseUrl / LiveBaseUrl + resolveBaseUrl)</li>
 *   <li>Global static values and Application Context</li>
 * </ul>
 *
 * <p>Initialized via {@link #init(Context, boolean, String)}, after which
 * read-only globals are available.
 */
public final class ZSConfig {

    /** HTTP User-Agent header key. */
    public static final String UA_NAME = "User-Agent";

    /** Test environment API base URL. */
    public static final String TestBaseUrl = "http://test.bookapp.example/";

    /** Production environment API base URL. */
    public static final String LiveBaseUrl = "https://api.bookapp.example/";

    /**
     * Guards init so only the first call writes the fields; later calls leave them unchanged.
     */
    private static final AtomicBoolean isInit = new AtomicBoolean();

    /** Debug flag, set by init. */
    private static boolean isDebug;
    @Getter
    @Setter
    private static String channel;
    /**
     * Build type tag.
     * Set via {@link #init(Context, boolean, String)}; defaults to "debug".
     * Used by {@link #resolveBaseUrl} when isDebug=true.
     */
    private static String buildType = "debug";

    /** Context passed to init. */
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    /**
     * See {@link #isDebug}.
     *
     * @return true = debug mode; false = production mode
     */
    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * Check whether hrefs should use debug mode.
     *
     * @return true if debug build and app channel
     */
    public static boolean isHrefDebug() {
        // Needs both a debug build and the "app" channel; either one alone gives false.
        return isDebug() && isAppChannel();
    }

    /**
     * Returns true when the app was built for the "app" channel.
     */
    public static boolean isAppChannel() {
        // A null channel gives false, because equals is called on the literal rather than on
        // getChannel().
        return "app".equals(getChannel());
    }

    /**
     * Returns the Context passed to init.
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * Authority for FileProvider.
     */
    public static String getAuthCode() {
        // Throws NullPointerException if called before init, since mContext is only set there.
        return mContext.getPackageName() + ".fileProvider";
    }

    /**
     * Initialization with default build type "debug".
     *
     * @param context application context
     * @param isDebug true for debug builds
     */
    public static void init(final Context context, final boolean isDebug) {
        init(context, isDebug, "debug");
    }

    /**
     * Initialize shared configuration and the application context.
     *
     * <p>Thread-safe — only the first caller's parameters are applied;
     * subsequent calls are no-ops.
     *
     * @param context   application context
     * @param isDebug   true for debug builds
     * @param buildType build type; null means "debug"
     */
    public static void init(final Context context, final boolean isDebug, final String buildType) {
        // compareAndSet lets exactly one concurrent caller through; every other caller returns
        // without touching the fields.
        if (isInit.compareAndSet(false, true)) {
            ZSConfig.isDebug = isDebug;
            mContext = context;
            // A null buildType is stored as "debug", so resolveBaseUrl picks the test URL for it.
            ZSConfig.buildType = buildType != null ? buildType : "debug";
        }
    }

    /**
     * Returns the API base URL based on the current build environment.
     *
     * <p>When {@code isDebug} is false (production), always uses the live
     * URL.  When {@code isDebug} is true, SPData.curPath takes priority;
     * otherwise "debug" builds use the test URL and other build types use
     * the live URL.
     *
     * @return the base URL string (non-null)
     */
    public static String getBaseUrl() {
        // The saved path is read on every call, so a new SPData.curPath applies on the next call
        // without a second init.
        return resolveBaseUrl(ZSConfig.isDebug(), ZSConfig.buildType,
                SPData.INSTANCE.getCurPath());
    }

    /**
     * Resolves the appropriate base URL based on the given build configuration.
     *
     * @param debugMode    whether the app is built in debug mode
     * @param type         build type; "debug" selects the test URL
     * @param savedCurPath user-saved URL override (null = none)
     * @return resolved base URL string
     */
    public static String resolveBaseUrl(boolean debugMode, String type, String savedCurPath) {
        if (!debugMode) {
            return LiveBaseUrl;
        }
        // debugMode=true：有保存的路径优先
        if (savedCurPath != null && !savedCurPath.isEmpty()) {
            // An empty saved path counts as no override and falls through, the same as null.
            return savedCurPath;
        }
        // debug → test，其他 → live
        if ("debug".equals(type)) {
            // The match is case-sensitive: (true, "Debug", null) and (true, "release", null) both
            // return LiveBaseUrl.
            return TestBaseUrl;
        }
        return LiveBaseUrl;
    }

    /**
     * The host uploaded files are served from. When {@code isDebug} is true, SPData.fileHost
     * takes priority (as SPData.curPath does for the API); otherwise the given host.
     */
    public static String getFileHost(String givenHost) {
        String savedHost = SPData.INSTANCE.getFileHost();
        return ZSConfig.isDebug() && !savedHost.isEmpty() ? savedHost : givenHost;
    }
}
