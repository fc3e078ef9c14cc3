/*
 * Runs one of three deferred actions chosen by kind. kind 0 builds an OverScroller for the stored
 * context and returns it. kind 1 opens the Yhxy FontMoreEntry page through WebContentNavigator,
 * and any other kind opens the Yszc page. Both page-opening branches return the Unit singleton
 * rather than a value.
 */
package com.galletia.zsread.modules.book.wrap;

import android.content.Context;
import android.widget.OverScroller;

import app.theme.FontMoreEntry;

import com.galletia.zsread.modules.browser.WebContentNavigator;

import runtime.KotlinUnit;
import functions.NoArgFunction;

/**
 * 按 kind 取值:0 = 以 context 创建 OverScroller;1 = 打开 Yhxy 网页;其它 = 打开 Yszc 网页(后两者返回 Unit)。
 */
public final class ReadBookLazyProvider implements NoArgFunction {
    public final int kind;
    public final Context context;

    public ReadBookLazyProvider(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Object invoke() {
        // Each invoke with kind 0 constructs a new OverScroller, since nothing is cached here, and
        // each call with another kind starts the navigation again.
        switch (kind) {
            case 0:
                return new OverScroller(context);
            case 1: {
                FontMoreEntry entry = FontMoreEntry.Yhxy;
                String url = entry.getUrl();
                String title = entry.getTitle();
                WebContentNavigator.start(context, url, title);
                return KotlinUnit.INSTANCE;
            }
            default: {
                FontMoreEntry entry = FontMoreEntry.Yszc;
                String url = entry.getUrl();
                String title = entry.getTitle();
                WebContentNavigator.start(context, url, title);
                return KotlinUnit.INSTANCE;
            }

        }
    }
}
