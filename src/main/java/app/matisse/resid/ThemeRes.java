/*
 * Static int identifiers for themed colors. Most fall into two parallel groups, one prefixed
 * dracula_ and one prefixed zhihu_, and each covers album dropdowns, toolbars, capture, check
 * circles, placeholders, page background and primary colors. A handful outside either group are
 * shared. Like the other holders, the fields are public and not final, so reads are never inlined
 * as constants.
 */
package app.matisse.resid;

public abstract class ThemeRes {
    /**
     * The dracula group has 23 fields with consecutive values from 2131034228 to 2131034250,
     * listed in name order.
     */
    public static int dracula_album_dropdown_count_text = 2131034228;
    public static int dracula_album_dropdown_thumbnail_placeholder = 2131034229;
    public static int dracula_album_dropdown_title_text = 2131034230;
    public static int dracula_album_empty_view = 2131034231;
    public static int dracula_album_popup_bg = 2131034232;
    public static int dracula_bottom_toolbar_apply = 2131034233;
    public static int dracula_bottom_toolbar_apply_text = 2131034234;
    public static int dracula_bottom_toolbar_apply_text_disable = 2131034235;
    public static int dracula_bottom_toolbar_bg = 2131034236;
    public static int dracula_bottom_toolbar_preview = 2131034237;
    public static int dracula_bottom_toolbar_preview_text = 2131034238;
    public static int dracula_bottom_toolbar_preview_text_disable = 2131034239;
    public static int dracula_capture = 2131034240;
    public static int dracula_item_checkCircle_backgroundColor = 2131034241;
    public static int dracula_item_checkCircle_borderColor = 2131034242;
    public static int dracula_item_placeholder = 2131034243;
    public static int dracula_page_bg = 2131034244;
    public static int dracula_preview_bottom_toolbar_apply = 2131034245;
    public static int dracula_preview_bottom_toolbar_apply_text = 2131034246;
    public static int dracula_preview_bottom_toolbar_apply_text_disable = 2131034247;
    public static int dracula_preview_bottom_toolbar_back_text = 2131034248;
    public static int dracula_primary = 2131034249;
    public static int dracula_primary_dark = 2131034250;
    /**
     * These four names carry neither theme prefix, and their values lie between the two themed
     * groups.
     */
    public static int matisse_main_color = 2131034884;
    public static int matisse_main_color_un = 2131034885;
    public static int preview_bottom_size = 2131034950;
    public static int preview_bottom_toolbar_bg = 2131034951;
    /**
     * The zhihu group has 24 fields with consecutive values from 2131035080 to 2131035103. It is
     * one longer than the dracula group.
     */
    public static int zhihu_album_dropdown_count_text = 2131035080;
    public static int zhihu_album_dropdown_thumbnail_placeholder = 2131035081;
    public static int zhihu_album_dropdown_title_text = 2131035082;
    public static int zhihu_album_empty_view = 2131035083;
    public static int zhihu_album_popup_bg = 2131035084;
    public static int zhihu_bottom_toolbar_apply = 2131035085;
    public static int zhihu_bottom_toolbar_apply_text = 2131035086;
    public static int zhihu_bottom_toolbar_apply_text_disable = 2131035087;
    public static int zhihu_bottom_toolbar_bg = 2131035088;
    public static int zhihu_bottom_toolbar_preview = 2131035089;
    public static int zhihu_bottom_toolbar_preview_text = 2131035090;
    public static int zhihu_bottom_toolbar_preview_text_disable = 2131035091;
    public static int zhihu_capture = 2131035092;
    /**
     * Has no dracula counterpart, which accounts for the extra field in this group.
     */
    public static int zhihu_check_original_radio_disable = 2131035093;
    public static int zhihu_item_checkCircle_backgroundColor = 2131035094;
    public static int zhihu_item_checkCircle_borderColor = 2131035095;
    public static int zhihu_item_placeholder = 2131035096;
    public static int zhihu_page_bg = 2131035097;
    public static int zhihu_preview_bottom_toolbar_apply = 2131035098;
    public static int zhihu_preview_bottom_toolbar_apply_text = 2131035099;
    public static int zhihu_preview_bottom_toolbar_apply_text_disable = 2131035100;
    public static int zhihu_preview_bottom_toolbar_back_text = 2131035101;
    public static int zhihu_primary = 2131035102;
    public static int zhihu_primary_dark = 2131035103;
}
