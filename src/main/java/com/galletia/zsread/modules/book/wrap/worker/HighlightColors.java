/*
 * Holds the selection highlight palette and folds DEFAULT_HIGHLIGHT into the 28036591 entry so
 * that the two compare as a single colour.
 */
package com.galletia.zsread.modules.book.wrap.worker;

import android.graphics.Color;

import app.collections.ListFactory;

import java.util.List;

/**
 * 选区高亮配色。
 */
public abstract class HighlightColors {

    /** 默认高亮色。 */
    public static final int DEFAULT_HIGHLIGHT = Color.parseColor("#FFFFC86D");

    /**
     * The palette has five boxed Integer entries: 0, 28036591 and three colours parsed from hex
     * strings.
     */
    public static final List HIGHLIGHT_COLORS = ListFactory.listOf(new Integer[]{0, 28036591, Color.parseColor("#FFFF9695"), Color.parseColor("#FF79C9FF"), Color.parseColor("#FF9CA2FF")});

    /**
     * 默认高亮色与 28036591 统一归为 28036591,其它颜色原样返回。
     */
    public static int normalizeHighlightColor(int color) {
        return (color == DEFAULT_HIGHLIGHT || color == 28036591) ? 28036591 : color;
    }
}
