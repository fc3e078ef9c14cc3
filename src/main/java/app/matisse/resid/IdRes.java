/*
 * Static int identifiers for views in album lists, media grids, toolbars and the preview pager.
 * Code looks them up by field name, and each one holds its own value. The fields are public and
 * not final, so a change made anywhere is seen everywhere.
 */
package app.matisse.resid;

public abstract class IdRes {
    public static int album_cover = 2131230800;
    public static int album_media_count = 2131230801;
    public static int album_name = 2131230802;
    /**
     * bottom_toolbar and top_toolbar hold different values, as do toolbar and both of them.
     */
    public static int bottom_toolbar = 2131230850;
    public static int button_apply = 2131230908;
    public static int button_back = 2131230909;
    public static int button_preview = 2131230910;
    public static int check_view = 2131230927;
    public static int container = 2131230956;
    public static int empty_view = 2131231045;
    public static int empty_view_content = 2131231046;
    public static int gif = 2131231122;
    public static int hint = 2131231142;
    public static int image_view = 2131231166;
    public static int media_thumbnail = 2131231582;
    public static int original = 2131231664;
    public static int originalLayout = 2131231665;
    public static int pager = 2131231670;
    public static int recyclerview = 2131231706;
    /**
     * root and root_view are separate identifiers, 2131231720 and 2131231721, so they can't stand
     * in for each other.
     */
    public static int root = 2131231720;
    public static int root_view = 2131231721;
    public static int selected_album = 2131231807;
    public static int size = 2131231818;
    /**
     * Shares its name with AttrRes.toolbar but not its value, 2131231947 against 2130904526.
     */
    public static int toolbar = 2131231947;
    public static int top_toolbar = 2131231951;
    public static int video_duration = 2131232321;
    public static int video_play_button = 2131232322;
}
