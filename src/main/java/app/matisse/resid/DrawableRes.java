/*
 * Static int identifiers for icons used by album, grid, capture, video and preview views. They are
 * mutable like the other identifier holders.
 */
package app.matisse.resid;

public abstract class DrawableRes {
    public static int ic_arrow_drop_down_white_24dp = 2131165451;
    public static int ic_check_white_18dp = 2131165470;
    /**
     * The two empty-view icons pair with the Dracula and Zhihu names in StyleRes and ThemeRes.
     */
    public static int ic_empty_dracula = 2131165480;
    public static int ic_empty_zhihu = 2131165481;
    public static int ic_gif = 2131165484;
    public static int ic_photo_camera_white_24dp = 2131165514;
    public static int ic_play_circle_outline_white_48dp = 2131165515;
    public static int ic_preview_radio_off = 2131165517;
    public static int ic_preview_radio_on = 2131165518;
}
