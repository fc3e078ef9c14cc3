/*
 * Static int identifiers for three style pairs, each with a Dracula and a Zhihu variant, for the
 * whole screen, popups and toolbars.
 */
package app.matisse.resid;

public abstract class StyleRes {
    public static int Matisse_Dracula = 2131886401;
    public static int Matisse_Zhihu = 2131886402;
    public static int Popup_Dracula = 2131886418;
    public static int Popup_Zhihu = 2131886419;
    public static int Toolbar_Dracula = 2131886879;
    public static int Toolbar_Zhihu = 2131886880;
}
