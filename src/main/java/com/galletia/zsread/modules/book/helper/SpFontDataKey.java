/*
 * A preference store named "sp-font-data", exposed as SP_FONT_DATA.
 */
package com.galletia.zsread.modules.book.helper;

import app.prefs.PrefStore;

public final class SpFontDataKey extends PrefStore {

    public static final SpFontDataKey SP_FONT_DATA = new SpFontDataKey("sp-font-data");

    public SpFontDataKey(String str) {
        super(str);
    }
}
