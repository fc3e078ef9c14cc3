/*
 * Table of integer ids keyed by attribute name, one public static field each. The fields are not
 * final, so any code can reassign them, and readers get the current value, not a compile-time
 * constant.
 */
package app.resources;

public abstract class AttrIds {
    public static int alpha = 2130903102;
    public static int font = 2130903624;
    public static int fontProviderAuthority = 2130903626;
    public static int fontProviderCerts = 2130903627;
    public static int fontProviderFallbackQuery = 2130903628;
    public static int fontProviderFetchStrategy = 2130903629;
    public static int fontProviderFetchTimeout = 2130903630;
    public static int fontProviderPackage = 2130903631;
    public static int fontProviderQuery = 2130903632;
    public static int fontProviderSystemFontFamily = 2130903633;
    public static int fontStyle = 2130903634;
    public static int fontVariationSettings = 2130903635;
    public static int fontWeight = 2130903636;
    public static int lStar = 2130903775;
    public static int nestedScrollViewStyle = 2130904056;
    public static int queryPatterns = 2130904137;
    public static int shortcutMatchRequired = 2130904222;
    public static int ttcIndex = 2130904562;
}
