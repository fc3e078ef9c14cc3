/*
 * Supplies the HTML spanner with text measurements, the visible page size, images and stylesheet
 * text while a book is rendered. Measurements come from the shared text paint and visible size in
 * ReadLayoutConfig. Images and CSS are resolved against the current book: the book held by
 * BookContextRunner, when set, replaces the one ReadPositionManager reports. Bitmaps are kept in
 * an LruCache, and CSS is read from the book's content directory, which must happen off the main
 * thread. Load failures are logged and end as null or an empty string, not as exceptions.
 */
package com.galletia.zsread.modules.book.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.LruCache;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.gms.internal.mlkit_common.C7;
import com.google.android.gms.internal.mlkit_common.n0_2;
import com.galletia.zsread.config.ZSConfig;
import com.galletia.zsread.database.entity.BookEntity;
import com.galletia.zsread.modules.book.config.ReadLayoutConfig;
import com.galletia.zsread.modules.book.config.ZSReadConfig;
import com.galletia.zsread.modules.book.manager.BookManager;
import com.galletia.zsread.modules.book.manager.ReadPositionManager;
import com.galletia.zsread.modules.book.manager.book.BookImageHandler;
import com.galletia.zsread.modules.book.manager.book.BookSource;

import java.io.File;

import net.nightwhistler.htmlspanner.HtmlSpanner;

import kotlin.Result.Failure;
import lazy.Lazy2;
import runtime.ResultKt;
import app.kotlin.IntParser;
import app.kotlin.StringUtils2;

public final class BookContentProvider implements HtmlSpanner.ContentProvider {

    @Override
    public final float calcEmWidth(float f) {
        ReadLayoutConfig readLayoutConfig = ReadLayoutConfig.INSTANCE;
        // The width of one full-width ideographic space minus one pixel, scaled by f: a space
        // measuring 33 with f = 2 gives 64.
        return (ReadLayoutConfig.textPaint.measureText("\u3000") - 1) * f;
    }

    @Override
    public final float calcIndentSize(float f) {
        // Indentation is applied only when the paragraph-indent setting is non-empty. It then uses
        // the same formula as calcEmWidth, and otherwise it is zero.
        if (!TextUtils.isEmpty(ZSReadConfig.INSTANCE.getParagraphIndent())) {
            ReadLayoutConfig readLayoutConfig = ReadLayoutConfig.INSTANCE;
            return (ReadLayoutConfig.textPaint.measureText("\u3000") - 1) * f;
        }
        return 0.0F;
    }

    @Override
    public final void drawImageButton(Canvas canvas, RectF showDrawRect) {
    }

    @Override
    public final Bitmap getBitmap(String assetUri) {
        Object bitmap;
        BookContextRunner bookContextRunner = BookContextRunner.INSTANCE;
        BookEntity currentBook = ReadPositionManager.getCurrentBook();
        // A book set in BookContextRunner takes precedence, so rendering for another book does not
        // use the reading position's book.
        Object obj = BookContextRunner.currentBook.get();
        if (obj != null) {
            currentBook = (BookEntity) obj;
        }
        if (assetUri == null || assetUri.length() == 0) {
            return null;
        }
        if (currentBook == null) {
            return null;
        }
        // A cover request is served straight from the book's cover when that cover is a local file
        // and not an http address. This decode bypasses the cache, and any other case falls
        // through to the book's reader.
        if (StringUtils2.endsWith(assetUri, "cover.jpeg", false)) {
            String showCover = currentBook.showCover();
            if (!(showCover == null || showCover.length() == 0) && !IntParser.startsWith(showCover, "http", false) && new File(showCover).isFile()) {
                return BitmapFactory.decodeFile(showCover);
            }
        }
        BookSource bookSource = BookManager.INSTANCE.getReader(currentBook);
        if (bookSource == null) {
            return null;
        }
        BookImageHandler.Companion bookImageHandler = BookImageHandler.Companion;
        bookImageHandler.getClass();
        if (assetUri.length() == 0) {
            return null;
        }
        String fileNameOrDefault = BookImageHandler.buildFileName(assetUri);
        // The key includes the book id, so images with the same file name in two books get
        // separate cache entries.
        String cacheKey = androidx.concurrent.futures.a_2.n(currentBook.getId(), "_", fileNameOrDefault);
        Lazy2 lazy = BookImageHandler.lazyFetcher;
        LruCache lruCache = (LruCache) lazy.getValue();
        Bitmap bitmap2 = (Bitmap) lruCache.get(cacheKey);
        if (bitmap2 != null) {
            return bitmap2;
        }
        try {
            // Only non-null bitmaps are cached, so an image that failed to load is tried again on
            // the next request.
            bitmap = BookImageHandler.loadBitmap(currentBook, bookSource, assetUri, fileNameOrDefault);
            if (bitmap != null) {
                ((LruCache) lazy.getValue()).put(cacheKey, bitmap);
            }
        } catch (Throwable th) {
            bitmap = C7.a(th);
        }
        Throwable error = ResultKt.exceptionOrNull(bitmap);
        if (error != null) {
            n0_2.debug(error, "ZSBitmapHelper");
        }
        // A result that is a Failure has already been logged above and is returned as null.
        return (Bitmap) (!(bitmap instanceof Failure) ? bitmap : null);
    }

    @Override
    public final String getCssContent(String str) {
        // Reads a file, so calling this on the main thread throws instead of blocking the UI.
        if (ThreadUtils.isMainThread()) {
            throw new IllegalStateException("Must be run in Work Thread!");
        }
        BookContextRunner bookContextRunner = BookContextRunner.INSTANCE;
        BookEntity currentBook = ReadPositionManager.getCurrentBook();
        Object obj = BookContextRunner.currentBook.get();
        if (obj != null) {
            currentBook = (BookEntity) obj;
        }
        if (str == null || str.length() == 0) {
            return null;
        }
        if (currentBook == null) {
            return null;
        }
        BookManager bookManager = BookManager.INSTANCE;
        if (str.length() <= 0) {
            return "";
        }
        BookImageHandler.Companion.getClass();
        Object str2;
        try {
            // Only the file name of the reference is kept, resolved inside the book's content
            // directory, so any directory part of the href is ignored. A missing file yields an
            // empty string.
            String fileName = FileUtils.getFileName(str);
            File obtContentDir = currentBook.obtContentDir();
            File file = new File(obtContentDir, fileName);
            str2 = FileUtils.isFileExists(file) ? FileIOUtils.readFile2String(file) : "";
        } catch (Throwable th) {
            str2 = C7.a(th);
        }
        Throwable error = ResultKt.exceptionOrNull(str2);
        if (error != null) {
            n0_2.error("", error);
        }
        if (str2 instanceof Failure) {
            str2 = "";
        }
        String str3 = (String) str2;
        if (str3.length() > 0) {
            return str3;
        } else {
            if (ZSConfig.isDebug()) {
                n0_2.debug("obtCssString. text = ".concat(str3), "BookManager");
            }
            return "";
        }
    }

    @Override
    public final float getLineHeight() {
        ReadLayoutConfig readLayoutConfig = ReadLayoutConfig.INSTANCE;
        return Math.max(10.0F, ReadLayoutConfig.textPaint.getTextSize() - 4.0F);
    }

    @Override
    public final PointF getVisibleSize() {
        return new PointF(ReadLayoutConfig.INSTANCE.getVisibleWidth(), ReadLayoutConfig.INSTANCE.getVisibleHeight());
    }
}
