/*
 * Static catalog of theme data: a palette of twenty colors parsed at class load, a list of seven
 * preset ThemeColors, and light and dark themes built lazily. The presets mix DefaultThemeColors,
 * string-based ThemeColor entries and int-based TextThemeColor and MoreThemeColor entries. The two
 * lazy themes are created on the first call to getLightTheme or getDarkTheme and reused after
 * that.
 */
package app.theme;

import android.graphics.Color;

import app.collections.ListFactory;
import app.init.ValueInitializer;
import lazy.Lazy2;

import com.google.android.gms.internal.mlkit_common.q7;

import java.util.List;

public abstract class ThemePresets {

    /**
     * Strings without an alpha part are parsed as fully opaque; any bad string would throw during
     * class initialization and make the class unusable.
     */
    public final static List<Integer> presetColors = ListFactory.listOf(new Integer[]{
            Color.parseColor("#3D3C3A"),
            Color.parseColor("#E05241"),
            Color.parseColor("#D53864"),
            Color.parseColor("#EA4491"),
            Color.parseColor("#8F32AC"),
            Color.parseColor("#623CAF"),
            Color.parseColor("#4350AD"),
            Color.parseColor("#4994EC"),
            Color.parseColor("#4BA6ED"),
            Color.parseColor("#54B9D2"),
            Color.parseColor("#429588"),
            Color.parseColor("#67AE5B"),
            Color.parseColor("#97C05C"),
            Color.parseColor("#D0DC5A"),
            Color.parseColor("#FCEC62"),
            Color.parseColor("#F3C244"),
            Color.parseColor("#F19C38"),
            Color.parseColor("#745649"),
            Color.parseColor("#667C89"),
            Color.parseColor("#9E9E9E")
    });

    /**
     * List order fixes each preset's position, with DefaultThemeColors at index 0. Every entry is
     * built once, when the class loads.
     */
    public final static List<ThemeColors> presetThemes = ListFactory.listOf(new ThemeColors[]{
            new DefaultThemeColors(),
            new ThemeColor("#FFF1F2F4", "#FF222222", "#FF949493"),
            new ThemeColor("#FFF0E7D8", "#FF191917", "#FF95834B"),
            new ThemeColor("#FFC0ECC9", "#FF000500", "#FF4B9565"),
            new ThemeColor("#FFFFE7EB", "#FF2E131A", "#FF954B5E"),
            new TextThemeColor(Color.WHITE, Color.BLACK, Color.BLACK, "", "", ""),
            new MoreThemeColor(Color.WHITE, Color.BLACK, Color.BLACK, "", "", "")
    });

    /**
     * Unlike the lists above, these are built on first access rather than at class load.
     */
    public final static Lazy2 lightThemeLazy = q7.b(new ValueInitializer(6));

    public final static Lazy2 darkThemeLazy = q7.b(new ValueInitializer(7));

    /**
     * Casts the lazy result, so the initializer behind it must produce a ThemeColors.
     */
    public static ThemeColors getLightTheme() {
        return (ThemeColors) lightThemeLazy.getValue();
    }

    public static ThemeColors getDarkTheme() {
        return (ThemeColors) darkThemeLazy.getValue();
    }
}
