/*
 * Attribute identifier arrays, each paired with index fields named Array_attribute, so an index
 * field selects one element of its array. For example, WebHorizontalBar_speed is 7 and selects
 * 2130904255, the last of eight entries.
 */
package app.res;

public abstract class StyleableResources {

    /**
     * The indexes 0 to 3 cover all four RoundImageView entries; an index at or past the array
     * length would throw ArrayIndexOutOfBoundsException.
     */
    public static int RoundImageView_cus_auto_radius = 0;

    public static int RoundImageView_cus_order_color = 1;

    public static int RoundImageView_cus_order_width = 2;

    public static int RoundImageView_cus_radius = 3;

    public static int WebHorizontalBar_bgColor = 0;

    public static int WebHorizontalBar_durValue = 1;

    public static int WebHorizontalBar_mainColor = 2;

    public static int WebHorizontalBar_maskColor = 3;

    public static int WebHorizontalBar_maskDurProgress = 4;

    public static int WebHorizontalBar_maskMaxProgress = 5;

    public static int WebHorizontalBar_maxValue = 6;

    public static int WebHorizontalBar_speed = 7;

    public static int ZSRatioFrameLayout_whRatio = 0;

    /**
     * The arrays are public and not final, so both their elements and the array references can be
     * replaced at run time.
     */
    public static int[] RoundImageView = {
            2130903441, 2130903442, 2130903443, 2130903444
    };

    public static int[] WebHorizontalBar = {
            2130903172, 2130903511, 2130903917, 2130903922, 2130903923, 2130903924, 2130903981, 2130904255
    };

    public static int[] ZSRatioFrameLayout = {
            2130904610
    };
}
