/*
 * Fixed theme with black text and done colors and a parsed background, given only as ints, since
 * both string getters return empty strings.
 */
package app.theme;

import android.graphics.Color;

public final class DefaultThemeColors implements ThemeColors {

    public final int textColorInt = Color.BLACK;
    public final int doneColorInt = Color.BLACK;
    /**
     * Parsed when the instance is built, so a malformed string would throw in the constructor.
     */
    public final int backColorInt = Color.parseColor("#FFECD4AA");

    @Override
    public final String getBackColor() {
        return "";
    }

    @Override
    public final String getTextColor() {
        return "";
    }

    @Override
    public final int getBackColorInt() {
        return backColorInt;
    }

    @Override
    public final int getTextColorInt() {
        return textColorInt;
    }

    @Override
    public final int getDoneColorInt() {
        return doneColorInt;
    }
}
