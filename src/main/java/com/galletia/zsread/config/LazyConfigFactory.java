/*
 * Produces one value chosen by index each time invoke runs: app file directories for tts/cache,
 * ocr and skins, two ThemeSkinManager values, the lists 1 to 360 and 1 to 200, a new
 * ConcurrentHashMap, or 60000L for any other index.
 */
package com.galletia.zsread.config;

import android.os.Environment;

import com.galletia.zsread.config.sp.SPData;
import com.galletia.zsread.config.time.ReadTimeRecorder;

import g6.m_2;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

import java.util.concurrent.ConcurrentHashMap;

public final class LazyConfigFactory implements u6.a_2 {
    public final int index;

    public LazyConfigFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                {
                    // Reading the field makes sure StoragePaths is initialized first.
                    m_2 pathsLazy = StoragePaths.appFilesPathLazy;
                    return StoragePaths.getAppFilesPath("tts/cache", Environment.DIRECTORY_MUSIC);
                }
            case 1:
                {
                    m_2 pathsLazy = StoragePaths.appFilesPathLazy;
                    return StoragePaths.getAppFilesPath("ocr", Environment.DIRECTORY_DOWNLOADS);
                }
            case 2:
                {
                    m_2 pathsLazy = StoragePaths.appFilesPathLazy;
                    return StoragePaths.getAppFilesPath("skins", Environment.DIRECTORY_DOWNLOADS);
                }
            case 3:
                return ThemeSkinManager.initLazy3();
            case 4:
                return ThemeSkinManager.initLazy4();
            case 26:
                // IntRange is inclusive at both ends, so this list holds 360 integers, 1 through
                // 360; the case below holds 200.
                return CollectionsKt.toList(new IntRange(1, 360));
            case 27:
                return CollectionsKt.toList(new IntRange(1, 200));
            case 28:
                return new ConcurrentHashMap<>();
            // Every index not listed, including 5 to 25 and the 29 used for
            // ReadTimeRecorder.idleTimeout, lands here.
            default:
                {
                    // As in the StoragePaths cases, the field read only forces ReadTimeRecorder to
                    // be initialized; the value read is discarded.
                    m_2 timeoutLazy = ReadTimeRecorder.idleTimeout;
                    return 60000L;
                }
        }
    }
}
