/*
 * Theme color contract giving back and text colors as strings and ints, and the done color only as
 * an int.
 */
package app.theme;

public interface ThemeColors {
    String getBackColor();

    int getBackColorInt();

    String getTextColor();

    int getTextColorInt();

    int getDoneColorInt();
}
