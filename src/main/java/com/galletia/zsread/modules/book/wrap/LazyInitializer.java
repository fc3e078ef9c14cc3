/*
 * Produces one value per call, chosen by kind: sizes, paints and a bitmap (several tied to
 * CalendarBitmapHelper), a counter, a clock reading, repositories, adapters, the importable file
 * extensions and a preference store. invoke keeps no state of its own, so each call recomputes its
 * value and repeats any side effect, and kind 6 queries the database every time. Kinds 29 and up,
 * and negative kinds, fall through to the default branch.
 */
package com.galletia.zsread.modules.book.wrap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.gms.internal.mlkit_common.j4_2;
import com.google.android.gms.internal.mlkit_common.x6_2;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.galletia.zsread.config.ZSConfig;
import com.galletia.zsread.database.repository.BookGroupRepository;
import com.galletia.zsread.database.repository.BookRepository;
import com.galletia.zsread.modules.browser.DownloadTaskActivity;
import com.galletia.zsread.modules.browser.DownloadTaskFragment;
import com.galletia.zsread.modules.calendar.helper.CalendarBitmapHelper;
import com.galletia.zsread.modules.cloud.CloudSyncManagerActivity;
import com.galletia.zsread.modules.develop.SyncTestActivity;
import com.galletia.zsread.modules.dialog.BookDownloadDialog;
import com.galletia.zsread.modules.dialog.BookGroupDialog;
import com.galletia.zsread.modules.dialog.EditBookNameDialog;
import com.galletia.zsread.modules.home.BookListFragment;
import com.galletia.zsread.modules.home.vm.BookshelfViewModel;
import com.galletia.zsread.modules.home.vm.HomeViewModel;
import com.galletia.zsread.modules.imports.FileSelectActivity;
import com.galletia.zsread.utils.OffsetClock;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.res.DrawableRes;
import app.wechat.SocialLoginManager;
import app.collections.ListFactory;
import runtime.KotlinUnit;
import functions.NoArgFunction;

/**
 * Supplies lazily created values, selected by kind.
 */
public final class LazyInitializer implements NoArgFunction {

    /**
     * Selects which value invoke() creates.
     */
    public final int kind;

    public LazyInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Reading the static field forces ReadCursorPaths to finish its static
                // initialization before the value below is computed; the local itself is not used.
                Path path = ReadCursorPaths.sourcePath;
                // Integer division truncates: if x6_2.a() returned 1080, kind 0 would give 2 and
                // kind 1 would give 45.
                return Integer.valueOf(x6_2.a() / 480);
            case 1:
                Path path2 = ReadCursorPaths.sourcePath;
                return Integer.valueOf(x6_2.a() / 24);
            case 2:
                return new AtomicInteger();
            case 3:
                return OffsetClock.currentTimeMillis();
            case 4:
                return (NoArgFunction) () -> KotlinUnit.INSTANCE;
            case 5:
                return ListFactory.arrayListOf(new DownloadTaskFragment[]{new DownloadTaskFragment()});
            case 6:
                // Copies every saved-local row into a mutable list, fetched directly on whatever
                // thread calls invoke.
                return kotlin.collections.CollectionsKt.toMutableList(app.database.schema.AppDatabaseHolder.getDatabase().getSaveLocalDao().getAll());
            case 7:
                // As in kinds 8 and 9, reading INSTANCE makes sure CalendarBitmapHelper is
                // initialized; the returned constant does not depend on it.
                CalendarBitmapHelper helper = CalendarBitmapHelper.INSTANCE;
                return Integer.valueOf(102);
            case 8:
                CalendarBitmapHelper helper2 = CalendarBitmapHelper.INSTANCE;
                return Integer.valueOf(51);
            case 9:
                CalendarBitmapHelper helper3 = CalendarBitmapHelper.INSTANCE;
                TextPaint tp = helper3.getTextPaint();
                Paint.FontMetrics paintFM = tp.getFontMetrics();
                // Centers text vertically: with top = -20 and bottom = 5 the height is 25 and the
                // result is 12.5 - 5 = 7.5, the offset from a box's vertical center down to the
                // baseline.
                float paintHeight = paintFM.bottom - paintFM.top;
                return Float.valueOf((paintHeight / 2) - paintFM.bottom);
            case 10:
                Bitmap bitmap = BitmapFactory.decodeResource(ZSConfig.getContext().getResources(), DrawableRes.ic_clock_done);
                // Side effect: every call of kind 10 overwrites the shared
                // CalendarBitmapHelper.bitmapSrcRect with this bitmap's full bounds.
                CalendarBitmapHelper.bitmapSrcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                return bitmap;
            case 11:
                return Float.valueOf((float) j4_2.a(8));
            case 12:
                // Flag 1 is Paint.ANTI_ALIAS_FLAG, and kind 13 builds its TextPaint with the same
                // flag.
                Paint paintFill = new Paint(1);
                paintFill.setStyle(Paint.Style.FILL);
                paintFill.setColor(CalendarBitmapHelper.heatColorStep0);
                return paintFill;
            case 13:
                TextPaint textPaint = new TextPaint(1);
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                textPaint.setColor(CalendarBitmapHelper.heatTextColor);
                CalendarBitmapHelper helper4 = CalendarBitmapHelper.INSTANCE;
                textPaint.setAlpha(helper4.getTextAlphaLight());
                textPaint.setTextSize((float) j4_2.a(15));
                // Center alignment makes the x passed to drawText the horizontal middle of the
                // text.
                textPaint.setTextAlign(Paint.Align.CENTER);
                return textPaint;
            case 14:
                return Integer.valueOf(j4_2.a(16));
            case 15:
                return new ConcurrentHashMap();
            // Kinds 16, 18, 22, 24, 26 and 27 each return a new BookRepository, and kinds 19 and
            // 25 each return a new BookGroupRepository; only the kind number differs.
            case 16:
                return new BookRepository();
            case 17:
                return new com.galletia.zsread.modules.develop.SyncTestAdapter2();
            case 18:
                return new BookRepository();
            case 19:
                return new BookGroupRepository();
            case 20:
                return ListFactory.arrayListOf(new String[]{".epub", ".pdf", ".txt", ".umd"});
            case 21:
                // Opens the WeChat customer service chat when the installed WeChat supports it.
                ArrayList arrayList = SocialLoginManager.handledCodes;
                // Below the API level threshold nothing is sent, and in both cases the call
                // returns Unit.
                if (SocialLoginManager.getWxApi().getWXAppSupportAPI() >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "YOUR_CORP_ID";
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                    SocialLoginManager.getWxApi().sendReq(req);
                }
                return KotlinUnit.INSTANCE;
            case 22:
                return new BookRepository();
            case 23:
                return new app.bookshelf.BookGroupAdapter();
            case 24:
                return new BookRepository();
            case 25:
                return new BookGroupRepository();
            case 26:
                return new BookRepository();
            case 27:
                return new BookRepository();
            case 28:
                return new com.galletia.zsread.data.file.ImportQueryEvent();
            default:
                // Any kind not matched above, including negative ones, returns the SPUtils
                // preference store named import_sort.
                return SPUtils.getInstance("import_sort");
        }
    }
}
