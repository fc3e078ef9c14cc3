/*
 * Assigns each named screen layout an int identifier through public static fields, so code can
 * pick a layout by field name rather than by number. The class has no methods or instance state,
 * and anything with access can read or overwrite these class-wide values. Names run in ascending
 * string order and the values rise with them, but they skip ahead in places, so the field count
 * says nothing about the width of the range. Every value, from 2131427356 to 2131427726, is below
 * the lowest drawable value of 2131623938, so the two tables never share a number.
 */
package app.res;

/**
 * Abstract with no abstract methods, so the only effect is to block new LayoutRes(). All members
 * are static and are reached through the class name.
 */
public abstract class LayoutRes {
  /**
   * The activity_ names from here through activity_main take the 31 consecutive values 2131427356
   * to 2131427386.
   */
  public static int activity_about_us = 2131427356;
  /**
   * Not final, so not a constant expression. These values cannot serve as switch case labels, and
   * callers read the field at run time, which means they pick up any value another part of the
   * program has written into it.
   */
  public static int activity_account_safe = 2131427357;
  public static int activity_audio_manager = 2131427358;
  public static int activity_bind_phone = 2131427359;
  public static int activity_book_group = 2131427360;
  public static int activity_book_imports = 2131427361;
  public static int activity_book_label = 2131427362;
  public static int activity_book_search = 2131427363;
  public static int activity_book_unzip = 2131427364;
  public static int activity_book_view = 2131427365;
  public static int activity_book_wall = 2131427366;
  public static int activity_browser = 2131427367;
  public static int activity_calendar = 2131427368;
  public static int activity_cloud_sync = 2131427369;
  public static int activity_cloud_sync_manager = 2131427370;
  public static int activity_corp = 2131427371;
  public static int activity_custom_back_text_color = 2131427372;
  public static int activity_custom_image = 2131427373;
  public static int activity_dev_setting = 2131427374;
  public static int activity_download_task = 2131427375;
  public static int activity_ebook_mode = 2131427376;
  public static int activity_evn_path = 2131427377;
  public static int activity_external_book_open = 2131427378;
  public static int activity_home = 2131427379;
  public static int activity_idea_edit = 2131427380;
  public static int activity_input_content = 2131427381;
  public static int activity_log_info = 2131427382;
  public static int activity_login_code = 2131427383;
  public static int activity_login_home = 2131427384;
  public static int activity_login_miss = 2131427385;
  public static int activity_main = 2131427386;
  /**
   * The run breaks here. activity_main is 2131427386 and activity_my_favorite is 2131427389, so no
   * field holds 2131427387 or 2131427388. Code that steps through layouts by adding one to a value
   * cannot assume each step lands on a field.
   */
  public static int activity_my_favorite = 2131427389;
  public static int activity_open_source_licenses = 2131427390;
  public static int activity_pdf_epub = 2131427391;
  public static int activity_read_content = 2131427392;
  public static int activity_search_content = 2131427393;
  public static int activity_search_notebook = 2131427394;
  public static int activity_setting = 2131427395;
  public static int activity_sync_test = 2131427396;
  public static int activity_theme = 2131427397;
  public static int activity_translate_package = 2131427398;
  public static int activity_url_import = 2131427399;
  public static int activity_user_info = 2131427400;
  public static int activity_view_pdf = 2131427401;
  public static int activity_web_content = 2131427402;
  public static int activity_web_help = 2131427403;
  public static int activity_web_view_iamge = 2131427404;
  public static int activity_website = 2131427405;
  public static int activity_website_history = 2131427406;
  public static int activity_wifi_transfer = 2131427407;
  public static int activity_wxentry = 2131427408;
  /**
   * 2131427409 is skipped between activity_wxentry (2131427408) and alert_dialog (2131427410). The
   * activity_ names come before alert_dialog because c sorts below l at the second character.
   */
  public static int alert_dialog = 2131427410;
  public static int auto_content_dialog = 2131427411;
  public static int chapter_bottom_dialog = 2131427412;
  public static int click_area_config_dialog = 2131427413;
  /**
   * custom_cover_dialog jumps from 2131427413 to 2131427424, skipping ten values.
   * dialog_alert_permission on the next line jumps again to 2131427441, skipping sixteen more.
   */
  public static int custom_cover_dialog = 2131427424;
  /**
   * From here through dialog_font_select_bottom, the dialog_ names take 20 consecutive values
   * ending at 2131427460.
   */
  public static int dialog_alert_permission = 2131427441;
  public static int dialog_back_and_text_color = 2131427442;
  /**
   * dialog_back_and_text_color (2131427442) sorts before dialog_background_bottom (2131427443)
   * because the underscore after back has a lower character code than g.
   */
  public static int dialog_background_bottom = 2131427443;
  public static int dialog_book_action = 2131427444;
  public static int dialog_book_delete = 2131427445;
  public static int dialog_book_details_alert = 2131427446;
  public static int dialog_book_download = 2131427447;
  public static int dialog_book_group = 2131427448;
  public static int dialog_book_group_manager = 2131427449;
  public static int dialog_book_group_more = 2131427450;
  public static int dialog_book_selelct = 2131427451;
  public static int dialog_book_website_group = 2131427452;
  public static int dialog_book_website_group_manage = 2131427453;
  public static int dialog_bottom_confirm = 2131427454;
  public static int dialog_color_select = 2131427455;
  public static int dialog_config_layout = 2131427456;
  public static int dialog_content_edit = 2131427457;
  public static int dialog_content_idea = 2131427458;
  public static int dialog_dict_alert = 2131427459;
  public static int dialog_font_select_bottom = 2131427460;
  /**
   * Three values, 2131427461 to 2131427463, are skipped before dialog_header_footer. Four more,
   * 2131427466 to 2131427469, are skipped before dialog_imports two lines down.
   */
  public static int dialog_header_footer = 2131427464;
  public static int dialog_header_footer_choice = 2131427465;
  public static int dialog_imports = 2131427470;
  public static int dialog_loading_alert = 2131427471;
  public static int dialog_menu = 2131427472;
  public static int dialog_open_cloud_sync = 2131427473;
  public static int dialog_page_anim_bottom = 2131427474;
  public static int dialog_pdf_crop = 2131427475;
  public static int dialog_pdf_setting_bottom = 2131427476;
  public static int dialog_picker_select = 2131427477;
  public static int dialog_qr_code = 2131427478;
  public static int dialog_quiet_dir_alert = 2131427479;
  public static int dialog_read_time_day = 2131427480;
  public static int dialog_setting_bottom = 2131427481;
  public static int dialog_translate_alert = 2131427482;
  public static int dialog_tts_custom_time = 2131427483;
  public static int dialog_tts_more_settings = 2131427484;
  public static int dialog_tts_speed = 2131427485;
  public static int dialog_tts_timer = 2131427486;
  public static int edit_book_name_dialog = 2131427487;
  public static int edit_content_dialog = 2131427488;
  public static int edit_quiet_dialog = 2131427489;
  public static int edit_website_dialog = 2131427490;
  /**
   * Single skipped values appear around the fragment_ names: 2131427491 before this line,
   * 2131427499 before fragment_mine and 2131427502 before fragment_read_time.
   */
  public static int fragment_auto_imports = 2131427492;
  public static int fragment_book = 2131427493;
  public static int fragment_book_list = 2131427494;
  public static int fragment_bookmark = 2131427495;
  public static int fragment_chapters = 2131427496;
  public static int fragment_download_task = 2131427497;
  public static int fragment_home = 2131427498;
  public static int fragment_mine = 2131427500;
  public static int fragment_notebook = 2131427501;
  public static int fragment_read_time = 2131427503;
  public static int fragment_theme_list = 2131427504;
  public static int image_preview_alert = 2131427506;
  /**
   * From import_progress_alert at 2131427509 through layout_title_bar at 2131427608, the values
   * run without a break across 100 consecutive numbers covering the item_ and layout_ fields.
   */
  public static int import_progress_alert = 2131427509;
  public static int item_action = 2131427510;
  public static int item_auto_color = 2131427511;
  public static int item_book_action_grid = 2131427512;
  public static int item_book_details = 2131427513;
  public static int item_book_group = 2131427514;
  public static int item_book_group_manager = 2131427515;
  public static int item_book_group_view = 2131427516;
  public static int item_book_home = 2131427517;
  public static int item_book_imports = 2131427518;
  public static int item_book_modes = 2131427519;
  public static int item_book_notebook = 2131427520;
  public static int item_book_records = 2131427521;
  public static int item_book_search = 2131427522;
  /**
   * item_bookmark (2131427523) follows item_book_search (2131427522) because the underscore after
   * book sorts below m.
   */
  public static int item_bookmark = 2131427523;
  public static int item_bookshelf_content = 2131427524;
  public static int item_calendar_content = 2131427525;
  public static int item_calendar_empty = 2131427526;
  public static int item_calendar_label = 2131427527;
  public static int item_calendar_read = 2131427528;
  public static int item_calendar_remark = 2131427529;
  public static int item_calendar_sort = 2131427530;
  public static int item_chapter_list = 2131427531;
  public static int item_click_area_action = 2131427532;
  public static int item_click_area_cell = 2131427533;
  public static int item_cloud_desc = 2131427534;
  public static int item_cloud_sync_manager = 2131427535;
  public static int item_custom_color = 2131427536;
  public static int item_debug_log_file = 2131427537;
  public static int item_dev_setting = 2131427538;
  public static int item_dialog_book_select = 2131427539;
  public static int item_dialog_menu = 2131427540;
  public static int item_dir_step = 2131427541;
  public static int item_download_task = 2131427542;
  public static int item_env_path = 2131427543;
  public static int item_fillet_text = 2131427544;
  public static int item_font_custom = 2131427545;
  public static int item_font_select = 2131427546;
  public static int item_header_footer_choice = 2131427547;
  public static int item_heat_map_data = 2131427548;
  public static int item_heat_map_year = 2131427549;
  public static int item_home_times = 2131427550;
  public static int item_home_week_tab = 2131427551;
  public static int item_icon_name_color_action = 2131427552;
  public static int item_imports_mode = 2131427553;
  public static int item_imports_sort = 2131427554;
  public static int item_keyword_expand = 2131427555;
  public static int item_language_package = 2131427556;
  public static int item_menu_action = 2131427557;
  public static int item_menu_item = 2131427558;
  public static int item_menu_line_color = 2131427559;
  public static int item_menu_line_model = 2131427560;
  public static int item_menu_model = 2131427561;
  public static int item_mine_options = 2131427562;
  public static int item_more_color = 2131427563;
  public static int item_more_settings = 2131427564;
  public static int item_my_favorite = 2131427565;
  public static int item_page_anim = 2131427566;
  public static int item_quiet_layout = 2131427567;
  public static int item_read_complete = 2131427568;
  public static int item_search_content = 2131427569;
  public static int item_setting_back_color = 2131427570;
  public static int item_sync_test = 2131427571;
  public static int item_theme_list = 2131427572;
  public static int item_theme_setting = 2131427573;
  public static int item_translate_item = 2131427574;
  public static int item_user_info = 2131427575;
  public static int item_wall_more = 2131427576;
  public static int item_website = 2131427577;
  public static int item_website_favorite = 2131427578;
  public static int item_website_group = 2131427579;
  public static int item_website_group_into = 2131427580;
  public static int item_website_group_manage = 2131427581;
  public static int item_week_day_month = 2131427582;
  public static int item_year_month = 2131427583;
  /**
   * layout_audio_control continues directly from item_year_month: 2131427583 plus one gives
   * 2131427584.
   */
  public static int layout_audio_control = 2131427584;
  public static int layout_book_dialog_root = 2131427585;
  public static int layout_calendar_menu = 2131427586;
  public static int layout_default_holder = 2131427587;
  public static int layout_four_cover = 2131427588;
  public static int layout_holder_empty = 2131427589;
  public static int layout_holder_error = 2131427590;
  public static int layout_holder_loading = 2131427591;
  public static int layout_holder_no_network = 2131427592;
  public static int layout_holder_nonet_top = 2131427593;
  public static int layout_load_more = 2131427594;
  public static int layout_net_miss = 2131427595;
  public static int layout_num_option = 2131427596;
  public static int layout_read_book = 2131427597;
  public static int layout_read_complete = 2131427598;
  public static int layout_read_guide = 2131427599;
  public static int layout_read_overlay = 2131427600;
  public static int layout_read_popup = 2131427601;
  public static int layout_read_stack = 2131427602;
  public static int layout_search = 2131427603;
  public static int layout_setting_back_color = 2131427604;
  public static int layout_setting_bottom_more = 2131427605;
  public static int layout_setting_font_style = 2131427606;
  public static int layout_show_link = 2131427607;
  public static int layout_title_bar = 2131427608;
  /**
   * After layout_title_bar (2131427608) the gaps widen. more_setting_dialog is 2131427630, with 21
   * values skipped, and notebook_bottom_dialog on the next line is 2131427663, with 32 more
   * skipped.
   */
  public static int more_setting_dialog = 2131427630;
  public static int notebook_bottom_dialog = 2131427663;
  /**
   * popup_menu (2131427680) and popup_menu_common (2131427681) are adjacent, and
   * read_progress_dialog then jumps to 2131427698.
   */
  public static int popup_menu = 2131427680;
  public static int popup_menu_common = 2131427681;
  public static int read_progress_dialog = 2131427698;
  /**
   * toast_center and toast_download_done take 2131427705 and 2131427706. version_dailog then skips
   * nine values to reach 2131427716.
   */
  public static int toast_center = 2131427705;
  public static int toast_download_done = 2131427706;
  public static int version_dailog = 2131427716;
  public static int view_switch_text = 2131427717;
  public static int web_cover_dialog = 2131427718;
  /**
   * widget_layout_preset_segment skips six values after web_cover_dialog (2131427718) to reach
   * 2131427725.
   */
  public static int widget_layout_preset_segment = 2131427725;
  /**
   * zs_recycler_header holds the highest value, 2131427726. The span from 2131427356 to 2131427726
   * covers 371 numbers, but there are only 223 fields, so 148 numbers in that span belong to no
   * field here.
   */
  public static int zs_recycler_header = 2131427726;
}
