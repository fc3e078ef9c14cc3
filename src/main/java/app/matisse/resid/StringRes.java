/*
 * Static int identifiers for button labels, the empty-list text and picker error messages.
 */
package app.matisse.resid;

public abstract class StringRes {
    public static int album_name_all = 2131820571;
    /**
     * Several labels come as a plain and a _default pair, for example button_apply and
     * button_apply_default. Each member of a pair has its own value.
     */
    public static int button_apply = 2131820607;
    public static int button_apply_default = 2131820608;
    public static int button_back = 2131820609;
    public static int button_ok = 2131820610;
    public static int button_original = 2131820611;
    public static int button_preview = 2131820612;
    public static int button_sure = 2131820613;
    public static int button_sure_default = 2131820614;
    public static int empty_text = 2131820681;
    /**
     * The error identifiers cover file type, a missing video handler, count, original size and
     * count, quality bounds and type conflicts.
     */
    public static int error_file_type = 2131820683;
    public static int error_no_video_activity = 2131820685;
    public static int error_over_count = 2131820686;
    public static int error_over_count_default = 2131820687;
    public static int error_over_original_count = 2131820688;
    public static int error_over_original_size = 2131820689;
    public static int error_over_quality = 2131820690;
    public static int error_type_conflict = 2131820691;
    public static int error_under_quality = 2131820692;
    public static int photo_grid_capture = 2131820897;
}
