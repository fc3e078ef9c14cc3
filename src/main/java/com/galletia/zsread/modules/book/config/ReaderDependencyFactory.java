/*
 * Creates one of many reader objects or values each time invoke runs, picking the branch by the
 * kind fixed at construction. Results include preference stores, paints, screen-height fractions,
 * ML Kit clients and cache sizes, returned as Object for the caller to cast.
 */
package com.galletia.zsread.modules.book.config;

import android.content.Context;
import android.graphics.Paint;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.gms.internal.mlkit_language_id_common.LocalStoreEnv;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.nl.languageid.LanguageIdentification;
import com.google.mlkit.nl.languageid.LanguageIdentificationOptions;
import com.galletia.zsread.config.ZSConfig;
import com.galletia.zsread.data.translate.TranslateModel;
import com.galletia.zsread.modules.book.helper.TranslateModelManager;
import com.galletia.zsread.modules.book.helper.TranslateModelManager2;
import com.galletia.zsread.modules.book.manager.BookContentManager;
import com.galletia.zsread.modules.book.wrap.ReadCursorPaths;

import lru.SpannedLruCache;
import app.res.DrawableIds;
import app.storage.PreferencesStore;
import app.storage.StoreConstructorReference;
import app.collections.ListFactory;
import functions.NoArgFunction;

import java.util.concurrent.ConcurrentHashMap;

import net.nightwhistler.htmlspanner.FontFamily;

/**
 * 按编号创建各个延迟初始化的对象
 */
public final class ReaderDependencyFactory implements NoArgFunction {
    /**
     * Selects the branch in invoke; any value outside 0 to 28, negative ones included, falls to
     * the default.
     */
    public final int kind;

    public ReaderDependencyFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Cases 0 and 28 follow the same pattern and differ only in the store name,
                // reader_content_viewport here.
                Context context = LocalStoreEnv.getContext();
                // When LocalStoreEnv.is64Bit is set the store opens by name alone; otherwise a context is
                // required, and without one this throws.
                if (LocalStoreEnv.is64Bit) {
                    return PreferencesStore.open("reader_content_viewport");
                }
                if (context != null) {
                    return StoreConstructorReference.FACTORY.invoke(context, "reader_content_viewport");
                }
                // Without the 64-bit flag and without a context, invoke throws rather than
                // returning null.
                throw new IllegalStateException("32-bit local store requires Context");
            case 1:
                return new ReaderContentSizeHelper(new ActionAdapterFactory());
            case 2:
                // Reads the static sharedPaint when invoke runs, not when this factory is built.
                return new ReadCursorPaths(ReadLayoutConfig.sharedPaint);
            case 3:
                int powerIconId = DrawableIds.ic_power_level;
                // Resolves the drawable through ZSConfig's context on each call; a null context
                // fails at getResources.
                return ZSConfig.getContext().getResources().getDrawable(powerIconId);
            case 4:
                // Flag 1 is Paint.ANTI_ALIAS_FLAG, so this paint draws with smoothed edges.
                return new Paint(1);
            case 5:
                Paint.FontMetrics fontMetrics = ReadLayoutConfig.textPaint.getFontMetrics();
                float bottom = fontMetrics.bottom;
                // Gives the offset from a vertical centre line to a baseline that centres the
                // glyph box. For example, with top -30 and bottom 8, (8+30)/2-8 = 11, so drawing
                // at centreY+11 spans centreY-19 to centreY+19.
                return Float.valueOf(((bottom - fontMetrics.top) / 2) - bottom);
            case 6:
                return ZSReadConfig.INSTANCE.getStore();
            case 7:
                int baseHeight;
                // Both orientations read the same screen height, so the result is always a tenth
                // of it, just as in case 18.
                if (ScreenUtils.isPortrait()) {
                    baseHeight = ScreenUtils.getScreenHeight();
                } else {
                    baseHeight = ScreenUtils.getScreenHeight();
                }
                // The int cast truncates: a height of 2345 gives 234.5, stored as 234.
                return Integer.valueOf((int) (baseHeight * 0.1f));
            case 8:
                // Cases 8 to 17 are fixed fractions of the screen height; for a 2400-pixel screen
                // they give 600, 800, 240, 600, 800, 960, 240, 960, 240 and 120.
                return Integer.valueOf((int) (ScreenUtils.getScreenHeight() * 0.25f));
            case 9:
                return Integer.valueOf((int) (ScreenUtils.getScreenHeight() * 0.33333334f));
            case 10:
                return Integer.valueOf((int) (ScreenUtils.getScreenHeight() * 0.1f));
            case 11:
                return Integer.valueOf((int) (ScreenUtils.getScreenHeight() * 0.25f));
            case 12:
                return Integer.valueOf((int) (ScreenUtils.getScreenHeight() * 0.33333334f));
            case 13:
                return Integer.valueOf((int) (ScreenUtils.getScreenHeight() * 0.4f));
            case 14:
                return Integer.valueOf((int) (ScreenUtils.getScreenHeight() * 0.1f));
            case 15:
                return Integer.valueOf((int) (ScreenUtils.getScreenHeight() * 0.4f));
            case 16:
                return Integer.valueOf((int) (ScreenUtils.getScreenHeight() * 0.1f));
            case 17:
                return Integer.valueOf((int) (ScreenUtils.getScreenHeight() * 0.05f));
            case 18:
                int screenHeight;
                if (ScreenUtils.isPortrait()) {
                    screenHeight = ScreenUtils.getScreenHeight();
                } else {
                    screenHeight = ScreenUtils.getScreenHeight();
                }
                return Integer.valueOf((int) (screenHeight * 0.1f));
            case 19:
                // ML Kit reports the language as undetermined when no candidate reaches the 0.34
                // confidence threshold.
                return LanguageIdentification.getClient(new LanguageIdentificationOptions.Builder()
                        .setConfidenceThreshold(0.34f)
                        .build());
            case 20:
                // Seven translation languages, each given by code, native name and a Chinese
                // label; the Chinese entry's label is empty.
                return ListFactory.mutableListOf(new TranslateModel[]{
                        new TranslateModel("zh", "中文", ""),
                        new TranslateModel("en", "English", "英语"),
                        new TranslateModel("es", "Español", "西班牙语"),
                        new TranslateModel("fr", "Français", "法语"),
                        new TranslateModel("de", "Deutsch", "德语"),
                        new TranslateModel("ja", "日本語の言語", "日语"),
                        new TranslateModel("ru", "Русский", "俄语")
                });
            case 21:
                return RemoteModelManager.getInstance();
            case 22:
                // Takes the manager from TranslateModelManager2.remoteModelManagerLazy, so that
                // holder is resolved first and its value is shared.
                RemoteModelManager remoteModelManager = (RemoteModelManager) TranslateModelManager2.remoteModelManagerLazy.getValue();
                return new TranslateModelManager(remoteModelManager);
            case 23:
                // Cases 23 and 24 each return a new, empty map on every invoke, and these maps
                // allow concurrent reads and writes.
                return new ConcurrentHashMap();
            case 24:
                return new ConcurrentHashMap();
            case 25:
                // Names the family main and builds it from the typeface ReadLayoutConfig loads for
                // the configured text font, read when invoke runs.
                return new FontFamily("main", ReadLayoutConfig.INSTANCE.loadTypeface(ZSReadConfig.INSTANCE.getTextFont()));
            case 26:
                // 8 MB
                return Integer.valueOf(8388608);
            case 27:
                // The value of BookContentManager.initLazy is cast to Number and read as an int; a
                // non-Number value throws ClassCastException.
                int maxSize = ((Number) BookContentManager.initLazy.getValue()).intValue();
                return new SpannedLruCache(maxSize);
            case 28:
                Context context2 = LocalStoreEnv.getContext();
                if (LocalStoreEnv.is64Bit) {
                    return PreferencesStore.open("sp_page_count");
                }
                if (context2 != null) {
                    return StoreConstructorReference.FACTORY.invoke(context2, "sp_page_count");
                }
                throw new IllegalStateException("32-bit local store requires Context");
            default:
                // 16 MB
                return Integer.valueOf(16777216);
        }
    }
}
