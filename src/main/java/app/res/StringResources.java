/*
 * Holds int identifiers for user-facing strings, one public static field per entry, so callers
 * name an entry by field instead of by a literal number. The fields are not final, so they are not
 * compile-time constants: they cannot be case labels in a switch, and any assignment changes the
 * value every later reader sees. Values rise in declaration order, with gaps between some
 * neighbours, and each value is an identifier, not the text itself.
 */
package app.res;

public abstract class StringResources {

    /**
     * First and lowest value in the table; the next field, app_name, skips ahead by seven.
     */
    public static int already_in_this_group = 2131820572;

    public static int app_name = 2131820579;

    public static int audio_listen = 2131820582;

    public static int auto_content_text = 2131820583;

    public static int auto_read_main_menu = 2131820584;

    public static int auto_read_match_color = 2131820585;

    public static int back_custom_text = 2131820586;

    public static int back_old_progress = 2131820587;

    public static int back_text = 2131820588;

    public static int batch_download = 2131820589;

    public static int batch_save = 2131820590;

    public static int book_details_text = 2131820591;

    public static int book_name = 2131820592;

    public static int book_no_user_text = 2131820593;

    public static int bookmark_text = 2131820594;

    /**
     * The six btn_ fields hold consecutive values, 2131820601 through 2131820606.
     */
    public static int btn_cancel = 2131820601;

    public static int btn_confirm = 2131820602;

    public static int btn_reload = 2131820603;

    public static int btn_save = 2131820604;

    public static int btn_sort_normal = 2131820605;

    public static int btn_sort_progress = 2131820606;

    public static int chapter_text = 2131820624;

    public static int choice_text = 2131820628;

    public static int config_layout_text = 2131820648;

    public static int confirm_delete_bookmark = 2131820649;

    public static int confirm_delete_note = 2131820650;

    public static int content_desc_clear_color_history = 2131820651;

    public static int copy_notebook_clipboard = 2131820653;

    public static int custom_back_hint = 2131820659;

    public static int custom_back_text_color_title = 2131820660;

    public static int custom_color_history = 2131820661;

    public static int custom_color_history_empty = 2131820662;

    public static int custom_cover_from_local = 2131820663;

    public static int custom_cover_from_net = 2131820664;

    public static int custom_cover_restore = 2131820665;

    public static int custom_tab_back_color = 2131820666;

    public static int custom_tab_font_color = 2131820667;

    /**
     * The seven dic_ fields run without a gap from 2131820669 to 2131820675, and the empty_ fields
     * continue straight on at 2131820676.
     */
    public static int dic_empty = 2131820669;

    public static int dic_loading = 2131820670;

    public static int dic_network_error = 2131820671;

    public static int dic_not_found = 2131820672;

    public static int dic_original_prefix = 2131820673;

    public static int dic_retry = 2131820674;

    public static int dic_unresolvable = 2131820675;

    public static int empty_book_content_hint = 2131820676;

    public static int empty_bookmark_hint = 2131820677;

    public static int empty_content_hint = 2131820678;

    public static int empty_notebook_hint = 2131820679;

    public static int empty_read_stack = 2131820680;

    public static int exit = 2131820693;

    public static int exit_auto_content = 2131820694;

    public static int export_notebook_action = 2131820696;

    public static int export_notebook_text = 2131820697;

    public static int font_style = 2131820715;

    public static int font_style_import = 2131820716;

    public static int font_style_lib = 2131820717;

    public static int font_style_mine = 2131820718;

    public static int font_text = 2131820719;

    public static int goto_bottom = 2131820720;

    public static int group_create = 2131820721;

    public static int group_goto = 2131820722;

    public static int hint_book_website = 2131820724;

    public static int hint_cloud_mark = 2131820725;

    public static int hint_empty_bookshelf = 2131820726;

    public static int hint_hello_world = 2131820727;

    public static int hint_import_book = 2131820728;

    public static int hint_import_local = 2131820729;

    public static int hint_read_over = 2131820730;

    public static int home_bookshelf_tab_hint = 2131820731;

    public static int home_mine_tab_hint = 2131820732;

    public static int home_no_reading_hint = 2131820733;

    public static int home_read_tab_hint = 2131820734;

    public static int home_read_time = 2131820735;

    public static int import_checking = 2131820737;

    public static int import_done = 2131820738;

    public static int import_only_unimported = 2131820739;

    public static int layout_section_line_paragraph = 2131820741;

    public static int layout_section_page_margin = 2131820742;

    public static int listen_bar_close = 2131820752;

    public static int listen_bar_pause = 2131820753;

    public static int listen_bar_play = 2131820754;

    /**
     * The four listen_mutex_ fields pair a confirm entry with a message entry for each of two
     * cases and hold consecutive values 2131820755 to 2131820758.
     */
    public static int listen_mutex_stop_auto_confirm = 2131820755;

    public static int listen_mutex_stop_auto_message = 2131820756;

    public static int listen_mutex_stop_listen_confirm = 2131820757;

    public static int listen_mutex_stop_listen_message = 2131820758;

    /**
     * The name is used exactly as spelled here, so any reference must match this spelling.
     */
    public static int loaidng_wait_text = 2131820762;

    public static int login_scan_qr_title = 2131820763;

    public static int login_scan_wx_qr_hint = 2131820764;

    public static int long_press_setting = 2131820765;

    public static int long_press_setting_image = 2131820766;

    public static int month_text = 2131820806;

    public static int more_setting_text = 2131820807;

    public static int my_behavior = 2131820870;

    public static int network_connect_fail = 2131820871;

    public static int next_num_text = 2131820872;

    public static int none_text = 2131820873;

    /**
     * notebook_card_actions_slot and the four notebook_tab_ fields after it are consecutive,
     * 2131820875 through 2131820879.
     */
    public static int notebook_card_actions_slot = 2131820875;

    public static int notebook_tab_all = 2131820876;

    public static int notebook_tab_idea = 2131820877;

    public static int notebook_tab_label = 2131820878;

    public static int notebook_tab_underline = 2131820879;

    public static int obtain_more_font_style = 2131820880;

    public static int open_book_stop_listen_confirm = 2131820881;

    public static int open_book_stop_listen_message = 2131820882;

    public static int output_notebook_text = 2131820883;

    /**
     * The seven page_anim_ fields hold consecutive values 2131820884 to 2131820890, in
     * alphabetical order of their suffixes.
     */
    public static int page_anim_cover = 2131820884;

    public static int page_anim_none = 2131820885;

    public static int page_anim_push = 2131820886;

    public static int page_anim_ripple = 2131820887;

    public static int page_anim_scroll = 2131820888;

    public static int page_anim_simulation = 2131820889;

    public static int page_anim_slide = 2131820890;

    public static int pdf_setting_turn = 2131820896;

    public static int please_input_content = 2131820898;

    public static int please_input_download_url_hint = 2131820899;

    public static int please_input_name = 2131820900;

    public static int prev_num_text = 2131820902;

    public static int preview_text = 2131820903;

    public static int quiet_search_local_book_hint = 2131820904;

    public static int read_launch_menu = 2131820905;

    public static int read_next_page = 2131820906;

    public static int read_prev_page = 2131820907;

    public static int remove_from_bookshelf = 2131820908;

    public static int save_notebook_file = 2131820909;

    public static int scroll_mode_text = 2131820910;

    public static int search_notebook_action = 2131820912;

    public static int search_notebook_edit_hint = 2131820913;

    public static int search_notebook_hint = 2131820914;

    public static int select_all = 2131820918;

    public static int setting_auto_read = 2131820919;

    public static int setting_font_txt = 2131820920;

    public static int setting_layout_text = 2131820921;

    public static int setting_light_system_text = 2131820922;

    public static int setting_light_text = 2131820923;

    public static int setting_more_txt = 2131820924;

    public static int setting_padding_text = 2131820925;

    public static int setting_page_anim = 2131820926;

    public static int slides_mode_text = 2131820929;

    /**
     * The two switch_tts_engine_ fields are 2131820949 and 2131820950, a jump of twenty from
     * slides_mode_text.
     */
    public static int switch_tts_engine_confirm = 2131820949;

    public static int switch_tts_engine_message = 2131820950;

    public static int text_delete = 2131820956;

    public static int theme_text = 2131820957;

    public static int translate_loading = 2131820958;

    /**
     * From tts_action_close to tts_timer_title, the 32 tts_ fields take every value from
     * 2131820959 to 2131820990 with no gap.
     */
    public static int tts_action_close = 2131820959;

    public static int tts_action_next = 2131820960;

    public static int tts_action_pause = 2131820961;

    public static int tts_action_play = 2131820962;

    public static int tts_action_prev = 2131820963;

    public static int tts_add_voice_title = 2131820964;

    public static int tts_follow_page_desc = 2131820965;

    public static int tts_follow_page_title = 2131820966;

    public static int tts_mix_audio_desc = 2131820967;

    public static int tts_mix_audio_title = 2131820968;

    public static int tts_more_settings_title = 2131820969;

    public static int tts_notification_channel = 2131820970;

    public static int tts_notification_deferred_title = 2131820971;

    public static int tts_speed_fast = 2131820972;

    public static int tts_speed_slow = 2131820973;

    public static int tts_speed_title = 2131820974;

    public static int tts_timer_by_chapter = 2131820975;

    public static int tts_timer_by_duration = 2131820976;

    /**
     * The numbers in these names are part of the names only: chapter_1, chapter_3 and chapter_5
     * are 2131820977, 2131820978 and 2131820979, so a count cannot be read from the value.
     */
    public static int tts_timer_chapter_1 = 2131820977;

    public static int tts_timer_chapter_3 = 2131820978;

    public static int tts_timer_chapter_5 = 2131820979;

    public static int tts_timer_chapter_stop = 2131820980;

    public static int tts_timer_custom_title = 2131820981;

    /**
     * Likewise tts_timer_duration_15 is 2131820982 and tts_timer_duration_90 is 2131820985; the
     * minutes in the names do not appear in the values.
     */
    public static int tts_timer_duration_15 = 2131820982;

    public static int tts_timer_duration_30 = 2131820983;

    public static int tts_timer_duration_60 = 2131820984;

    public static int tts_timer_duration_90 = 2131820985;

    public static int tts_timer_duration_custom = 2131820986;

    public static int tts_timer_entry = 2131820987;

    public static int tts_timer_none = 2131820988;

    public static int tts_timer_stop_after = 2131820989;

    public static int tts_timer_title = 2131820990;

    /**
     * week_text jumps 27 values past tts_timer_title, from 2131820990 to 2131821017.
     */
    public static int week_text = 2131821017;

    /**
     * The eight zs_header_ fields close the table with consecutive values 2131821018 to
     * 2131821025, which makes zs_header_update the highest value.
     */
    public static int zs_header_failed = 2131821018;

    public static int zs_header_finish = 2131821019;

    public static int zs_header_loading = 2131821020;

    public static int zs_header_pulling = 2131821021;

    public static int zs_header_refreshing = 2131821022;

    public static int zs_header_release = 2131821023;

    public static int zs_header_secondary = 2131821024;

    public static int zs_header_update = 2131821025;
}
