/*
 * Static int identifiers for the screens, fragments, list and grid items and the capture item of
 * the media picker.
 */
package app.matisse.resid;

public abstract class LayoutRes {
    public static int activity_matisse = 2131427387;
    public static int activity_media_preview = 2131427388;
    public static int album_list_item = 2131427409;
    public static int fragment_media_selection = 2131427499;
    public static int fragment_preview_item = 2131427502;
    public static int media_grid_content = 2131427628;
    public static int media_grid_item = 2131427629;
    public static int photo_capture_item = 2131427679;
}
