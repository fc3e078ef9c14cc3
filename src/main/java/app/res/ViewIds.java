/*
 * Holds a flat table of named int ids as public static fields on one class, with no methods and no
 * logic. Other code reads a value by name, such as ViewIds.btn_ok, then compares it or passes it
 * on. The names are listed in character-code order, and in the traced runs below the values rise
 * in the same order, with occasional gaps. No field is final, so callers read each value at run
 * time rather than having it copied in at compile time. Any assignment to a field is seen by every
 * later reader in the process.
 */
package app.res;

/**
 * The class is abstract but declares no abstract members, so it cannot be created with new. It
 * needs no instance anyway, because every member is static. A subclass would reach these same
 * static fields rather than copies, so assigning through a subclass name still changes the value
 * all other readers see.
 */
public abstract class ViewIds {
    /**
     * This is the first and lowest value in the table, 2131230815. Names sort by character code,
     * and '_' (95) sorts below 'p' (112), so ap_book_listen comes before appBarLayout. That is why
     * the next value, 2131230816, belongs to appBarLayout.
     */
    public static int ap_book_listen = 2131230815;
    public static int appBarLayout = 2131230816;
    /**
     * There is a gap here: appBarLayout holds 2131230816 and as_back_alpha holds 2131230819, so
     * 2131230817 and 2131230818 have no name in this class. Because such gaps exist, one id cannot
     * be derived by adding an offset to another. Each id must be read from its own field.
     */
    public static int as_back_alpha = 2131230819;
    public static int as_color_alpha = 2131230820;
    public static int as_color_light = 2131230821;
    public static int as_color_slide = 2131230822;
    public static int as_text_slide = 2131230823;
    /**
     * The neighbouring values also skip. audio_bubble_container is 2131230825, two above
     * as_text_slide's 2131230823, and av_anim jumps to 2131230831. Only the relative order of
     * names is matched by the values; the step between neighbours varies.
     */
    public static int audio_bubble_container = 2131230825;
    public static int av_anim = 2131230831;
    public static int bar_line_spacing = 2131230834;
    public static int bar_page_horizontal = 2131230835;
    public static int bar_page_vertical = 2131230836;
    public static int bar_paragraph_spacing = 2131230837;
    public static int bar_speed = 2131230838;
    /**
     * barrier2 sorts after bar_speed because "bar_" and "barr" first differ at '_' (95) and 'r'
     * (114). Its value, 2131230840, skips 2131230839 after bar_speed's 2131230838.
     */
    public static int barrier2 = 2131230840;
    public static int book_layout = 2131230847;
    public static int bottom_nav = 2131230849;
    /**
     * btnCopy comes before btn_add because uppercase 'C' (67) sorts below '_' (95). The values
     * follow: 2131230857, then 2131230858. The same rule places ivClose, tvApply and the other
     * camel-case names ahead of the underscore names that share their start.
     */
    public static int btnCopy = 2131230857;
    /**
     * The btn_ run from here to btn_wechat_share is unbroken: 48 fields hold 2131230858 through
     * 2131230905, one value apiece. Even so, a button's id is not its position in this run plus a
     * base, because nothing keeps that base fixed.
     */
    public static int btn_add = 2131230858;
    public static int btn_audio_play = 2131230859;
    public static int btn_auto_exit = 2131230860;
    public static int btn_auto_main_menu = 2131230861;
    public static int btn_auto_scroll = 2131230862;
    public static int btn_auto_slides = 2131230863;
    public static int btn_back = 2131230864;
    public static int btn_back_progress = 2131230865;
    public static int btn_ca = 2131230866;
    public static int btn_cancel = 2131230867;
    public static int btn_close = 2131230868;
    public static int btn_cloud_down = 2131230869;
    public static int btn_delete = 2131230870;
    public static int btn_download_fail = 2131230871;
    public static int btn_folder_filter = 2131230872;
    public static int btn_goto_net = 2131230873;
    public static int btn_history = 2131230874;
    public static int btn_import = 2131230875;
    public static int btn_import_book = 2131230876;
    public static int btn_import_submit = 2131230877;
    public static int btn_login_code = 2131230878;
    public static int btn_login_other = 2131230879;
    public static int btn_login_service = 2131230880;
    public static int btn_login_submit = 2131230881;
    public static int btn_logout = 2131230882;
    public static int btn_mark_finished = 2131230883;
    public static int btn_my_favorite = 2131230884;
    /**
     * Since btn_ok and every other field here is not final, it is not a constant expression in
     * Java. It therefore cannot be used as a case label in a switch or as an annotation element
     * value; comparisons must use if and ==.
     */
    public static int btn_ok = 2131230885;
    public static int btn_open_cloud_sync = 2131230886;
    public static int btn_open_directory = 2131230887;
    public static int btn_over_retry = 2131230888;
    public static int btn_read_out = 2131230889;
    public static int btn_reload = 2131230890;
    public static int btn_rename = 2131230891;
    public static int btn_retry = 2131230892;
    public static int btn_save = 2131230893;
    public static int btn_save_local = 2131230894;
    public static int btn_save_to_local = 2131230895;
    public static int btn_submit = 2131230896;
    public static int btn_theme_add = 2131230897;
    public static int btn_theme_custom = 2131230898;
    public static int btn_url_download = 2131230899;
    public static int btn_website_add = 2131230900;
    public static int btn_website_favorite = 2131230901;
    public static int btn_website_favorited = 2131230902;
    public static int btn_wechat_login = 2131230903;
    public static int btn_wechat_qrcode_login = 2131230904;
    public static int btn_wechat_share = 2131230905;
    /**
     * catalog_scrollbar, at 2131230916, sits ten above btn_wechat_share's 2131230905. It also
     * differs from fast_scrollbar (2131231071) further down, so code that looks up a scrollbar
     * must name the exact field it wants.
     */
    public static int catalog_scrollbar = 2131230916;
    public static int cb_chapter_check = 2131230917;
    public static int chart_time = 2131230926;
    public static int cl_body = 2131230933;
    public static int cl_bookmark_body = 2131230934;
    public static int cl_content = 2131230935;
    public static int cl_default = 2131230936;
    public static int cl_note_action = 2131230937;
    public static int cl_title_root = 2131230938;
    public static int click_area_cell = 2131230941;
    public static int click_area_root = 2131230942;
    public static int collapse_toolbar = 2131230948;
    /**
     * container (2131230956) and content (2131230957) are adjacent, distinct values. Passing one
     * where the other is meant yields a different id rather than any error.
     */
    public static int container = 2131230956;
    public static int content = 2131230957;
    /**
     * cover1 through cover4 hold 2131230966 through 2131230969, and cover_stack follows at
     * 2131230970 because digits (48 to 57) sort below '_' (95). The digit in each name is not an
     * offset: cover3 is 2131230968, not a base plus 3.
     */
    public static int cover1 = 2131230966;
    public static int cover2 = 2131230967;
    public static int cover3 = 2131230968;
    public static int cover4 = 2131230969;
    public static int cover_stack = 2131230970;
    public static int cp_color_back = 2131230971;
    public static int cp_color_body = 2131230972;
    public static int cp_color_text = 2131230973;
    /**
     * cropBoard and cropRoot follow cp_color_text because "cr" sorts after "cp". The values jump
     * from 2131230973 to 2131230983, leaving nine values without a name here.
     */
    public static int cropBoard = 2131230983;
    public static int cropRoot = 2131230984;
    public static int cs_color_view = 2131230985;
    public static int csv_back_color = 2131230986;
    public static int csv_menu_color = 2131230987;
    public static int csv_more_color = 2131230988;
    public static int custom_web_view = 2131230992;
    public static int cv_book_icon = 2131230994;
    public static int cv_content = 2131230995;
    public static int cv_download = 2131230996;
    public static int cv_link_content = 2131230997;
    public static int cv_progress_root = 2131230998;
    public static int cv_search_bottom = 2131230999;
    public static int cv_theme_body = 2131231000;
    /**
     * dialog_bg_id stands alone at 2131231014, and the next field, et_cloud_content, starts 40
     * higher at 2131231054.
     */
    public static int dialog_bg_id = 2131231014;
    /**
     * The et_ run is unbroken: 13 fields, from here to et_url_content, hold 2131231054 through
     * 2131231066. et_name (2131231062) is a different value from name, iv_name and tv_name further
     * down, even though the names overlap.
     */
    public static int et_cloud_content = 2131231054;
    public static int et_content = 2131231055;
    public static int et_content_call = 2131231056;
    public static int et_content_code = 2131231057;
    public static int et_content_edit = 2131231058;
    public static int et_content_space = 2131231059;
    public static int et_edit_body = 2131231060;
    public static int et_group = 2131231061;
    public static int et_name = 2131231062;
    public static int et_path = 2131231063;
    public static int et_search = 2131231064;
    public static int et_search_edit = 2131231065;
    public static int et_url_content = 2131231066;
    public static int fast_scrollbar = 2131231071;
    /**
     * The fl_ run from here to fl_wall_dialog is unbroken: 25 fields hold 2131231082 through
     * 2131231106.
     */
    public static int fl_alert_auth = 2131231082;
    public static int fl_chapter_arrow = 2131231083;
    public static int fl_chapter_title = 2131231084;
    public static int fl_content = 2131231085;
    public static int fl_content_sort = 2131231086;
    public static int fl_dialog = 2131231087;
    public static int fl_dialog_root = 2131231088;
    public static int fl_empty = 2131231089;
    public static int fl_font_custom = 2131231090;
    public static int fl_head = 2131231091;
    public static int fl_holder = 2131231092;
    public static int fl_imports_done = 2131231093;
    public static int fl_keyword_container = 2131231094;
    public static int fl_listen_dialog_host = 2131231095;
    public static int fl_next = 2131231096;
    public static int fl_page_down = 2131231097;
    public static int fl_prev = 2131231098;
    public static int fl_preview = 2131231099;
    public static int fl_setting_auto_read = 2131231100;
    public static int fl_setting_more_option = 2131231101;
    public static int fl_setting_page_anim = 2131231102;
    public static int fl_switch_image = 2131231103;
    public static int fl_title_content = 2131231104;
    public static int fl_version_head = 2131231105;
    public static int fl_wall_dialog = 2131231106;
    public static int flexbox_keywords = 2131231109;
    /**
     * flow sorts after flexbox_keywords because "fle" comes before "flo". Its value, 2131231112,
     * is three above flexbox_keywords' 2131231109.
     */
    public static int flow = 2131231112;
    public static int fragment_container = 2131231115;
    public static int fsv_font = 2131231118;
    public static int grid_click_area = 2131231128;
    /**
     * group, group2 and group_body sort in that order because the end of a name sorts first, and
     * '2' (50) sorts below '_' (95). They take 2131231129, 2131231130 and 2131231131.
     */
    public static int group = 2131231129;
    public static int group2 = 2131231130;
    public static int group_body = 2131231131;
    public static int group_cover = 2131231132;
    /**
     * guide_center sorts ahead of guideline4 because '_' (95) is below 'l' (108). Their values are
     * 2131231136 and 2131231137.
     */
    public static int guide_center = 2131231136;
    public static int guideline4 = 2131231137;
    public static int hv_default_holder = 2131231152;
    /**
     * ic_clear_text (2131231153) and iv_clear_text (2131231231) differ only in one letter of their
     * names but hold unrelated values. A typo between them compiles and quietly selects the other
     * id.
     */
    public static int ic_clear_text = 2131231153;
    public static int ic_read_done = 2131231154;
    public static int ic_title_name = 2131231155;
    public static int icon = 2131231156;
    public static int icon_done = 2131231157;
    public static int image_cover = 2131231165;
    public static int img_preview_root = 2131231172;
    public static int import_overlay = 2131231177;
    /**
     * ivClose (2131231187) precedes the iv_ run because uppercase sorts below '_'. It holds a
     * different value from iv_close (2131231236).
     */
    public static int ivClose = 2131231187;
    /**
     * The iv_ run spans 171 fields, from here to iv_web_more (2131231188 through 2131231359). That
     * is 172 values, with one unnamed, at iv_url_clear below.
     */
    public static int iv_action_icon = 2131231188;
    public static int iv_add_group = 2131231189;
    public static int iv_add_local = 2131231190;
    public static int iv_add_voice_next = 2131231191;
    public static int iv_alert_auth = 2131231192;
    /**
     * iv_alert_auth and iv_alert_auth2 hold 2131231192 and 2131231193. The trailing 2 sorts after
     * the end of the shorter name, so the suffixed field is always the higher of this pair.
     */
    public static int iv_alert_auth2 = 2131231193;
    public static int iv_arrow = 2131231194;
    public static int iv_audio_bg = 2131231195;
    public static int iv_audio_catalog = 2131231196;
    public static int iv_audio_close = 2131231197;
    public static int iv_audio_cover = 2131231198;
    public static int iv_audio_engine_next = 2131231199;
    public static int iv_audio_forward = 2131231200;
    public static int iv_audio_listen = 2131231201;
    public static int iv_audio_next = 2131231202;
    public static int iv_audio_play = 2131231203;
    public static int iv_audio_prev = 2131231204;
    public static int iv_audio_rewind = 2131231205;
    public static int iv_audio_source = 2131231206;
    public static int iv_audio_speed = 2131231207;
    public static int iv_audio_timer = 2131231208;
    public static int iv_back = 2131231209;
    public static int iv_back_backs = 2131231210;
    public static int iv_back_custom = 2131231211;
    public static int iv_back_night = 2131231212;
    public static int iv_book = 2131231213;
    public static int iv_book_check = 2131231214;
    public static int iv_book_cover = 2131231215;
    public static int iv_book_icon = 2131231216;
    public static int iv_book_remove = 2131231217;
    public static int iv_book_week = 2131231218;
    public static int iv_calendar_done = 2131231219;
    public static int iv_calendar_goto = 2131231220;
    /**
     * iv_calender_heat and iv_calender_sort are spelled differently from iv_calendar_done and
     * iv_calendar_goto above them. Code must use each spelling exactly as declared, and the
     * difference moves these two after iv_calendar_goto in sort order.
     */
    public static int iv_calender_heat = 2131231221;
    public static int iv_calender_sort = 2131231222;
    public static int iv_catalog = 2131231223;
    public static int iv_catalog_cover = 2131231224;
    public static int iv_catalog_sort = 2131231225;
    public static int iv_chapter_desc = 2131231226;
    public static int iv_chapter_down = 2131231227;
    public static int iv_check = 2131231228;
    public static int iv_checked = 2131231229;
    public static int iv_clear = 2131231230;
    public static int iv_clear_text = 2131231231;
    public static int iv_click_area_action_done = 2131231232;
    public static int iv_click_area_action_icon = 2131231233;
    public static int iv_click_area_close = 2131231234;
    public static int iv_click_area_icon = 2131231235;
    public static int iv_close = 2131231236;
    public static int iv_cloud_check = 2131231237;
    public static int iv_cloud_cover = 2131231238;
    public static int iv_collapse = 2131231239;
    public static int iv_color_clear = 2131231240;
    public static int iv_color_close = 2131231241;
    public static int iv_color_view = 2131231242;
    public static int iv_content_clear = 2131231243;
    public static int iv_content_icon = 2131231244;
    public static int iv_cover = 2131231245;
    public static int iv_delete = 2131231246;
    public static int iv_desc = 2131231247;
    public static int iv_details_head = 2131231248;
    public static int iv_divider = 2131231249;
    public static int iv_done = 2131231250;
    public static int iv_down_done = 2131231251;
    public static int iv_down_icon = 2131231252;
    public static int iv_download = 2131231253;
    public static int iv_edit = 2131231254;
    public static int iv_edit_cancel = 2131231255;
    public static int iv_empty = 2131231256;
    public static int iv_empty_hint = 2131231257;
    public static int iv_expand = 2131231258;
    public static int iv_font_add = 2131231259;
    public static int iv_font_help = 2131231260;
    public static int iv_group = 2131231261;
    public static int iv_group_new = 2131231262;
    public static int iv_holder_top = 2131231263;
    public static int iv_home = 2131231264;
    public static int iv_icon = 2131231265;
    public static int iv_idea_copy = 2131231266;
    public static int iv_idea_edit = 2131231267;
    public static int iv_idea_move = 2131231268;
    public static int iv_imports_done = 2131231269;
    public static int iv_imports_icon = 2131231270;
    public static int iv_imports_next = 2131231271;
    public static int iv_info_body = 2131231272;
    public static int iv_info_book_cover = 2131231273;
    public static int iv_info_head = 2131231274;
    public static int iv_lang_down = 2131231275;
    public static int iv_lang_icon = 2131231276;
    public static int iv_lang_move = 2131231277;
    public static int iv_link_details = 2131231278;
    public static int iv_listen_close = 2131231279;
    public static int iv_listen_icon = 2131231280;
    public static int iv_listen_play = 2131231281;
    public static int iv_loading = 2131231282;
    public static int iv_login_agreement_check = 2131231283;
    public static int iv_login_auth = 2131231284;
    public static int iv_login_qq = 2131231285;
    public static int iv_logo = 2131231286;
    public static int iv_menu = 2131231287;
    public static int iv_menu_add = 2131231288;
    public static int iv_menu_done = 2131231289;
    public static int iv_menu_font = 2131231290;
    public static int iv_menu_icon = 2131231291;
    public static int iv_menu_last = 2131231292;
    public static int iv_menu_line = 2131231293;
    public static int iv_menu_more = 2131231294;
    public static int iv_menu_next = 2131231295;
    public static int iv_mine_icon = 2131231296;
    public static int iv_mine_next = 2131231297;
    public static int iv_mode_done = 2131231298;
    public static int iv_more = 2131231299;
    public static int iv_more_desc = 2131231300;
    public static int iv_more_done = 2131231301;
    public static int iv_more_icon = 2131231302;
    public static int iv_name = 2131231303;
    public static int iv_next = 2131231304;
    public static int iv_open_menu = 2131231305;
    public static int iv_open_next = 2131231306;
    public static int iv_open_prev = 2131231307;
    public static int iv_option_next = 2131231308;
    public static int iv_options_icon = 2131231309;
    public static int iv_page_done = 2131231310;
    public static int iv_page_last = 2131231311;
    public static int iv_page_next = 2131231312;
    public static int iv_path = 2131231313;
    public static int iv_prev = 2131231314;
    public static int iv_qr_code = 2131231315;
    public static int iv_quiet_del = 2131231316;
    public static int iv_read_aloud = 2131231317;
    public static int iv_read_down = 2131231318;
    public static int iv_read_eye_mode = 2131231319;
    public static int iv_read_font_size = 2131231320;
    public static int iv_read_image = 2131231321;
    public static int iv_read_mode = 2131231322;
    public static int iv_read_next = 2131231323;
    public static int iv_read_progress = 2131231324;
    public static int iv_read_setting = 2131231325;
    public static int iv_read_tops = 2131231326;
    public static int iv_refresh = 2131231327;
    public static int iv_search_icon = 2131231328;
    public static int iv_select = 2131231329;
    public static int iv_select_all = 2131231330;
    public static int iv_sort_done = 2131231331;
    public static int iv_sort_icon = 2131231332;
    public static int iv_step_next = 2131231333;
    public static int iv_task_edit = 2131231334;
    public static int iv_task_icon = 2131231335;
    public static int iv_task_more = 2131231336;
    public static int iv_task_play = 2131231337;
    public static int iv_task_remove_list = 2131231338;
    public static int iv_task_save_local = 2131231339;
    public static int iv_theme_edit = 2131231340;
    public static int iv_theme_icon = 2131231341;
    public static int iv_theme_move = 2131231342;
    public static int iv_time_edit = 2131231343;
    public static int iv_title_back = 2131231344;
    public static int iv_title_bg = 2131231345;
    public static int iv_title_filter = 2131231346;
    public static int iv_title_menu = 2131231347;
    public static int iv_title_right = 2131231348;
    public static int iv_title_search = 2131231349;
    public static int iv_trans_icon = 2131231350;
    /**
     * Here the iv_ run skips: iv_trans_icon is 2131231350 and iv_url_clear is 2131231352, so
     * 2131231351 has no name in this class.
     */
    public static int iv_url_clear = 2131231352;
    public static int iv_user_copy = 2131231353;
    public static int iv_user_icon = 2131231354;
    public static int iv_user_next = 2131231355;
    public static int iv_version_close = 2131231356;
    public static int iv_version_head_bg = 2131231357;
    public static int iv_web_icon = 2131231358;
    public static int iv_web_more = 2131231359;
    /**
     * lav_anim and lav_import_anim hold 2131231365 and 2131231366, a jump of six from
     * iv_web_more's 2131231359.
     */
    public static int lav_anim = 2131231365;
    public static int lav_import_anim = 2131231366;
    /**
     * The layout_ names are not contiguous. layout_add_voice is 2131231369, while
     * layout_audio_controls is 2131231371. Further on, layout_notebook_tabs is 2131231389 and
     * layout_status is 2131231392, skipping two values.
     */
    public static int layout_action_bar = 2131231368;
    public static int layout_add_voice = 2131231369;
    public static int layout_audio_controls = 2131231371;
    public static int layout_audio_footer = 2131231372;
    public static int layout_audio_options = 2131231373;
    public static int layout_back = 2131231374;
    public static int layout_book_actions = 2131231375;
    public static int layout_book_card = 2131231376;
    public static int layout_bottom = 2131231377;
    public static int layout_complete = 2131231378;
    public static int layout_data = 2131231379;
    public static int layout_done = 2131231380;
    public static int layout_follow_page = 2131231381;
    public static int layout_font = 2131231382;
    public static int layout_mark_finished_snack = 2131231383;
    public static int layout_menu_bottom = 2131231384;
    public static int layout_mix_audio = 2131231385;
    public static int layout_more = 2131231386;
    public static int layout_net_miss = 2131231387;
    public static int layout_note_stats = 2131231388;
    public static int layout_notebook_tabs = 2131231389;
    public static int layout_status = 2131231392;
    /**
     * line_1 and line_2 are 2131231399 and 2131231400. The digit suffix is part of the name only,
     * so line_2 is not line_1 plus a row count.
     */
    public static int line_1 = 2131231399;
    public static int line_2 = 2131231400;
    public static int line_bottom = 2131231401;
    public static int line_list = 2131231402;
    /**
     * The ll_ run from here to ll_wall_year is unbroken: 139 fields hold 2131231406 through
     * 2131231544.
     */
    public static int ll_action = 2131231406;
    public static int ll_action_bar = 2131231407;
    public static int ll_action_del = 2131231408;
    public static int ll_action_download = 2131231409;
    public static int ll_action_layout = 2131231410;
    public static int ll_action_save = 2131231411;
    public static int ll_add_website = 2131231412;
    /**
     * ll_alert_auth and ll_alert_auth2 (2131231413, 2131231414) follow the same order as their iv_
     * and tv_ counterparts. They share no value with them, so each kind of name needs its own
     * field.
     */
    public static int ll_alert_auth = 2131231413;
    public static int ll_alert_auth2 = 2131231414;
    public static int ll_alert_bot = 2131231415;
    public static int ll_app_version = 2131231416;
    public static int ll_audio_bg = 2131231417;
    public static int ll_audio_catalog = 2131231418;
    public static int ll_audio_engine = 2131231419;
    public static int ll_audio_source = 2131231420;
    public static int ll_audio_speed = 2131231421;
    public static int ll_audio_text = 2131231422;
    public static int ll_audio_timer = 2131231423;
    public static int ll_batch_download = 2131231424;
    public static int ll_batch_save = 2131231425;
    public static int ll_body = 2131231426;
    public static int ll_book_action = 2131231427;
    public static int ll_book_reading = 2131231428;
    public static int ll_book_sort = 2131231429;
    public static int ll_bottom = 2131231430;
    public static int ll_bottom_bar = 2131231431;
    public static int ll_calender_date = 2131231432;
    public static int ll_calender_root = 2131231433;
    public static int ll_card = 2131231434;
    public static int ll_catalog_loading = 2131231435;
    public static int ll_catalog_sort = 2131231436;
    public static int ll_center_body = 2131231437;
    public static int ll_chapter_desc = 2131231438;
    public static int ll_chapter_item = 2131231439;
    public static int ll_chapter_root = 2131231440;
    public static int ll_choices = 2131231441;
    public static int ll_click_actions = 2131231442;
    public static int ll_click_area_card = 2131231443;
    public static int ll_click_area_close = 2131231444;
    public static int ll_cloud_sync_disclaimer = 2131231445;
    public static int ll_cloud_sync_management = 2131231446;
    public static int ll_color_action = 2131231447;
    public static int ll_content = 2131231448;
    public static int ll_content_root = 2131231449;
    public static int ll_copy = 2131231450;
    public static int ll_custom_line_paragraph = 2131231451;
    public static int ll_custom_page_margin = 2131231452;
    public static int ll_delete_books = 2131231453;
    public static int ll_download_action = 2131231454;
    public static int ll_edit = 2131231455;
    public static int ll_empty = 2131231456;
    public static int ll_error = 2131231457;
    public static int ll_font_add = 2131231458;
    public static int ll_font_data = 2131231459;
    public static int ll_font_empty = 2131231460;
    public static int ll_group = 2131231461;
    public static int ll_group_del = 2131231462;
    public static int ll_group_new = 2131231463;
    public static int ll_hide_imported = 2131231464;
    public static int ll_hint = 2131231465;
    public static int ll_imports_all = 2131231466;
    public static int ll_imports_look = 2131231467;
    public static int ll_info_body = 2131231468;
    public static int ll_info_book = 2131231469;
    public static int ll_input_layout = 2131231470;
    public static int ll_lang_desc = 2131231471;
    public static int ll_lang_open = 2131231472;
    public static int ll_layout_sort = 2131231473;
    public static int ll_layout_year = 2131231474;
    public static int ll_link_content = 2131231475;
    public static int ll_link_details = 2131231476;
    public static int ll_listen_root = 2131231477;
    public static int ll_loading = 2131231478;
    public static int ll_local_body = 2131231479;
    public static int ll_local_keys = 2131231480;
    public static int ll_local_nav = 2131231481;
    public static int ll_login_agreement = 2131231482;
    public static int ll_login_auth = 2131231483;
    public static int ll_login_entry = 2131231484;
    public static int ll_mark = 2131231485;
    public static int ll_mask = 2131231486;
    public static int ll_menu = 2131231487;
    public static int ll_menu_content = 2131231488;
    public static int ll_menu_last = 2131231489;
    public static int ll_menu_more = 2131231490;
    public static int ll_menu_root = 2131231491;
    public static int ll_menu_style = 2131231492;
    public static int ll_mine_data = 2131231493;
    public static int ll_mine_user = 2131231494;
    public static int ll_more_desc = 2131231495;
    public static int ll_move_to_group = 2131231496;
    public static int ll_nav_search = 2131231497;
    public static int ll_options_body = 2131231498;
    public static int ll_over_info = 2131231499;
    public static int ll_over_miss = 2131231500;
    public static int ll_path = 2131231501;
    public static int ll_pause = 2131231502;
    public static int ll_privacy_policy = 2131231503;
    public static int ll_read_chapters = 2131231504;
    public static int ll_read_notebook = 2131231505;
    public static int ll_read_progress = 2131231506;
    public static int ll_read_settings = 2131231507;
    public static int ll_regroup = 2131231508;
    public static int ll_remote = 2131231509;
    public static int ll_right_layout = 2131231510;
    public static int ll_rows = 2131231511;
    public static int ll_search = 2131231512;
    public static int ll_segment_track = 2131231513;
    public static int ll_select = 2131231514;
    public static int ll_select_all = 2131231515;
    public static int ll_select_group = 2131231516;
    public static int ll_setting_layout = 2131231517;
    public static int ll_setting_padding = 2131231518;
    public static int ll_setting_word = 2131231519;
    public static int ll_stack_buttons = 2131231520;
    public static int ll_stack_close = 2131231521;
    public static int ll_stack_list = 2131231522;
    public static int ll_stack_next = 2131231523;
    public static int ll_stack_prev = 2131231524;
    public static int ll_switch_night = 2131231525;
    public static int ll_task_body = 2131231526;
    public static int ll_task_remove_data = 2131231527;
    public static int ll_task_remove_list = 2131231528;
    public static int ll_task_save_local = 2131231529;
    public static int ll_theme_down = 2131231530;
    public static int ll_theme_edit = 2131231531;
    public static int ll_theme_empty = 2131231532;
    public static int ll_theme_fail = 2131231533;
    public static int ll_theme_loading = 2131231534;
    public static int ll_theme_mask = 2131231535;
    public static int ll_title_calender = 2131231536;
    public static int ll_title_date = 2131231537;
    public static int ll_title_name = 2131231538;
    public static int ll_trans_loading = 2131231539;
    public static int ll_user_agreement = 2131231540;
    public static int ll_version_content = 2131231541;
    public static int ll_version_desc = 2131231542;
    public static int ll_view = 2131231543;
    public static int ll_wall_year = 2131231544;
    /**
     * The lv_ run holds five values, 2131231548 through 2131231552, three above ll_wall_year's
     * 2131231544.
     */
    public static int lv_desc = 2131231548;
    public static int lv_dict_loading = 2131231549;
    public static int lv_lang_down = 2131231550;
    public static int lv_listen_back = 2131231551;
    public static int lv_trans_loading = 2131231552;
    /**
     * main, at 2131231554, is followed by menu_book at 2131231583, a gap of 29. The menu_ names
     * themselves skip, with menu_mine at 2131231586.
     */
    public static int main = 2131231554;
    public static int menu_book = 2131231583;
    public static int menu_mine = 2131231586;
    public static int menu_popup_root = 2131231587;
    public static int menu_read = 2131231588;
    /**
     * name is 2131231625, separate from et_name, iv_name and tv_name. Code matching on a bare name
     * field only matches this value.
     */
    public static int name = 2131231625;
    public static int num_font_size = 2131231645;
    public static int nv_content = 2131231646;
    public static int pb_task_progress = 2131231679;
    public static int pb_theme_down = 2131231680;
    public static int pb_wechat_qrcode_loading = 2131231681;
    public static int pdf_content = 2131231682;
    public static int pdf_root = 2131231683;
    public static int photo_view = 2131231686;
    /**
     * progressBar (2131231696) and progress_bar (2131231697) differ only in case and an
     * underscore, yet hold distinct values. The camel-case form sorts first because 'B' (66) is
     * below '_' (95).
     */
    public static int progressBar = 2131231696;
    public static int progress_bar = 2131231697;
    public static int read_time = 2131231702;
    public static int recycler_more = 2131231704;
    public static int recycler_view = 2131231705;
    /**
     * refreshLayout (2131231707) and refresh_layout (2131231708) follow the same pattern. Swapping
     * one for the other compiles but selects a different id.
     */
    public static int refreshLayout = 2131231707;
    public static int refresh_layout = 2131231708;
    public static int rmv_content = 2131231719;
    public static int rsb_auto_speed = 2131231727;
    public static int rt_cloud_rate = 2131231728;
    public static int rtv_home_times = 2131231730;
    /**
     * The rv_ run from here to rv_weeks_name is unbroken: 40 fields hold 2131231731 through
     * 2131231770.
     */
    public static int rv_actions = 2131231731;
    public static int rv_auto_color = 2131231732;
    public static int rv_back_colors = 2131231733;
    public static int rv_book_list = 2131231734;
    public static int rv_book_modes = 2131231735;
    public static int rv_book_times = 2131231736;
    public static int rv_book_weeks = 2131231737;
    public static int rv_bookshelf = 2131231738;
    public static int rv_calendar = 2131231739;
    public static int rv_calendar_sort = 2131231740;
    public static int rv_calendar_year = 2131231741;
    public static int rv_chapter_children = 2131231742;
    public static int rv_cloud_sync = 2131231743;
    public static int rv_color_history = 2131231744;
    public static int rv_color_source = 2131231745;
    public static int rv_colors = 2131231746;
    public static int rv_content = 2131231747;
    public static int rv_content_list = 2131231748;
    public static int rv_content_more = 2131231749;
    public static int rv_details_info = 2131231750;
    public static int rv_download = 2131231751;
    public static int rv_font = 2131231752;
    public static int rv_font_custom = 2131231753;
    public static int rv_font_library = 2131231754;
    public static int rv_group = 2131231755;
    public static int rv_imports_modes = 2131231756;
    public static int rv_imports_sorts = 2131231757;
    public static int rv_labels = 2131231758;
    public static int rv_list = 2131231759;
    public static int rv_menu = 2131231760;
    public static int rv_menu_list = 2131231761;
    public static int rv_menu_style_color = 2131231762;
    public static int rv_menu_style_mode = 2131231763;
    public static int rv_mine_items = 2131231764;
    public static int rv_read_book = 2131231765;
    public static int rv_read_items = 2131231766;
    public static int rv_setting_color = 2131231767;
    public static int rv_text_colors = 2131231768;
    public static int rv_trans_results = 2131231769;
    public static int rv_weeks_name = 2131231770;
    public static int rwv_read_week = 2131231771;
    /**
     * The sb_ run, 2131231775 through 2131231780, is contiguous. sb_pause (2131231778) differs
     * from ll_pause (2131231502), which shares its tail.
     */
    public static int sb_audio_progress = 2131231775;
    public static int sb_lang_open = 2131231776;
    public static int sb_more_open = 2131231777;
    public static int sb_pause = 2131231778;
    public static int sb_progress = 2131231779;
    public static int sb_read_eye_mode = 2131231780;
    /**
     * scroll_click_actions and scroll_rows (2131231788, 2131231789) are separate from
     * ll_click_actions and ll_rows above. The shared tails do not share values.
     */
    public static int scroll_click_actions = 2131231788;
    public static int scroll_rows = 2131231789;
    public static int segment_line_paragraph = 2131231803;
    public static int segment_page_margin = 2131231804;
    /**
     * The space_ names skip twice. After space_back (2131231833) comes space_bottom at 2131231835,
     * and after space_custom_empty (2131231837) comes space_head at 2131231839.
     */
    public static int space_audio_after_play = 2131231829;
    public static int space_audio_after_rewind = 2131231830;
    public static int space_audio_before_forward = 2131231831;
    public static int space_audio_before_play = 2131231832;
    public static int space_back = 2131231833;
    public static int space_bottom = 2131231835;
    public static int space_content = 2131231836;
    public static int space_custom_empty = 2131231837;
    public static int space_head = 2131231839;
    public static int space_left = 2131231840;
    public static int space_position = 2131231841;
    public static int space_right = 2131231842;
    public static int space_top = 2131231843;
    /**
     * The srl_ run, 2131231856 through 2131231863, is contiguous. Its names sort with "classics"
     * before "loading" and "refresh".
     */
    public static int srl_classics_anim = 2131231856;
    public static int srl_classics_arrow = 2131231857;
    public static int srl_classics_center = 2131231858;
    public static int srl_classics_progress = 2131231859;
    public static int srl_classics_title = 2131231860;
    public static int srl_classics_update = 2131231861;
    public static int srl_loading = 2131231862;
    public static int srl_refresh = 2131231863;
    /**
     * The sv_ run (2131231881 through 2131231888) leads straight into sw_action at 2131231889. The
     * sw_ names then stop at 2131231891.
     */
    public static int sv_body = 2131231881;
    public static int sv_cloud_progress = 2131231882;
    public static int sv_content = 2131231883;
    public static int sv_download_action = 2131231884;
    public static int sv_info_root = 2131231885;
    public static int sv_link_content = 2131231886;
    public static int sv_message = 2131231887;
    public static int sv_progress_data = 2131231888;
    public static int sw_action = 2131231889;
    public static int sw_open = 2131231890;
    public static int sw_show = 2131231891;
    /**
     * switch_follow_page starts at 2131231893, one past the unnamed 2131231892 after sw_show. The
     * four switch_ fields run to 2131231896.
     */
    public static int switch_follow_page = 2131231893;
    public static int switch_hide_imported = 2131231894;
    public static int switch_mix_audio = 2131231895;
    public static int switch_timer = 2131231896;
    public static int swt_chart_data = 2131231897;
    public static int swt_title_data = 2131231898;
    public static int tab_content = 2131231900;
    public static int text_title_left = 2131231926;
    public static int text_view = 2131231927;
    public static int text_week = 2131231931;
    /**
     * titleBar (2131231940) is distinct from cl_title_root and the tv_title fields. The value is
     * twelve above tab_content's 2131231900 plus the text_ entries between them.
     */
    public static int titleBar = 2131231940;
    public static int toast_center = 2131231943;
    public static int toast_layout = 2131231944;
    public static int toast_root = 2131231945;
    public static int ts_cloud_sim = 2131231968;
    public static int ts_cloud_sync = 2131231969;
    /**
     * The eight camel-case tv names from here to tvSyncVertical hold 2131231970 through
     * 2131231977. They precede every tv_ name because uppercase letters sort below '_'.
     */
    public static int tvApply = 2131231970;
    public static int tvDark = 2131231971;
    public static int tvRestore = 2131231972;
    public static int tvServerUrl = 2131231973;
    public static int tvStatus = 2131231974;
    public static int tvStayHint = 2131231975;
    public static int tvSyncHorizontal = 2131231976;
    public static int tvSyncVertical = 2131231977;
    /**
     * The tv_ run spans 319 fields, from here to tv_youdao_dictionary (2131231978 through
     * 2131232301). That covers 324 values, five of them unnamed, in the gaps shown at tv_audio_bg,
     * tv_content_unit, tv_done and tv_download_title.
     */
    public static int tv_about_copyright = 2131231978;
    public static int tv_about_from = 2131231979;
    public static int tv_about_icp = 2131231980;
    public static int tv_action_left = 2131231981;
    public static int tv_action_name = 2131231982;
    public static int tv_action_num = 2131231983;
    public static int tv_action_right = 2131231984;
    public static int tv_add_voice_title = 2131231985;
    public static int tv_add_website = 2131231986;
    public static int tv_alert_auth = 2131231987;
    public static int tv_alert_auth2 = 2131231988;
    public static int tv_alert_bot = 2131231989;
    public static int tv_alert_top = 2131231990;
    /**
     * tv_audio_bg is 2131231993, three above tv_alert_top's 2131231990. This is the widest gap in
     * the tv_ run, leaving 2131231991 and 2131231992 without a name.
     */
    public static int tv_audio_bg = 2131231993;
    public static int tv_audio_catalog = 2131231994;
    public static int tv_audio_chapter = 2131231995;
    public static int tv_audio_engine_label = 2131231996;
    public static int tv_audio_engine_name = 2131231997;
    public static int tv_audio_progress_end = 2131231998;
    public static int tv_audio_progress_start = 2131231999;
    public static int tv_audio_source = 2131232000;
    public static int tv_audio_speed = 2131232001;
    public static int tv_audio_text = 2131232002;
    public static int tv_audio_timer = 2131232003;
    public static int tv_auto_color = 2131232004;
    public static int tv_back_label = 2131232005;
    public static int tv_back_more = 2131232006;
    public static int tv_baidu_encyclopedia = 2131232007;
    public static int tv_bind_hints = 2131232008;
    public static int tv_bind_title = 2131232009;
    public static int tv_book_actions_slot = 2131232010;
    public static int tv_book_author = 2131232011;
    public static int tv_book_body = 2131232012;
    public static int tv_book_desc = 2131232013;
    public static int tv_book_details = 2131232014;
    public static int tv_book_done_time = 2131232015;
    public static int tv_book_hold = 2131232016;
    public static int tv_book_modes = 2131232017;
    public static int tv_book_name = 2131232018;
    public static int tv_book_read = 2131232019;
    public static int tv_book_read_time = 2131232020;
    public static int tv_book_select = 2131232021;
    public static int tv_book_temp = 2131232022;
    public static int tv_book_text = 2131232023;
    public static int tv_book_user = 2131232024;
    public static int tv_bottom_title = 2131232025;
    public static int tv_calendar_avg = 2131232026;
    public static int tv_calendar_day = 2131232027;
    public static int tv_calendar_sort = 2131232028;
    public static int tv_calendar_sum = 2131232029;
    public static int tv_calendar_year = 2131232030;
    public static int tv_cancel = 2131232031;
    public static int tv_catalog = 2131232032;
    public static int tv_catalog_name = 2131232033;
    public static int tv_catalog_sort = 2131232034;
    public static int tv_catalog_user = 2131232035;
    /**
     * tv_chapter_1, tv_chapter_3 and tv_chapter_5 hold consecutive values, 2131232036 through
     * 2131232038. The number in a name therefore cannot be recovered from the id by subtraction;
     * each must be mapped explicitly.
     */
    public static int tv_chapter_1 = 2131232036;
    public static int tv_chapter_3 = 2131232037;
    public static int tv_chapter_5 = 2131232038;
    public static int tv_chapter_desc = 2131232039;
    public static int tv_chapter_name = 2131232040;
    public static int tv_chapter_title = 2131232041;
    public static int tv_chart_desc = 2131232042;
    public static int tv_chart_over = 2131232043;
    public static int tv_chart_title = 2131232044;
    public static int tv_chart_weeks = 2131232045;
    public static int tv_choice = 2131232046;
    public static int tv_choice_title = 2131232047;
    public static int tv_clear = 2131232048;
    public static int tv_click_area_action_name = 2131232049;
    public static int tv_click_area_label = 2131232050;
    public static int tv_cloud_desc = 2131232051;
    public static int tv_cloud_expire = 2131232052;
    public static int tv_cloud_hint = 2131232053;
    public static int tv_cloud_name = 2131232054;
    public static int tv_cloud_progress = 2131232055;
    public static int tv_cloud_rate = 2131232056;
    public static int tv_cloud_time = 2131232057;
    public static int tv_color_history = 2131232058;
    public static int tv_color_light = 2131232059;
    public static int tv_color_title = 2131232060;
    public static int tv_comfortable = 2131232061;
    public static int tv_compact = 2131232062;
    public static int tv_confirm = 2131232063;
    public static int tv_content = 2131232064;
    public static int tv_content_book = 2131232065;
    /**
     * tv_content_unit is 2131232067, two above tv_content_book's 2131232065, so 2131232066 has no
     * name here.
     */
    public static int tv_content_unit = 2131232067;
    public static int tv_count = 2131232068;
    public static int tv_custom = 2131232069;
    public static int tv_data = 2131232070;
    public static int tv_date = 2131232071;
    public static int tv_delete = 2131232072;
    public static int tv_delete_all = 2131232073;
    public static int tv_desc = 2131232074;
    public static int tv_desc_below = 2131232075;
    public static int tv_details_name = 2131232076;
    public static int tv_details_user = 2131232077;
    /**
     * tv_done is 2131232079, two above tv_details_user's 2131232077, leaving 2131232078 unnamed.
     */
    public static int tv_done = 2131232079;
    public static int tv_down_hint = 2131232080;
    public static int tv_download = 2131232081;
    public static int tv_download_cancel = 2131232082;
    /**
     * tv_download_title is 2131232084, two above tv_download_cancel's 2131232082, leaving
     * 2131232083 unnamed.
     */
    public static int tv_download_title = 2131232084;
    /**
     * tv_duration_15, _30, _60 and _90 are 2131232085 through 2131232088, one apart. A duration in
     * minutes must come from a lookup keyed on the field, not from the id's offset. For example,
     * _60 is 2131232087, not a base plus 60.
     */
    public static int tv_duration_15 = 2131232085;
    public static int tv_duration_30 = 2131232086;
    public static int tv_duration_60 = 2131232087;
    public static int tv_duration_90 = 2131232088;
    public static int tv_duration_custom = 2131232089;
    public static int tv_duration_title = 2131232090;
    public static int tv_edit_desc = 2131232091;
    public static int tv_empty = 2131232092;
    public static int tv_empty_hint = 2131232093;
    public static int tv_error = 2131232094;
    public static int tv_export_notebook = 2131232095;
    public static int tv_fail = 2131232096;
    public static int tv_follow_desc = 2131232097;
    public static int tv_follow_title = 2131232098;
    public static int tv_font_add = 2131232099;
    public static int tv_font_data = 2131232100;
    public static int tv_font_helper = 2131232101;
    public static int tv_font_import = 2131232102;
    public static int tv_group = 2131232103;
    public static int tv_group_count = 2131232104;
    public static int tv_group_name = 2131232105;
    public static int tv_hint = 2131232106;
    public static int tv_hint_desc = 2131232107;
    public static int tv_hint_title = 2131232108;
    public static int tv_history_key = 2131232109;
    public static int tv_holder_bottom = 2131232110;
    public static int tv_holder_nonet = 2131232111;
    public static int tv_idea_copy = 2131232112;
    public static int tv_idea_edit = 2131232113;
    public static int tv_imports_all = 2131232114;
    public static int tv_imports_count = 2131232115;
    public static int tv_imports_desc = 2131232116;
    public static int tv_imports_done = 2131232117;
    public static int tv_imports_look = 2131232118;
    public static int tv_imports_name = 2131232119;
    public static int tv_info_body = 2131232120;
    public static int tv_info_book_author = 2131232121;
    public static int tv_info_book_name = 2131232122;
    public static int tv_info_desc = 2131232123;
    public static int tv_info_name = 2131232124;
    public static int tv_info_time = 2131232125;
    public static int tv_item = 2131232126;
    public static int tv_label = 2131232127;
    public static int tv_label_back = 2131232128;
    public static int tv_label_font = 2131232129;
    public static int tv_lang_desc = 2131232130;
    public static int tv_lang_hint = 2131232131;
    public static int tv_lang_temp = 2131232132;
    public static int tv_last_login = 2131232133;
    public static int tv_link_content = 2131232134;
    public static int tv_link_details = 2131232135;
    public static int tv_listen_name = 2131232136;
    public static int tv_listen_time = 2131232137;
    public static int tv_loading = 2131232138;
    public static int tv_locals = 2131232139;
    public static int tv_login_agreement = 2131232140;
    public static int tv_login_auth = 2131232141;
    public static int tv_login_desc = 2131232142;
    public static int tv_login_env = 2131232143;
    public static int tv_login_slogan = 2131232144;
    public static int tv_login_title = 2131232145;
    public static int tv_loose = 2131232146;
    public static int tv_mark_finished_message = 2131232147;
    public static int tv_menu_custom = 2131232148;
    public static int tv_menu_hint = 2131232149;
    public static int tv_menu_name = 2131232150;
    public static int tv_message = 2131232151;
    public static int tv_mine_desc = 2131232152;
    public static int tv_mine_name = 2131232153;
    public static int tv_minute_unit = 2131232154;
    public static int tv_mix_desc = 2131232155;
    public static int tv_mix_title = 2131232156;
    public static int tv_mode_name = 2131232157;
    public static int tv_month_name = 2131232158;
    public static int tv_more_desc = 2131232159;
    public static int tv_more_name = 2131232160;
    public static int tv_more_none = 2131232161;
    public static int tv_more_subtitle = 2131232162;
    public static int tv_msg = 2131232163;
    public static int tv_name = 2131232164;
    public static int tv_next = 2131232165;
    public static int tv_next_year = 2131232166;
    public static int tv_note_copy = 2131232167;
    public static int tv_note_count = 2131232168;
    public static int tv_note_save = 2131232169;
    public static int tv_notices = 2131232170;
    public static int tv_open_cloud_desc = 2131232171;
    public static int tv_open_cloud_title = 2131232172;
    public static int tv_options_data = 2131232173;
    public static int tv_options_desc = 2131232174;
    public static int tv_options_name = 2131232175;
    public static int tv_page_desc = 2131232176;
    public static int tv_page_red = 2131232177;
    public static int tv_panel_title = 2131232178;
    public static int tv_path = 2131232179;
    public static int tv_pdf_anim_scroll = 2131232180;
    public static int tv_pdf_anim_slide = 2131232181;
    public static int tv_phonetic = 2131232182;
    public static int tv_pre_year = 2131232183;
    public static int tv_prev = 2131232184;
    public static int tv_preview = 2131232185;
    public static int tv_progress_center = 2131232186;
    public static int tv_progress_name = 2131232187;
    public static int tv_progress_progress = 2131232188;
    public static int tv_progress_total = 2131232189;
    public static int tv_quiet_name = 2131232190;
    public static int tv_quiet_path = 2131232191;
    public static int tv_read = 2131232192;
    public static int tv_read_book_empty = 2131232193;
    public static int tv_read_clock = 2131232194;
    public static int tv_read_count = 2131232195;
    public static int tv_read_count_unit = 2131232196;
    public static int tv_read_dates = 2131232197;
    public static int tv_read_days = 2131232198;
    public static int tv_read_desc = 2131232199;
    public static int tv_read_done = 2131232200;
    public static int tv_read_eye_mode = 2131232201;
    public static int tv_read_font_size = 2131232202;
    public static int tv_read_month = 2131232203;
    public static int tv_read_name = 2131232204;
    public static int tv_read_over = 2131232205;
    public static int tv_read_plan = 2131232206;
    public static int tv_read_records = 2131232207;
    public static int tv_read_time = 2131232208;
    public static int tv_read_times = 2131232209;
    public static int tv_read_today = 2131232210;
    public static int tv_read_total = 2131232211;
    public static int tv_read_years = 2131232212;
    public static int tv_record_title = 2131232213;
    public static int tv_remark = 2131232214;
    public static int tv_remote = 2131232215;
    public static int tv_restore = 2131232216;
    public static int tv_search = 2131232217;
    public static int tv_section_title = 2131232218;
    public static int tv_select_all = 2131232219;
    public static int tv_setting_anim_desc = 2131232220;
    public static int tv_setting_auto_read = 2131232221;
    public static int tv_setting_layout = 2131232222;
    public static int tv_setting_more_option = 2131232223;
    public static int tv_setting_padding = 2131232224;
    public static int tv_setting_page_label = 2131232225;
    public static int tv_setting_title = 2131232226;
    public static int tv_setting_title_font_size = 2131232227;
    public static int tv_setting_title_light = 2131232228;
    public static int tv_setting_word = 2131232229;
    public static int tv_size = 2131232230;
    public static int tv_sort_cloud = 2131232231;
    public static int tv_sort_name = 2131232232;
    public static int tv_sort_normal = 2131232233;
    public static int tv_sort_progress = 2131232234;
    public static int tv_source = 2131232235;
    public static int tv_space = 2131232236;
    public static int tv_standard = 2131232237;
    public static int tv_status = 2131232238;
    public static int tv_step_next = 2131232239;
    public static int tv_success = 2131232240;
    public static int tv_summary = 2131232241;
    public static int tv_sync_status = 2131232242;
    /**
     * tv_tab_360 sorts first among the tv_tab_ names because '3' (51) is below every lowercase
     * letter. Its value, 2131232243, is the lowest of that group.
     */
    public static int tv_tab_360 = 2131232243;
    public static int tv_tab_all = 2131232244;
    public static int tv_tab_back = 2131232245;
    public static int tv_tab_backs = 2131232246;
    public static int tv_tab_baidu = 2131232247;
    public static int tv_tab_custom = 2131232248;
    public static int tv_tab_douban = 2131232249;
    public static int tv_tab_download = 2131232250;
    public static int tv_tab_font = 2131232251;
    public static int tv_tab_idea = 2131232252;
    public static int tv_tab_label = 2131232253;
    public static int tv_tab_library = 2131232254;
    public static int tv_tab_mines = 2131232255;
    public static int tv_tab_records = 2131232256;
    public static int tv_tab_sougou = 2131232257;
    public static int tv_tab_theme = 2131232258;
    public static int tv_tab_underline = 2131232259;
    public static int tv_task_left = 2131232260;
    public static int tv_task_name = 2131232261;
    public static int tv_task_right = 2131232262;
    public static int tv_theme_name = 2131232263;
    public static int tv_time = 2131232264;
    public static int tv_time_countdown = 2131232265;
    public static int tv_time_end = 2131232266;
    public static int tv_time_progress = 2131232267;
    public static int tv_time_start = 2131232268;
    public static int tv_time_toast = 2131232269;
    public static int tv_tip1 = 2131232270;
    public static int tv_tip2 = 2131232271;
    public static int tv_title = 2131232272;
    public static int tv_title_1 = 2131232273;
    public static int tv_title_2 = 2131232274;
    public static int tv_title_month = 2131232275;
    public static int tv_title_name = 2131232276;
    public static int tv_title_right = 2131232277;
    public static int tv_title_save = 2131232278;
    public static int tv_title_years = 2131232279;
    public static int tv_top_index = 2131232280;
    public static int tv_trans_desc = 2131232281;
    public static int tv_trans_loading = 2131232282;
    public static int tv_trans_name = 2131232283;
    public static int tv_trans_source = 2131232284;
    public static int tv_translation_content = 2131232285;
    public static int tv_user_desc = 2131232286;
    public static int tv_user_name = 2131232287;
    public static int tv_version = 2131232288;
    public static int tv_version_action = 2131232289;
    public static int tv_version_desc = 2131232290;
    public static int tv_version_load = 2131232291;
    public static int tv_version_main = 2131232292;
    public static int tv_version_name = 2131232293;
    public static int tv_version_pic = 2131232294;
    public static int tv_version_update = 2131232295;
    public static int tv_wall_empty = 2131232296;
    public static int tv_wall_title = 2131232297;
    public static int tv_web_name = 2131232298;
    public static int tv_web_url = 2131232299;
    public static int tv_week_name = 2131232300;
    public static int tv_youdao_dictionary = 2131232301;
    /**
     * v_click (2131232316), view_click (2131232326) and view_click_mask (2131232327) are three
     * different values. Click handling must compare against the exact field registered.
     */
    public static int v_click = 2131232316;
    public static int v_info_book_bot_line = 2131232317;
    public static int v_info_book_top_line = 2131232318;
    public static int view_action_line = 2131232323;
    public static int view_book_action_dot = 2131232324;
    public static int view_calendar_mask = 2131232325;
    public static int view_click = 2131232326;
    public static int view_click_mask = 2131232327;
    public static int view_cloud_space = 2131232328;
    public static int view_divider = 2131232329;
    public static int view_divider_follow = 2131232330;
    public static int view_divider_mix = 2131232331;
    public static int view_down_line = 2131232332;
    public static int view_fade_bottom = 2131232333;
    public static int view_fade_top = 2131232334;
    public static int view_line = 2131232335;
    public static int view_main_line = 2131232336;
    public static int view_mask = 2131232337;
    public static int view_menu_bg = 2131232338;
    public static int view_menu_line = 2131232339;
    public static int view_navigate_bar = 2131232340;
    public static int view_next_page = 2131232341;
    /**
     * The view_ names skip twice near here. view_note_stat_dot is 2131232342 and view_open_menu is
     * 2131232344, then view_pager is 2131232346, so 2131232343 and 2131232345 have no name.
     */
    public static int view_note_stat_dot = 2131232342;
    public static int view_open_menu = 2131232344;
    public static int view_pager = 2131232346;
    public static int view_point = 2131232347;
    public static int view_prev_page = 2131232348;
    public static int view_root = 2131232349;
    public static int view_select = 2131232350;
    public static int view_shadow = 2131232351;
    public static int view_space = 2131232352;
    public static int view_stack_mask = 2131232353;
    /**
     * The seven view_stub_ fields hold 2131232354 through 2131232360 without a gap, sorted by the
     * word after the prefix.
     */
    public static int view_stub_audio = 2131232354;
    public static int view_stub_guide = 2131232355;
    public static int view_stub_link = 2131232356;
    public static int view_stub_menu = 2131232357;
    public static int view_stub_over = 2131232358;
    public static int view_stub_popup = 2131232359;
    public static int view_stub_stack = 2131232360;
    public static int vp_content = 2131232369;
    public static int web_view = 2131232370;
    /**
     * wtvContent sorts ahead of wv_content because "wt" comes before "wv". The values are
     * 2131232410 and 2131232411.
     */
    public static int wtvContent = 2131232410;
    public static int wv_content = 2131232411;
    public static int wv_content_data = 2131232412;
    public static int wv_content_minute = 2131232413;
    public static int zoneActions = 2131232419;
    /**
     * zoneTitle holds the highest value, 2131232420, one above zoneActions. It sits 16,251,227
     * below Integer.MAX_VALUE (2147483647), so int arithmetic on these ids overflows once an
     * offset of that size or more is added.
     */
    public static int zoneTitle = 2131232420;
}
