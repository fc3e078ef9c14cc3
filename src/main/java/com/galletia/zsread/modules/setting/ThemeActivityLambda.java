/*
 * Extends ThemeModeAdapter and keeps the ThemeActivity passed to its constructor.
 */
package com.galletia.zsread.modules.setting;

import app.click.ThemeModeAdapter;

public final class ThemeActivityLambda extends ThemeModeAdapter {
    public final ThemeActivity activity;

    public ThemeActivityLambda(ThemeActivity activity) {
        this.activity = activity;
    }

}
