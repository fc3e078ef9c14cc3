/*
 * Maps each named drawable image to an int identifier through public static fields, so callers
 * pick an image by naming a field instead of writing its number. Nothing runs here: the class has
 * no methods and no instance state, and all of its data is these class-wide int values. Field
 * names appear in ascending string order and their values rise with them, one apart, so each name
 * gets its own number. The fields are not final, so every reader sees whatever the field holds at
 * that moment, and a write by any code changes it for all users of the class.
 */
package app.res;

/**
 * Declared abstract although it has no abstract methods, which only stops direct construction with
 * new. Every member is static, so callers read fields through the class name and never need an
 * instance. A subclass would still compile, since the implicit no-argument constructor is
 * available to it.
 */
public abstract class DrawableRes {
  /**
   * Lowest value in the class. Each later field is exactly one higher than the one above it, up to
   * 2131624173 at img_network_miss, so the 236 fields from here through img_network_miss cover a
   * run with no gaps and no two names share a value.
   */
  public static int ic_add = 2131623938;
  /**
   * None of these fields is final, so none is a compile-time constant. A switch statement cannot
   * use one as a case label, and the compiler reads the field at run time instead of copying the
   * number into the calling class. Dispatch on these values has to use if-else comparisons or a
   * map.
   */
  public static int ic_add_group = 2131623939;
  public static int ic_add_into = 2131623940;
  public static int ic_arrow_copy_grey = 2131623941;
  public static int ic_arrow_down_black = 2131623942;
  public static int ic_arrow_home_next = 2131623943;
  public static int ic_arrow_next_grey = 2131623944;
  public static int ic_arrow_point = 2131623945;
  public static int ic_arrow_right_select = 2131623946;
  /**
   * Names sort by character code, not by meaning: ic_audio_back_15_dis (2131623947) comes before
   * ic_audio_back_service (2131623949) because the digit 1 sorts below the letter s, and the
   * numbers follow that order.
   */
  public static int ic_audio_back_15_dis = 2131623947;
  public static int ic_audio_back_15_nor = 2131623948;
  public static int ic_audio_back_service = 2131623949;
  public static int ic_audio_catalog = 2131623950;
  public static int ic_audio_clock_close = 2131623951;
  public static int ic_audio_next_15_dis = 2131623952;
  public static int ic_audio_next_15_nor = 2131623953;
  public static int ic_audio_next_dis = 2131623954;
  public static int ic_audio_next_nor = 2131623955;
  public static int ic_audio_pause = 2131623956;
  public static int ic_audio_play = 2131623957;
  public static int ic_audio_source = 2131623958;
  public static int ic_audio_speed = 2131623959;
  public static int ic_auto_next = 2131623960;
  public static int ic_auto_pause = 2131623961;
  public static int ic_auto_play = 2131623962;
  public static int ic_back_add = 2131623963;
  public static int ic_batch_download = 2131623964;
  public static int ic_batch_save = 2131623965;
  public static int ic_book_catalog_nor = 2131623966;
  public static int ic_book_catalog_sel = 2131623967;
  public static int ic_book_delete = 2131623968;
  public static int ic_book_notebook_nor = 2131623969;
  public static int ic_book_notebook_sel = 2131623970;
  public static int ic_book_progress_nor = 2131623971;
  public static int ic_book_progress_sel = 2131623972;
  public static int ic_book_setting_nor = 2131623973;
  public static int ic_book_setting_sel = 2131623974;
  public static int ic_book_switch_light = 2131623975;
  public static int ic_book_switch_night = 2131623976;
  /**
   * An underscore sorts below any lower-case letter, which is why ic_book_switch_night
   * (2131623976) precedes ic_books_del (2131623977).
   */
  public static int ic_books_del = 2131623977;
  public static int ic_bookshelf_failure = 2131623978;
  public static int ic_bookshelf_success = 2131623979;
  public static int ic_calendar_done_day = 2131623980;
  public static int ic_calendar_filter = 2131623981;
  public static int ic_calendar_label = 2131623982;
  public static int ic_calendar_over = 2131623983;
  public static int ic_calendar_record = 2131623984;
  public static int ic_calendar_remark = 2131623985;
  public static int ic_calendar_time = 2131623986;
  public static int ic_catalog_add = 2131623987;
  public static int ic_catalog_min = 2131623988;
  public static int ic_check_done = 2131623989;
  public static int ic_clear_history = 2131623990;
  public static int ic_click_config_last = 2131623991;
  public static int ic_click_config_light = 2131623992;
  public static int ic_click_config_menu = 2131623993;
  public static int ic_click_config_next = 2131623994;
  public static int ic_click_config_node = 2131623995;
  public static int ic_click_menu_last = 2131623996;
  public static int ic_click_menu_menu = 2131623997;
  public static int ic_click_menu_mode = 2131623998;
  public static int ic_click_menu_next = 2131623999;
  public static int ic_click_menu_node = 2131624000;
  public static int ic_click_menu_none = 2131624001;
  public static int ic_clock_done = 2131624002;
  public static int ic_color_arrow = 2131624003;
  public static int ic_content_start = 2131624004;
  public static int ic_copy_link = 2131624005;
  public static int ic_def_head = 2131624006;
  /**
   * ic_delete (2131624007) and ic_delete_24 (2131624008) are separate fields with adjacent values.
   * Nothing here links the two, so a caller must name the exact field it wants.
   */
  public static int ic_delete = 2131624007;
  public static int ic_delete_24 = 2131624008;
  public static int ic_delete_keyword = 2131624009;
  public static int ic_delete_record = 2131624010;
  public static int ic_dia_copy_record = 2131624011;
  public static int ic_dia_edit_record = 2131624012;
  public static int ic_dia_move_record = 2131624013;
  /**
   * ic_downlaod_start (2131624014) sorts ahead of ic_download (2131624015) because at the sixth
   * character a comes before o.
   */
  public static int ic_downlaod_start = 2131624014;
  public static int ic_download = 2131624015;
  public static int ic_download_over = 2131624016;
  public static int ic_download_pause = 2131624017;
  public static int ic_download_qr = 2131624018;
  public static int ic_ecit_book_name = 2131624019;
  public static int ic_edit = 2131624020;
  public static int ic_edit_black = 2131624021;
  public static int ic_edit_corver = 2131624022;
  public static int ic_error = 2131624023;
  public static int ic_favorited = 2131624024;
  public static int ic_file_azw = 2131624025;
  public static int ic_file_azw3 = 2131624026;
  public static int ic_file_docx = 2131624027;
  public static int ic_file_epub = 2131624028;
  public static int ic_file_mobi = 2131624029;
  public static int ic_file_mode_7z = 2131624030;
  public static int ic_file_mode_rar = 2131624031;
  public static int ic_file_mode_zip = 2131624032;
  public static int ic_file_pdf = 2131624033;
  public static int ic_file_txt = 2131624034;
  public static int ic_file_unkown = 2131624035;
  public static int ic_folder_look_nor = 2131624036;
  public static int ic_folder_look_sel = 2131624037;
  public static int ic_font_cqxj = 2131624038;
  public static int ic_font_hksj = 2131624039;
  public static int ic_font_hksz = 2131624040;
  public static int ic_font_hyjt = 2131624041;
  public static int ic_font_pxzs = 2131624042;
  public static int ic_font_syht = 2131624043;
  public static int ic_font_syst = 2131624044;
  public static int ic_font_vip = 2131624045;
  public static int ic_font_xlwk = 2131624046;
  public static int ic_font_xlzk = 2131624047;
  public static int ic_font_yamsyt = 2131624048;
  public static int ic_group_add = 2131624049;
  public static int ic_group_divider = 2131624050;
  public static int ic_group_edit = 2131624051;
  public static int ic_group_icon_nor = 2131624052;
  public static int ic_group_icon_sel = 2131624053;
  public static int ic_group_into = 2131624054;
  public static int ic_group_manage = 2131624055;
  public static int ic_group_mod_edit = 2131624056;
  public static int ic_group_mod_impot = 2131624057;
  public static int ic_group_mod_remove = 2131624058;
  public static int ic_group_mod_rename = 2131624059;
  public static int ic_group_move = 2131624060;
  public static int ic_group_new = 2131624061;
  public static int ic_group_out = 2131624062;
  public static int ic_home = 2131624063;
  public static int ic_import_local = 2131624064;
  public static int ic_import_web = 2131624065;
  public static int ic_import_wifi = 2131624066;
  public static int ic_imports_filter = 2131624067;
  public static int ic_imports_search = 2131624068;
  public static int ic_item_menu = 2131624069;
  /**
   * Like every field here, ic_launcher can be reassigned by any code with access to the class.
   * After such a write, all later reads of it see the new number, and the one-apart sequence no
   * longer holds.
   */
  public static int ic_launcher = 2131624070;
  public static int ic_launcher_round = 2131624071;
  public static int ic_light_eye_done = 2131624072;
  public static int ic_light_eye_open = 2131624073;
  public static int ic_light_system = 2131624074;
  public static int ic_listen_audio = 2131624075;
  public static int ic_login_call = 2131624076;
  public static int ic_login_code = 2131624077;
  public static int ic_logo_circle = 2131624078;
  public static int ic_logo_round = 2131624079;
  public static int ic_mark_as_readed = 2131624080;
  public static int ic_mark_as_reading = 2131624081;
  public static int ic_menu = 2131624082;
  public static int ic_menu_action_next = 2131624083;
  public static int ic_menu_color_done = 2131624084;
  public static int ic_menu_done = 2131624085;
  public static int ic_menu_font_u_nor = 2131624086;
  public static int ic_menu_font_u_sel = 2131624087;
  public static int ic_menu_line_color = 2131624088;
  public static int ic_menu_read_ai_dictionary = 2131624089;
  public static int ic_menu_read_cidi = 2131624090;
  public static int ic_menu_read_copy = 2131624091;
  public static int ic_menu_read_idea = 2131624092;
  public static int ic_menu_read_mark = 2131624093;
  public static int ic_menu_read_mark_sel = 2131624094;
  public static int ic_menu_read_search = 2131624095;
  public static int ic_menu_read_tran = 2131624096;
  public static int ic_menu_read_under = 2131624097;
  public static int ic_menu_read_under_sel = 2131624098;
  public static int ic_menu_read_web = 2131624099;
  public static int ic_menu_wave_color = 2131624100;
  public static int ic_mine_about_us = 2131624101;
  public static int ic_mine_cloud = 2131624102;
  public static int ic_mine_helper = 2131624103;
  public static int ic_mine_listen_time = 2131624104;
  public static int ic_mine_read_over = 2131624105;
  public static int ic_mine_read_records = 2131624106;
  public static int ic_mine_read_time = 2131624107;
  public static int ic_mine_read_wall = 2131624108;
  public static int ic_mine_score = 2131624109;
  public static int ic_mine_setting = 2131624110;
  public static int ic_mine_share = 2131624111;
  /**
   * The month icons follow string order, not calendar order. ic_month_1 is 2131624112, ic_month_10
   * through ic_month_12 take 2131624113 to 2131624115, and ic_month_2 only comes next at
   * 2131624116. Adding month minus one to ic_month_1 therefore lands on the wrong field for every
   * month from 2 on: month 2 gives 2131624113, which is ic_month_10.
   */
  public static int ic_month_1 = 2131624112;
  public static int ic_month_10 = 2131624113;
  public static int ic_month_11 = 2131624114;
  public static int ic_month_12 = 2131624115;
  /**
   * Within the run from ic_month_2 to ic_month_9 alone, the value equals 2131624114 plus the month
   * number. For example, ic_month_5 is 2131624114 + 5 = 2131624119.
   */
  public static int ic_month_2 = 2131624116;
  public static int ic_month_3 = 2131624117;
  public static int ic_month_4 = 2131624118;
  public static int ic_month_5 = 2131624119;
  public static int ic_month_6 = 2131624120;
  public static int ic_month_7 = 2131624121;
  public static int ic_month_8 = 2131624122;
  public static int ic_month_9 = 2131624123;
  public static int ic_more = 2131624124;
  public static int ic_more_column = 2131624125;
  public static int ic_more_down = 2131624126;
  public static int ic_more_edit = 2131624127;
  public static int ic_more_time = 2131624128;
  public static int ic_move_to_group = 2131624129;
  public static int ic_my_favorite = 2131624130;
  public static int ic_open_directory = 2131624131;
  public static int ic_page_next = 2131624132;
  public static int ic_pin_to_top = 2131624133;
  public static int ic_pop_down_nor = 2131624134;
  public static int ic_pop_down_sel = 2131624135;
  public static int ic_qq_login = 2131624136;
  public static int ic_read_audio_pause = 2131624137;
  public static int ic_read_audio_play = 2131624138;
  public static int ic_read_audio_stop = 2131624139;
  public static int ic_read_audio_ting = 2131624140;
  public static int ic_read_content_switch = 2131624141;
  public static int ic_read_idea_edit = 2131624142;
  public static int ic_read_search_title = 2131624143;
  public static int ic_refresh = 2131624144;
  public static int ic_remark_label = 2131624145;
  public static int ic_rename = 2131624146;
  public static int ic_save_to_local = 2131624147;
  public static int ic_search_keyword_expand = 2131624148;
  public static int ic_search_keyword_flod = 2131624149;
  public static int ic_sort_asc = 2131624150;
  public static int ic_tab_cylinder = 2131624151;
  public static int ic_tab_home_nor = 2131624152;
  public static int ic_tab_home_sel = 2131624153;
  public static int ic_tab_mine_nor = 2131624154;
  public static int ic_tab_mine_sel = 2131624155;
  public static int ic_tab_table_nor = 2131624156;
  public static int ic_tab_table_sel = 2131624157;
  public static int ic_task_back_home = 2131624158;
  public static int ic_task_remove_data = 2131624159;
  public static int ic_task_remove_list = 2131624160;
  public static int ic_task_save_local = 2131624161;
  public static int ic_unpin = 2131624162;
  public static int ic_upload_cloud = 2131624163;
  public static int ic_website_add = 2131624164;
  public static int ic_website_default = 2131624165;
  public static int ic_website_favorite = 2131624166;
  public static int ic_website_history = 2131624167;
  public static int ic_wechat_share = 2131624168;
  public static int ic_welcome_mask = 2131624169;
  public static int ic_wifi_import_book = 2131624170;
  /**
   * The image_ and img_ entries come after all the ic_ names. ic_ sorts first because c precedes m
   * at the second character, and image_ precedes img_ because a precedes g at the third. The
   * values keep rising without a break.
   */
  public static int image_cover_default = 2131624171;
  public static int img_login_bg = 2131624172;
  public static int img_network_miss = 2131624173;
  /**
   * skin_version_bg holds the highest value and marks the only jump in the class. It follows
   * img_network_miss (2131624173) at 2131624176, so no field here holds 2131624174 or 2131624175.
   * It is still below the int maximum of 2147483647, with 15859471 to spare.
   */
  public static int skin_version_bg = 2131624176;
}
