/*
 * Implements three loader callbacks that feed a MatisseActivity media list. c builds a
 * MediaCursorLoader whose selection depends on the shared MediaFilterHolder filter. b hands the
 * first finished cursor to the activity's field e and posts a DispatchRunnable to the main looper,
 * and a swaps null into e. All three first dereference contextRef and stop if its Context has been
 * cleared.
 */
package com.galletia.zsread.modules.book.wrap.worker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.media2.MediaFilter;
import app.media2.MediaFilterHolder;
import app.task3.DispatchRunnable;

import com.zhihu.matisse.ui.MatisseActivity;

import loading.CursorLoaderResult;
import cursor.MediaCursorLoader;

import java.lang.ref.WeakReference;

/**
 * 媒体游标加载回调:contextRef 持有 Context 弱引用,Context 已回收时直接跳过;
 * {@code loaded} 在创建加载器时重置,保证每轮只处理一次加载结果。
 */
public final class MediaCursorCallbacks implements l0.a_2 {

    public Object contextRef;
    public Object activity;
    public Object extra;
    public int loaderId;
    public boolean loaded;

    @Override
    public void a() {
        // The casts require contextRef to hold a WeakReference<Context> and activity to be a
        // MatisseActivity, otherwise a ClassCastException is thrown.
        Context context = (Context) ((WeakReference<Context>) contextRef).get();
        if (context == null) {
            return;
        }
        ((MatisseActivity) activity).e.swapCursor(null);
    }

    @Override
    public void b(Object data) {
        Cursor data2 = (Cursor) data;
        Context context = (Context) ((WeakReference<Context>) contextRef).get();
        if (context != null && !loaded) {
            loaded = true;
            MatisseActivity matisseActivity = (MatisseActivity) activity;
            matisseActivity.e.swapCursor(data2);
            // The dispatch is posted rather than run inline, so it runs later on the main looper
            // thread with the same cursor.
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(matisseActivity, data2, 5));
        }
    }

    @Override
    public CursorLoaderResult c(Bundle bundle) {
        String str;
        String[] strArr;
        Context context = (Context) ((WeakReference<Context>) contextRef).get();
        if (context == null) {
            return null;
        }
        // Clearing loaded here lets the next b call deliver its cursor.
        loaded = false;
        Uri contentUri = MediaCursorLoader.contentUri;
        MediaFilter c = MediaFilterHolder.instance;
        // Filters are tested in order gif-only, image-only, video-only, so if several are set,
        // gif-only wins. Gif-only is the one case that also matches on mime_type.
        if (c.isGifOnly()) {
            strArr = new String[]{String.valueOf(1), "image/gif"};
            str = "media_type=? AND _size>0 AND mime_type=?";
        } else if (c.isImageOnly()) {
            strArr = new String[]{String.valueOf(1)};
            str = "media_type=? AND _size>0";
        } else if (c.isVideoOnly()) {
            strArr = new String[]{String.valueOf(3)};
            str = "media_type=? AND _size>0";
        } else {
            // In the mixed case, defaultArgs must supply values for both media_type placeholders.
            String[] strArr2 = MediaCursorLoader.defaultArgs;
            str = "(media_type=? OR media_type=?) AND _size>0";
            strArr = strArr2;
        }
        // Results come newest first, sorted by date_added with ties broken by _id, both
        // descending.
        return new MediaCursorLoader(context, contentUri, MediaCursorLoader.projection, str, strArr, "date_added DESC, _id DESC");
    }
}
