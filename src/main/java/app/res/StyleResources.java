/*
 * Int identifiers for style entries, one public static field each, with values that rise in
 * declaration order. The fields are not final, so a switch cannot use them as case labels, and an
 * assignment to one changes what every reader sees.
 */
package app.res;

public abstract class StyleResources {

    public static int ActivityNoAnimation = 2131886080;

    public static int ActivityTranslucent = 2131886081;

    public static int ExternalBookOpenTheme = 2131886379;

    public static int LayoutPresetSegmentItem = 2131886380;

    public static int PdfCropDialogTheme = 2131886403;

    public static int SlideDialogAnimation = 2131886530;

    public static int TransparentDialogTheme = 2131886881;

    /**
     * TtsTimerOption and TtsTimerOption_Selected are consecutive, 2131886882 and 2131886883; the
     * suffix is part of the name only.
     */
    public static int TtsTimerOption = 2131886882;

    public static int TtsTimerOption_Selected = 2131886883;

    /**
     * The values jump here from 2131886883 to 2131887269, and from WindowNoAnimation onward most
     * neighbours differ by one.
     */
    public static int WindowNoAnimation = 2131887269;

    public static int ZSAppTheme = 2131887270;

    public static int ZSTransparent = 2131887271;

    public static int audio_manager_control_icon_style = 2131887272;

    public static int audio_manager_option_cell_style = 2131887273;

    public static int audio_manager_option_icon_style = 2131887274;

    public static int audio_manager_option_label_style = 2131887275;

    public static int book_tab_icon = 2131887276;

    public static int book_tab_style = 2131887277;

    public static int btn_main_style = 2131887278;

    public static int btn_main_style_nor = 2131887279;

    /**
     * home_tab_nor skips one value after btn_main_style_nor, going from 2131887279 to 2131887281.
     */
    public static int home_tab_nor = 2131887281;

    public static int home_tab_sel = 2131887282;

    public static int idea_content = 2131887283;

    public static int skin_view_line = 2131887284;

    public static int text_minor = 2131887285;

    public static int text_title = 2131887286;

    public static int text_title_select = 2131887287;

    public static int text_worst = 2131887288;

    /**
     * view_line jumps from 2131887288 to 2131887295, and the last three web_ fields then run on by
     * one.
     */
    public static int view_line = 2131887295;

    public static int web_edit = 2131887296;

    public static int web_icon = 2131887297;

    public static int web_title = 2131887298;
}
