/*
 * Holds integer identifiers as public static int fields that other code reads by name, for example
 * DrawableIds.ic_more. There is no method and no instance: each field is set once when the class
 * is initialised and afterwards holds whatever was last assigned to it. All values start with
 * 0x7f07, unlike the 0x7f06 prefix used in DimenIds, so no number here equals one there. Within
 * the class the values rise strictly in the order of the names.
 */
package app.res;

/**
 * Abstract and with only static fields, so it is used purely through static access. Because the
 * fields are not final, each read happens at run time, none is a compile-time constant, and none
 * can be a switch case label.
 */
public abstract class DrawableIds {
    /**
     * Names are ordered by character code. This first group runs contiguously from 0x7f07007a to
     * 0x7f070080, and the next field jumps to 0x7f0700b1.
     */
    public static int bg_click_area_card = 0x7f07007a;
    public static int bg_click_area_cell = 0x7f07007b;
    public static int bg_click_area_cell_fixed = 0x7f07007c;
    public static int bg_click_area_header = 0x7f07007d;
    public static int bg_popup_menu = 0x7f07007e;
    public static int bg_toast = 0x7f07007f;
    public static int btn_black_normal = 0x7f070080;
    /**
     * The eighty draw_ fields, from here at 0x7f0700b1 to draw_white_stroke_r5 at 0x7f070100, are
     * contiguous: each value is exactly one above the field before it.
     */
    public static int draw_audio_back = 0x7f0700b1;
    public static int draw_audio_next = 0x7f0700b2;
    /**
     * Suffixes compare as text, so draw_black_r16 precedes draw_black_r4, and draw_grey_300_r4
     * precedes draw_grey_r16. Inserting a field out of this order would put names and ascending
     * values out of step.
     */
    public static int draw_black_r16 = 0x7f0700b3;
    public static int draw_black_r4 = 0x7f0700b4;
    public static int draw_book_action_bottom = 0x7f0700b5;
    public static int draw_book_catalog = 0x7f0700b6;
    public static int draw_book_crop = 0x7f0700b7;
    public static int draw_book_label_bg = 0x7f0700b8;
    public static int draw_book_mask = 0x7f0700b9;
    public static int draw_book_notebook = 0x7f0700ba;
    public static int draw_book_progress = 0x7f0700bb;
    public static int draw_book_setting = 0x7f0700bc;
    public static int draw_book_setting_radius = 0x7f0700bd;
    public static int draw_book_switch_mode = 0x7f0700be;
    public static int draw_btn_cancel = 0x7f0700bf;
    public static int draw_btn_confrim = 0x7f0700c0;
    public static int draw_btn_main_line = 0x7f0700c1;
    public static int draw_btn_ok = 0x7f0700c2;
    public static int draw_catalog_scrollbar_thumb = 0x7f0700c3;
    public static int draw_catalog_sel = 0x7f0700c4;
    public static int draw_check = 0x7f0700c5;
    public static int draw_check_box = 0x7f0700c6;
    public static int draw_cloud_border = 0x7f0700c7;
    public static int draw_default = 0x7f0700c8;
    public static int draw_dialog_bottom = 0x7f0700c9;
    public static int draw_dialog_center = 0x7f0700ca;
    public static int draw_down_line = 0x7f0700cb;
    public static int draw_down_white_bg = 0x7f0700cc;
    public static int draw_folder_icon = 0x7f0700cd;
    public static int draw_grey_300_r4 = 0x7f0700ce;
    public static int draw_grey_r16 = 0x7f0700cf;
    public static int draw_grey_r5 = 0x7f0700d0;
    public static int draw_group_sel = 0x7f0700d1;
    public static int draw_kokoro_voice_avatar_female = 0x7f0700d2;
    public static int draw_kokoro_voice_avatar_foreign = 0x7f0700d3;
    public static int draw_kokoro_voice_avatar_male = 0x7f0700d4;
    public static int draw_kokoro_voice_handle = 0x7f0700d5;
    public static int draw_kokoro_voice_item_bg = 0x7f0700d6;
    public static int draw_kokoro_voice_panel_bg = 0x7f0700d7;
    public static int draw_layout_segment_item = 0x7f0700d8;
    public static int draw_layout_segment_track = 0x7f0700d9;
    public static int draw_light_eye = 0x7f0700da;
    public static int draw_listen_bg = 0x7f0700db;
    public static int draw_long_press_label = 0x7f0700dc;
    public static int draw_main_r5 = 0x7f0700dd;
    public static int draw_main_r6 = 0x7f0700de;
    public static int draw_menu_font_u = 0x7f0700df;
    public static int draw_menu_style_mode = 0x7f0700e0;
    public static int draw_new_version = 0x7f0700e1;
    public static int draw_num_option = 0x7f0700e2;
    public static int draw_play = 0x7f0700e3;
    public static int draw_pop_down = 0x7f0700e4;
    public static int draw_position = 0x7f0700e5;
    public static int draw_progress_bg = 0x7f0700e6;
    public static int draw_progress_root = 0x7f0700e7;
    public static int draw_read_finish = 0x7f0700e8;
    public static int draw_read_top = 0x7f0700e9;
    public static int draw_read_top_black = 0x7f0700ea;
    public static int draw_reading_point = 0x7f0700eb;
    public static int draw_rect_r6 = 0x7f0700ec;
    public static int draw_rect_r6_selected = 0x7f0700ed;
    public static int draw_red_num = 0x7f0700ee;
    public static int draw_reset_theme = 0x7f0700ef;
    public static int draw_search_r5 = 0x7f0700f0;
    public static int draw_tab_home = 0x7f0700f1;
    public static int draw_tab_table = 0x7f0700f2;
    public static int draw_tab_user = 0x7f0700f3;
    public static int draw_task_play = 0x7f0700f4;
    public static int draw_theme_edit_bar = 0x7f0700f5;
    public static int draw_theme_select = 0x7f0700f6;
    public static int draw_top_line = 0x7f0700f7;
    public static int draw_track_scroller = 0x7f0700f8;
    public static int draw_tts_option_bg = 0x7f0700f9;
    public static int draw_white_bottom_r16 = 0x7f0700fa;
    public static int draw_white_main_r8 = 0x7f0700fb;
    public static int draw_white_r12 = 0x7f0700fc;
    public static int draw_white_r16 = 0x7f0700fd;
    public static int draw_white_r4 = 0x7f0700fe;
    public static int draw_white_r8 = 0x7f0700ff;
    public static int draw_white_stroke_r5 = 0x7f070100;
    /**
     * The ic_ group is not contiguous. After ic_add_menu at 0x7f070108 the next value is
     * 0x7f07010c, and further small gaps follow, so no value here can be inferred from its
     * neighbour.
     */
    public static int ic_add_black = 0x7f070107;
    public static int ic_add_menu = 0x7f070108;
    public static int ic_audio_back_dis = 0x7f07010c;
    public static int ic_audio_back_nor = 0x7f07010d;
    public static int ic_audio_next_dis = 0x7f07010e;
    public static int ic_audio_next_nor = 0x7f07010f;
    public static int ic_auto_read_main_menu = 0x7f070110;
    public static int ic_back_black = 0x7f070111;
    /**
     * ic_base_close precedes ic_baseline_close because '_' (0x5F) sorts below 'l' (0x6C). The same
     * comparison explains every place where one name extends another.
     */
    public static int ic_base_close = 0x7f070112;
    public static int ic_baseline_close = 0x7f070113;
    public static int ic_book_notebook_sel = 0x7f070114;
    public static int ic_cancel_top_status = 0x7f07011b;
    public static int ic_chapter_arrow_next = 0x7f07011c;
    public static int ic_check = 0x7f07011d;
    public static int ic_clear_text = 0x7f070120;
    public static int ic_click_para_next = 0x7f070121;
    public static int ic_click_para_prev = 0x7f070122;
    public static int ic_close_black = 0x7f070124;
    public static int ic_color_add = 0x7f070125;
    public static int ic_down_arrow_black = 0x7f070126;
    public static int ic_download_line = 0x7f070127;
    public static int ic_folder_star = 0x7f07012a;
    public static int ic_font_download = 0x7f07012b;
    public static int ic_group_add_table = 0x7f07012d;
    public static int ic_group_empty = 0x7f07012e;
    public static int ic_group_select_all = 0x7f07012f;
    public static int ic_group_top_status = 0x7f070130;
    public static int ic_help = 0x7f070131;
    public static int ic_import_dir = 0x7f070132;
    public static int ic_kokoro_voice_checked = 0x7f070134;
    public static int ic_label_more = 0x7f070135;
    public static int ic_language_package = 0x7f070136;
    /**
     * Like every field here, this one can be reassigned by any code. The new value is then seen by
     * all later readers, since the field is shared through the class rather than held per object.
     */
    public static int ic_launcher_background = 0x7f070137;
    public static int ic_launcher_foreground = 0x7f070138;
    public static int ic_mine_website = 0x7f07013c;
    public static int ic_more = 0x7f07013d;
    public static int ic_more_grey = 0x7f07013e;
    public static int ic_note_bookmark = 0x7f070143;
    public static int ic_note_idea = 0x7f070144;
    public static int ic_note_label = 0x7f070145;
    public static int ic_note_underline = 0x7f070146;
    public static int ic_pdf_crop_align_h = 0x7f070147;
    public static int ic_pdf_crop_align_v = 0x7f070148;
    public static int ic_pdf_crop_dark_bg = 0x7f070149;
    public static int ic_power_level = 0x7f07014c;
    public static int ic_read_audio_pause = 0x7f07014f;
    public static int ic_read_audio_play = 0x7f070150;
    public static int ic_read_audio_stop = 0x7f070151;
    public static int ic_read_audio_ting = 0x7f070152;
    public static int ic_read_good = 0x7f070153;
    public static int ic_read_stack_close = 0x7f070154;
    public static int ic_read_stack_list = 0x7f070155;
    public static int ic_read_stack_list_notebook = 0x7f070156;
    public static int ic_read_stack_next = 0x7f070157;
    public static int ic_read_stack_prev = 0x7f070158;
    public static int ic_refresh_white_24dp = 0x7f070159;
    public static int ic_remove_record = 0x7f07015a;
    public static int ic_right_black = 0x7f07015b;
    public static int ic_scan_wifi = 0x7f07015c;
    public static int ic_search_new = 0x7f07015e;
    public static int ic_search_note = 0x7f07015f;
    public static int ic_search_word_sel = 0x7f070160;
    public static int ic_select_nor = 0x7f070161;
    public static int ic_select_sel = 0x7f070162;
    public static int ic_sort_top = 0x7f070163;
    public static int ic_touch_menu = 0x7f070164;
    public static int ic_touch_next = 0x7f070165;
    public static int ic_touch_prev = 0x7f070166;
    public static int ic_translate_result = 0x7f070167;
    /**
     * The img_line_end fields come before the img_line_sta fields because "end" sorts before
     * "sta". The eight values are contiguous from 0x7f070168 to 0x7f07016f.
     */
    public static int img_line_end1 = 0x7f070168;
    public static int img_line_end2 = 0x7f070169;
    public static int img_line_end3 = 0x7f07016a;
    public static int img_line_end4 = 0x7f07016b;
    public static int img_line_sta1 = 0x7f07016c;
    public static int img_line_sta2 = 0x7f07016d;
    public static int img_line_sta3 = 0x7f07016e;
    public static int img_line_sta4 = 0x7f07016f;
    public static int iv_reset_setting = 0x7f070171;
    /**
     * The six lib_ fields run contiguously from 0x7f070173 to 0x7f070178. lib_status_no_auth and
     * lib_status_no_net precede lib_status_not_found because '_' sorts below 't'.
     */
    public static int lib_ic_loading = 0x7f070173;
    public static int lib_status_empty = 0x7f070174;
    public static int lib_status_failure = 0x7f070175;
    public static int lib_status_no_auth = 0x7f070176;
    public static int lib_status_no_net = 0x7f070177;
    public static int lib_status_not_found = 0x7f070178;
    /**
     * The value jumps from 0x7f070178 to 0x7f0701c1, the widest gap in this class.
     * plan_placeholder_r5 takes 0x7f0701c4 directly after r3's 0x7f0701c3, so numbers follow
     * position in the list, not the digit in the name.
     */
    public static int plan_placeholder_r1 = 0x7f0701c1;
    public static int plan_placeholder_r2 = 0x7f0701c2;
    public static int plan_placeholder_r3 = 0x7f0701c3;
    public static int plan_placeholder_r5 = 0x7f0701c4;
    /**
     * From this field through skin_shape_card_line, thirty-five values run without a gap, from
     * 0x7f0701c6 to 0x7f0701e8.
     */
    public static int progress_level_main = 0x7f0701c6;
    public static int progress_level_main_theme = 0x7f0701c7;
    public static int rounded_border = 0x7f0701c8;
    /**
     * A name that extends another sorts right after it, so each _night field follows its base
     * name, and shadow_bottom_night at 0x7f0701ca sits between shadow_bottom and shadow_top.
     */
    public static int shadow_bottom = 0x7f0701c9;
    public static int shadow_bottom_night = 0x7f0701ca;
    public static int shadow_top = 0x7f0701cb;
    public static int shadow_top_night = 0x7f0701cc;
    public static int shape_audio_cover_circle = 0x7f0701cd;
    public static int shape_audio_footer_pill = 0x7f0701ce;
    public static int shape_back_progress_r20 = 0x7f0701cf;
    public static int shape_dialog_bottom = 0x7f0701d0;
    public static int shape_dialog_bottom_white = 0x7f0701d1;
    public static int shape_input_bg = 0x7f0701d2;
    public static int shape_item_bot = 0x7f0701d3;
    public static int shape_item_cen = 0x7f0701d4;
    public static int shape_item_one = 0x7f0701d5;
    public static int shape_item_top = 0x7f0701d6;
    public static int shape_main_line_r6 = 0x7f0701d7;
    public static int shape_main_r6 = 0x7f0701d8;
    public static int shape_oval_dot = 0x7f0701d9;
    public static int shape_point = 0x7f0701da;
    public static int shape_popup_white = 0x7f0701db;
    public static int shape_rect_r6 = 0x7f0701dc;
    /**
     * shape_slide_point32 follows shape_slide_point for the same reason: the shorter name is a
     * prefix of the longer and sorts first.
     */
    public static int shape_slide_point = 0x7f0701dd;
    public static int shape_slide_point32 = 0x7f0701de;
    public static int shape_sub_main_line_r6 = 0x7f0701df;
    public static int shape_white_r12 = 0x7f0701e0;
    public static int skin_draw_btn_cancel = 0x7f0701e1;
    public static int skin_draw_btn_ok = 0x7f0701e2;
    public static int skin_draw_date_item = 0x7f0701e3;
    public static int skin_draw_date_root = 0x7f0701e4;
    public static int skin_draw_month = 0x7f0701e5;
    public static int skin_grey_line_r6 = 0x7f0701e6;
    public static int skin_shape_book_fold = 0x7f0701e7;
    public static int skin_shape_card_line = 0x7f0701e8;
    /**
     * This is the last and largest value, at 0x7f070200, after a gap from 0x7f0701e8. A field
     * added after it by name must take a larger number to keep the values ascending.
     */
    public static int version_dialog_card_bg = 0x7f070200;
}
