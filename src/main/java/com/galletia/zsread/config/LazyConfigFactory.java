package com.galletia.zsread.config;

import android.os.Environment;

import com.galletia.zsread.config.sp.SPData;
import com.galletia.zsread.config.time.ReadTimeRecorder;

import g6.m_2;

import h6.n_2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One class serves many lazy fields, and index chooses what invoke builds. Each index must stay
 * matched to its caller: 26 and 27 are used by ReadTimeLazyHolder and 29 by
 * ReadTimeRecorder.idleTimeout.
 */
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
                    // Cases 0 to 2 differ only in the subfolder and the Environment directory
                    // passed with it.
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
            case 5:
                return SPData.initLazy5();
            case 6:
                return SPData.initLazy6();
            case 7:
                return SPData.initLazy7();
            case 8:
                return SPData.initLazy8();
            case 9:
                return SPData.initLazy9();
            case 10:
                return SPData.initLazy10();
            case 11:
                return SPData.initLazy11();
            case 12:
                return SPData.initLazy12();
            case 13:
                return SPData.initLazy13();
            case 14:
                return SPData.initLazy14();
            case 15:
                return SPData.initLazy15();
            case 16:
                return SPData.initLazy16();
            case 17:
                return SPData.initLazy17();
            case 18:
                return SPData.initLazy18();
            case 19:
                return SPData.initLazy19();
            case 20:
                return SPData.initLazy20();
            case 21:
                return SPData.initLazy21();
            case 22:
                return SPData.initLazy22();
            case 23:
                return SPData.initLazy23();
            case 24:
                return SPData.initLazy24();
            case 25:
                return SPData.initLazy25();
            case 26:
                // Cases 26 and 27 differ only in the second argument, 360 versus 200.
                return n_2.h0(new A6.c_2(1, 360, 1));
            case 27:
                return n_2.h0(new A6.c_2(1, 200, 1));
            case 28:
                // A new map is made on each invocation, so every lazy built from index 28 gets its
                // own map.
                return new ConcurrentHashMap<>();
            // Every index outside 0 to 28, negatives included, ends here and returns 60000L; index
            // 29 relies on this.
            default:
                {
                    // Reading idleTimeout makes sure ReadTimeRecorder is initialized first, as the
                    // StoragePaths reads do above.
                    m_2 timeoutLazy = ReadTimeRecorder.idleTimeout;
                    return 60000L;
                }
        }
    }
}
