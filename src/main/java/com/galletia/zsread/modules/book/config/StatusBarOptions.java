package com.galletia.zsread.modules.book.config;

import java.util.List;

import app.collections.ListFactory;
import app.reader.platform.PlatformAdapter;

public abstract class StatusBarOptions {
    /** 状态栏可见性标签 */
    public static final List<String> statusBarVisibilityOptions = ListFactory.listOf(new String[]{"状态栏显示时隐藏", "显示", "隐藏"});

    /** 显示 / 隐藏标签 */
    public static final List<String> visibilityOptions = ListFactory.listOf(new String[]{"显示", "隐藏"});

    /** The header's show/hide choices (the status bar ones), as the header/footer sheet names them. */
    public static final List<String> statusBarOptions = statusBarVisibilityOptions;
    public static final List<String> headerModes = statusBarVisibilityOptions;

    /** The footer's show/hide choices. */
    public static final List<String> footerModes = visibilityOptions;

    /**
     * 根据选项索引返回展示标签
     */
    public static String optionLabel(int[] idMapping, int index) {
        // Out-of-range indices, such as -1 or idMapping.length, fall back to the id of
        // PageStyle.none instead of throwing.
        int id = (index >= 0 && index < idMapping.length) ? idMapping[index] : PageStyle.none.getId();
        return PlatformAdapter.findConfigById(id).getLabel();
    }
}
