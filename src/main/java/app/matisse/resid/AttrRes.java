/*
 * Gathers int identifiers for album, toolbar, item, page and popup attributes as public static
 * fields. Other code reads them through the class name. The fields aren't final, so reads happen
 * at runtime and any assignment elsewhere changes what every reader sees.
 */
package app.matisse.resid;

/**
 * Abstract with only static members, so it is never instantiated.
 */
public abstract class AttrRes {
    public static int album_dropdown_count_color = 2130903086;
    public static int album_dropdown_title_color = 2130903087;
    public static int album_element_color = 2130903088;
    public static int album_emptyView = 2130903089;
    public static int album_emptyView_textColor = 2130903090;
    public static int album_thumbnail_placeholder = 2130903091;
    public static int bottomToolbar_apply_textColor = 2130903188;
    public static int bottomToolbar_bg = 2130903189;
    public static int bottomToolbar_preview_textColor = 2130903190;
    public static int capture_textColor = 2130903220;
    public static int item_checkCircle_backgroundColor = 2130903715;
    public static int item_checkCircle_borderColor = 2130903716;
    public static int item_placeholder = 2130903717;
    public static int listPopupWindowStyle = 2130903881;
    public static int page_bg = 2130904081;
    public static int preview_bottomToolbar_apply_textColor = 2130904127;
    public static int preview_bottomToolbar_back_textColor = 2130904128;
    public static int toolbar = 2130904526;
}
