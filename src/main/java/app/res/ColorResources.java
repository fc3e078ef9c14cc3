/*
 * Holds a flat table of integer color resource IDs, as the class's apiNote says, each exposed as a
 * public static int that callers read as ColorResources.name without creating an instance. There
 * are no methods and no constructor, so nothing must be called before use, and the fields
 * themselves are the only shared state. None of the fields is final, so none is a compile-time
 * constant: each read fetches the field's current value, and an assignment at run time changes
 * what later reads return. The first part names app-level roles such as titles, skins and
 * selectors, and the part after the ZS divider is a palette of hue families with numbered shade
 * steps.
 */
package app.res;

/**
 * @apiNote 颜色资源 ID
 */
public abstract class ColorResources {

    /**
     * Each number is an opaque ID to hand to whatever resolves color resources. The class gives no
     * meaning to arithmetic on these values, and neighboring numbers are not ordered by how light
     * or dark a color is.
     */
    public static int white = 2131035079;

    public static int black = 2131034149;

    /**
     * The transparent IDs rise in the string order of their names, not in the order of the number
     * in each name: transparent ends in 039, transparent10 in 040, transparent100 in 041,
     * transparent20 through transparent50 in 042 to 045, then transparent7 in 046 and
     * transparent90 in 047. So the suffix cannot be turned into an ID by arithmetic.
     */
    public static int transparent = 2131035039;

    public static int transparent7 = 2131035046;

    public static int transparent10 = 2131035040;

    public static int transparent20 = 2131035042;

    public static int transparent30 = 2131035043;

    public static int transparent40 = 2131035044;

    public static int transparent50 = 2131035045;

    public static int transparent90 = 2131035047;

    public static int transparent100 = 2131035041;

    public static int translucent_real = 2131035038;

    public static int main_color = 2131034710;

    /**
     * The five light_* text colors and light_translucent are consecutive from 2131034269 to
     * 2131034274, again in name order. That makes light_content_color the lowest and
     * light_title_color the last before light_translucent.
     */
    public static int light_title_color = 2131034273;

    public static int light_sub_title_color = 2131034272;

    public static int light_little_content_color = 2131034270;

    public static int light_content_color = 2131034269;

    public static int light_sub_content_color = 2131034271;

    public static int light_translucent = 2131034274;

    /**
     * accent and colorAccent are separate IDs, ending in 137 and 170. Changing one field leaves
     * the other untouched, so code that reads them must pick the one it means.
     */
    public static int accent = 2131034137;

    public static int colorAccent = 2131034170;

    public static int colorHeader = 2131034171;

    public static int common_gray = 2131034183;

    public static int darker_gray = 2131034184;

    /**
     * primary, primaryDark and primaryText sit at consecutive IDs ending in 952 to 954.
     * secondaryText is not part of that run; it ends in 968.
     */
    public static int primary = 2131034952;

    public static int primaryDark = 2131034953;

    public static int primaryText = 2131034954;

    public static int secondaryText = 2131034968;

    public static int disabled = 2131034227;

    public static int error = 2131034252;

    public static int highlight = 2131034257;

    public static int success = 2131035020;

    public static int audio_cover_spot_shadow = 2131034144;

    public static int audio_cover_ambient_shadow = 2131034143;

    public static int draw_line = 2131034251;

    public static int brand = 2131034153;

    public static int import_overlay_scrim = 2131034260;

    public static int book_def_color = 2131034150;

    public static int book_loading_background = 2131034151;

    public static int book_loading_book = 2131034152;

    /**
     * The two toast entries are far apart, ending in 983 and 018. skin_back_toast opens the run of
     * skin_* IDs, and skin_text_toast falls just before skin_times_back near its end.
     */
    public static int skin_back_toast = 2131034983;

    public static int skin_text_toast = 2131035018;

    public static int anim_fill_color = 2131034142;

    /**
     * main_color ends in 710, and its suffixed variants follow in name order: main_color_1 (711),
     * main_color_30 (712), main_color_60 (713), main_color_dark (714), main_color_highlight (715),
     * main_color_light (716), main_color_white (717). main_white (718) and main_worst_color (719)
     * come after them, even though they are declared elsewhere.
     */
    public static int main_color_white = 2131034717;

    public static int main_color_highlight = 2131034715;

    public static int main_color_light = 2131034716;

    public static int main_color_1 = 2131034711;

    public static int main_color_30 = 2131034712;

    public static int main_color_60 = 2131034713;

    public static int main_color_dark = 2131034714;

    public static int main_worst_color = 2131034719;

    public static int plan_placeholder = 2131034946;

    public static int plan_placeholder_30 = 2131034947;

    public static int plan_placeholder_text = 2131034948;

    public static int main_white = 2131034718;

    /**
     * The sel_* entries across the file form one ascending run in name order: sel_action_color
     * 976, sel_code_color 977, sel_font_color 978, sel_main_dark 979, sel_read_color 980,
     * sel_tab_home 981, and sel_text_month, declared much lower, at 982.
     */
    public static int sel_main_dark = 2131034979;

    public static int sel_read_color = 2131034980;

    public static int sel_tab_home = 2131034981;

    public static int night_mask = 2131034942;

    public static int menu_color_default = 2131034886;

    public static int sel_code_color = 2131034977;

    public static int sel_action_color = 2131034976;

    public static int sel_font_color = 2131034978;

    /**
     * The eight skin_background_* IDs run from bars (984) through card, dialog, fill, main, menu
     * and rect to title (991). Their declaration order differs from that numeric order.
     */
    public static int skin_background_main = 2131034988;

    public static int skin_background_fill = 2131034987;

    public static int skin_background_rect = 2131034990;

    public static int skin_background_card = 2131034985;

    public static int skin_background_menu = 2131034989;

    public static int skin_background_dialog = 2131034986;

    public static int skin_background_bars = 2131034984;

    public static int skin_background_title = 2131034991;

    public static int skin_navigation_bar_color = 2131035011;

    /**
     * The skin_main_* group spans IDs ending in 002 to 010, sorted by name: card, content, icon,
     * line, little_content, min_title, sub_content, sub_title, title. skin_navigation_bar_color at
     * 011 follows directly.
     */
    public static int skin_main_content_color = 2131035003;

    public static int skin_main_title_color = 2131035010;

    public static int skin_main_min_title_color = 2131035007;

    public static int skin_main_sub_title_color = 2131035009;

    public static int skin_main_little_content_color = 2131035006;

    public static int skin_main_sub_content_color = 2131035008;

    public static int skin_main_line_color = 2131035005;

    public static int skin_main_icon_color = 2131035004;

    /**
     * skin_disabled_icon_color ends in 995 and skin_line_color in 001. Both sit next to the
     * skin_heat_* and skin_main_* IDs rather than beside the other icon or line fields.
     */
    public static int skin_disabled_icon_color = 2131034995;

    public static int skin_main_card_color = 2131035002;

    public static int skin_line_color = 2131035001;

    public static int skin_status_bar_color = 2131035014;

//    ---------------------------------------ZS颜色库

    // 红色
    public static int zs_red_50 = 2131035328;
    /**
     * Every hue family from red through deep orange has fourteen entries: 50, 100 to 900, and
     * A100, A200, A400, A700. Within a family the IDs follow name order. For red, 100 to 400 are
     * 2131035324 to 2131035327, 50 is 2131035328, 500 to 900 are 2131035329 to 2131035333, and
     * A100 to A700 are 2131035334 to 2131035337.
     */
    public static int zs_red_100 = 2131035324;
    public static int zs_red_200 = 2131035325;
    public static int zs_red_300 = 2131035326;
    public static int zs_red_400 = 2131035327;
    public static int zs_red_500 = 2131035329;
    public static int zs_red_600 = 2131035330;
    public static int zs_red_700 = 2131035331;
    public static int zs_red_800 = 2131035332;
    public static int zs_red_900 = 2131035333;
    public static int zs_red_A100 = 2131035334;
    public static int zs_red_A200 = 2131035335;
    public static int zs_red_A400 = 2131035336;
    public static int zs_red_A700 = 2131035337;

    // 粉色
    public static int zs_pink_50 = 2131035300;
    /**
     * Pink occupies IDs ending in 296 to 309, with 50 at 300 between 400 and 500, the same layout
     * as red.
     */
    public static int zs_pink_100 = 2131035296;
    public static int zs_pink_200 = 2131035297;
    public static int zs_pink_300 = 2131035298;
    public static int zs_pink_400 = 2131035299;
    public static int zs_pink_500 = 2131035301;
    public static int zs_pink_600 = 2131035302;
    public static int zs_pink_700 = 2131035303;
    public static int zs_pink_800 = 2131035304;
    public static int zs_pink_900 = 2131035305;
    public static int zs_pink_A100 = 2131035306;
    public static int zs_pink_A200 = 2131035307;
    public static int zs_pink_A400 = 2131035308;
    public static int zs_pink_A700 = 2131035309;

    // 紫色
    public static int zs_purple_50 = 2131035314;
    /**
     * The hue groups are declared in one sequence, but their IDs follow their names. Amber begins
     * lowest at 2131035104, and yellow ends highest at 2131035370. Purple sits at 310 to 323, just
     * before red at 324 to 337, so declaration order says nothing about numeric order.
     */
    public static int zs_purple_100 = 2131035310;
    public static int zs_purple_200 = 2131035311;
    public static int zs_purple_300 = 2131035312;
    public static int zs_purple_400 = 2131035313;
    public static int zs_purple_500 = 2131035315;
    public static int zs_purple_600 = 2131035316;
    public static int zs_purple_700 = 2131035317;
    public static int zs_purple_800 = 2131035318;
    public static int zs_purple_900 = 2131035319;
    public static int zs_purple_A100 = 2131035320;
    public static int zs_purple_A200 = 2131035321;
    public static int zs_purple_A400 = 2131035322;
    public static int zs_purple_A700 = 2131035323;

    // 深紫色
    public static int zs_deep_purple_50 = 2131035189;
    /**
     * Deep purple spans IDs ending in 185 to 198. It sits numerically right after deep orange (171
     * to 184), not next to purple.
     */
    public static int zs_deep_purple_100 = 2131035185;
    public static int zs_deep_purple_200 = 2131035186;
    public static int zs_deep_purple_300 = 2131035187;
    public static int zs_deep_purple_400 = 2131035188;
    public static int zs_deep_purple_500 = 2131035190;
    public static int zs_deep_purple_600 = 2131035191;
    public static int zs_deep_purple_700 = 2131035192;
    public static int zs_deep_purple_800 = 2131035193;
    public static int zs_deep_purple_900 = 2131035194;
    public static int zs_deep_purple_A100 = 2131035195;
    public static int zs_deep_purple_A200 = 2131035196;
    public static int zs_deep_purple_A400 = 2131035197;
    public static int zs_deep_purple_A700 = 2131035198;

    // Indigo
    public static int zs_indigo_50 = 2131035228;
    public static int zs_indigo_100 = 2131035224;
    public static int zs_indigo_200 = 2131035225;
    public static int zs_indigo_300 = 2131035226;
    public static int zs_indigo_400 = 2131035227;
    public static int zs_indigo_500 = 2131035229;
    public static int zs_indigo_600 = 2131035230;
    public static int zs_indigo_700 = 2131035231;
    public static int zs_indigo_800 = 2131035232;
    public static int zs_indigo_900 = 2131035233;
    public static int zs_indigo_A100 = 2131035234;
    public static int zs_indigo_A200 = 2131035235;
    public static int zs_indigo_A400 = 2131035236;
    public static int zs_indigo_A700 = 2131035237;

    // 蓝色
    public static int zs_blue_50 = 2131035127;
    public static int zs_blue_100 = 2131035123;
    public static int zs_blue_200 = 2131035124;
    public static int zs_blue_300 = 2131035125;
    public static int zs_blue_400 = 2131035126;
    public static int zs_blue_500 = 2131035128;
    public static int zs_blue_600 = 2131035129;
    public static int zs_blue_700 = 2131035130;
    public static int zs_blue_800 = 2131035131;
    public static int zs_blue_900 = 2131035132;
    public static int zs_blue_A100 = 2131035133;
    public static int zs_blue_A200 = 2131035134;
    public static int zs_blue_A400 = 2131035135;
    public static int zs_blue_A700 = 2131035136;

    // 浅蓝色
    public static int zs_light_blue_50 = 2131035242;
    public static int zs_light_blue_100 = 2131035238;
    public static int zs_light_blue_200 = 2131035239;
    public static int zs_light_blue_300 = 2131035240;
    public static int zs_light_blue_400 = 2131035241;
    public static int zs_light_blue_500 = 2131035243;
    public static int zs_light_blue_600 = 2131035244;
    public static int zs_light_blue_700 = 2131035245;
    public static int zs_light_blue_800 = 2131035246;
    public static int zs_light_blue_900 = 2131035247;
    public static int zs_light_blue_A100 = 2131035248;
    public static int zs_light_blue_A200 = 2131035249;
    public static int zs_light_blue_A400 = 2131035250;
    public static int zs_light_blue_A700 = 2131035251;

    // 蓝绿色
    public static int zs_cyan_50 = 2131035161;
    public static int zs_cyan_100 = 2131035157;
    public static int zs_cyan_200 = 2131035158;
    public static int zs_cyan_300 = 2131035159;
    public static int zs_cyan_400 = 2131035160;
    public static int zs_cyan_500 = 2131035162;
    public static int zs_cyan_600 = 2131035163;
    public static int zs_cyan_700 = 2131035164;
    public static int zs_cyan_800 = 2131035165;
    public static int zs_cyan_900 = 2131035166;
    public static int zs_cyan_A100 = 2131035167;
    public static int zs_cyan_A200 = 2131035168;
    public static int zs_cyan_A400 = 2131035169;
    public static int zs_cyan_A700 = 2131035170;

    // 蓝绿色
    public static int zs_teal_50 = 2131035342;
    /**
     * zs_cyan_* and zs_teal_* appear under the same heading comment but are separate groups. Cyan
     * spans IDs ending in 157 to 170 and teal 338 to 351, so a change to one group does not touch
     * the other.
     */
    public static int zs_teal_100 = 2131035338;
    public static int zs_teal_200 = 2131035339;
    public static int zs_teal_300 = 2131035340;
    public static int zs_teal_400 = 2131035341;
    public static int zs_teal_500 = 2131035343;
    public static int zs_teal_600 = 2131035344;
    public static int zs_teal_700 = 2131035345;
    public static int zs_teal_800 = 2131035346;
    public static int zs_teal_900 = 2131035347;
    public static int zs_teal_A100 = 2131035348;
    public static int zs_teal_A200 = 2131035349;
    public static int zs_teal_A400 = 2131035350;
    public static int zs_teal_A700 = 2131035351;

    // 绿色
    public static int zs_green_50 = 2131035203;
    public static int zs_green_100 = 2131035199;
    public static int zs_green_200 = 2131035200;
    public static int zs_green_300 = 2131035201;
    public static int zs_green_400 = 2131035202;
    public static int zs_green_500 = 2131035204;
    public static int zs_green_600 = 2131035205;
    public static int zs_green_700 = 2131035206;
    public static int zs_green_800 = 2131035207;
    public static int zs_green_900 = 2131035208;
    public static int zs_green_A100 = 2131035209;
    public static int zs_green_A200 = 2131035210;
    public static int zs_green_A400 = 2131035211;
    public static int zs_green_A700 = 2131035212;

    // 浅绿色
    public static int zs_light_green_50 = 2131035256;
    public static int zs_light_green_100 = 2131035252;
    public static int zs_light_green_200 = 2131035253;
    public static int zs_light_green_300 = 2131035254;
    public static int zs_light_green_400 = 2131035255;
    public static int zs_light_green_500 = 2131035257;
    public static int zs_light_green_600 = 2131035258;
    public static int zs_light_green_700 = 2131035259;
    public static int zs_light_green_800 = 2131035260;
    public static int zs_light_green_900 = 2131035261;
    public static int zs_light_green_A100 = 2131035262;
    public static int zs_light_green_A200 = 2131035263;
    public static int zs_light_green_A400 = 2131035264;
    public static int zs_light_green_A700 = 2131035265;

    // 酸橙色
    public static int zs_lime_50 = 2131035270;
    public static int zs_lime_100 = 2131035266;
    public static int zs_lime_200 = 2131035267;
    public static int zs_lime_300 = 2131035268;
    public static int zs_lime_400 = 2131035269;
    public static int zs_lime_500 = 2131035271;
    public static int zs_lime_600 = 2131035272;
    public static int zs_lime_700 = 2131035273;
    public static int zs_lime_800 = 2131035274;
    public static int zs_lime_900 = 2131035275;
    public static int zs_lime_A100 = 2131035276;
    public static int zs_lime_A200 = 2131035277;
    public static int zs_lime_A400 = 2131035278;
    public static int zs_lime_A700 = 2131035279;

    // 黄色
    public static int zs_yellow_50 = 2131035361;
    public static int zs_yellow_100 = 2131035357;
    public static int zs_yellow_200 = 2131035358;
    public static int zs_yellow_300 = 2131035359;
    public static int zs_yellow_400 = 2131035360;
    public static int zs_yellow_500 = 2131035362;
    public static int zs_yellow_600 = 2131035363;
    public static int zs_yellow_700 = 2131035364;
    public static int zs_yellow_800 = 2131035365;
    public static int zs_yellow_900 = 2131035366;
    public static int zs_yellow_A100 = 2131035367;
    public static int zs_yellow_A200 = 2131035368;
    public static int zs_yellow_A400 = 2131035369;
    public static int zs_yellow_A700 = 2131035370;

    // 琥珀色
    public static int zs_amber_50 = 2131035108;
    public static int zs_amber_100 = 2131035104;
    public static int zs_amber_200 = 2131035105;
    public static int zs_amber_300 = 2131035106;
    public static int zs_amber_400 = 2131035107;
    public static int zs_amber_500 = 2131035109;
    public static int zs_amber_600 = 2131035110;
    public static int zs_amber_700 = 2131035111;
    public static int zs_amber_800 = 2131035112;
    public static int zs_amber_900 = 2131035113;
    public static int zs_amber_A100 = 2131035114;
    public static int zs_amber_A200 = 2131035115;
    public static int zs_amber_A400 = 2131035116;
    public static int zs_amber_A700 = 2131035117;

    // 橙色
    public static int zs_orange_50 = 2131035286;
    public static int zs_orange_100 = 2131035282;
    public static int zs_orange_200 = 2131035283;
    public static int zs_orange_300 = 2131035284;
    public static int zs_orange_400 = 2131035285;
    public static int zs_orange_500 = 2131035287;
    public static int zs_orange_600 = 2131035288;
    public static int zs_orange_700 = 2131035289;
    public static int zs_orange_800 = 2131035290;
    public static int zs_orange_900 = 2131035291;
    public static int zs_orange_A100 = 2131035292;
    public static int zs_orange_A200 = 2131035293;
    public static int zs_orange_A400 = 2131035294;
    public static int zs_orange_A700 = 2131035295;

    // 深橙色
    public static int zs_deep_orange_50 = 2131035175;
    public static int zs_deep_orange_100 = 2131035171;
    public static int zs_deep_orange_200 = 2131035172;
    public static int zs_deep_orange_300 = 2131035173;
    public static int zs_deep_orange_400 = 2131035174;
    public static int zs_deep_orange_500 = 2131035176;
    public static int zs_deep_orange_600 = 2131035177;
    public static int zs_deep_orange_700 = 2131035178;
    public static int zs_deep_orange_800 = 2131035179;
    public static int zs_deep_orange_900 = 2131035180;
    public static int zs_deep_orange_A100 = 2131035181;
    public static int zs_deep_orange_A200 = 2131035182;
    public static int zs_deep_orange_A400 = 2131035183;
    public static int zs_deep_orange_A700 = 2131035184;

    // 灰色
    public static int zs_grey_50 = 2131035217;
    public static int zs_grey_100 = 2131035213;
    public static int zs_grey_200 = 2131035214;
    public static int zs_grey_300 = 2131035215;
    public static int zs_grey_400 = 2131035216;
    public static int zs_grey_500 = 2131035218;
    public static int zs_grey_600 = 2131035219;
    public static int zs_grey_700 = 2131035220;
    public static int zs_grey_800 = 2131035221;
    /**
     * Grey has eleven steps, including 850, and no A-prefixed entries. Its IDs end in 213 to 223,
     * with 50 at 217 and 850 at 222 between 800 and 900.
     */
    public static int zs_grey_850 = 2131035222;
    public static int zs_grey_900 = 2131035223;

    // 蓝灰色
    public static int zs_blue_grey_50 = 2131035141;
    /**
     * Blue grey and brown each have ten steps and no A-prefixed entries. Blue grey spans IDs
     * ending in 137 to 146 and brown 147 to 156.
     */
    public static int zs_blue_grey_100 = 2131035137;
    public static int zs_blue_grey_200 = 2131035138;
    public static int zs_blue_grey_300 = 2131035139;
    public static int zs_blue_grey_400 = 2131035140;
    public static int zs_blue_grey_500 = 2131035142;
    public static int zs_blue_grey_600 = 2131035143;
    public static int zs_blue_grey_700 = 2131035144;
    public static int zs_blue_grey_800 = 2131035145;
    public static int zs_blue_grey_900 = 2131035146;

    // 棕色
    public static int zs_brown_50 = 2131035151;
    public static int zs_brown_100 = 2131035147;
    public static int zs_brown_200 = 2131035148;
    public static int zs_brown_300 = 2131035149;
    public static int zs_brown_400 = 2131035150;
    public static int zs_brown_500 = 2131035152;
    public static int zs_brown_600 = 2131035153;
    public static int zs_brown_700 = 2131035154;
    public static int zs_brown_800 = 2131035155;
    public static int zs_brown_900 = 2131035156;
    /**
     * White and black steps also follow name order rather than the number in the name. zs_white_1
     * is 2131035352, zs_white_1000 is 2131035353, and zs_white_2 to zs_white_4 are 2131035354 to
     * 2131035356. Black repeats this layout at 118 to 122.
     */
    public static int zs_white_1 = 2131035352;
    public static int zs_white_2 = 2131035354;
    public static int zs_white_3 = 2131035355;
    public static int zs_white_4 = 2131035356;
    public static int zs_white_1000 = 2131035353;
    public static int zs_black_1 = 2131035118;
    public static int zs_black_2 = 2131035120;
    public static int zs_black_3 = 2131035121;
    public static int zs_black_4 = 2131035122;
    public static int zs_black_1000 = 2131035119;
    /**
     * The two line colors end in 280 and 281. They sit numerically between lime and orange, though
     * they are declared after the palette.
     */
    public static int zs_line_color = 2131035280;
    public static int zs_line_color2 = 2131035281;

    /**
     * text_minor (029) comes before text_title (030) numerically. times_back_end (031) likewise
     * comes before times_back_start (032), followed by times_line_done, read and shadow at 033 to
     * 035.
     */
    public static int text_title = 2131035030;
    public static int text_minor = 2131035029;
    public static int tv_btn_press_black = 2131035049;
    public static int tv_btn_normal_black = 2131035048;
    public static int tv_text_button_nor = 2131035050;
    /**
     * seek_normal, seek_select and seek_select_deep are consecutive at 973 to 975. They are
     * separate from skin_seek_progress and skin_seek_rail further down.
     */
    public static int seek_normal = 2131034973;
    public static int seek_select = 2131034974;
    public static int seek_select_deep = 2131034975;
    public static int tv_text_summary = 2131035051;
    public static int times_back_start = 2131035032;
    public static int times_back_end = 2131035031;
    public static int times_line_done = 2131035033;
    public static int times_line_read = 2131035034;
    public static int times_line_shadow = 2131035035;
    public static int btn_btn_click_sel = 2131034161;
    public static int btn_btn_click_nor = 2131034160;
    public static int sel_text_month = 2131034982;

    public static int skin_times_back = 2131035019;

    /**
     * The four heat steps are consecutive, step0 at 2131034996 through step3 at 2131034999.
     * Nothing in the class maps a step index to an ID, so a caller choosing by index has to select
     * the field itself.
     */
    public static int skin_heat_step0 = 2131034996;
    public static int skin_heat_step1 = 2131034997;
    public static int skin_heat_step2 = 2131034998;
    public static int skin_heat_step3 = 2131034999;

    public static int skin_heat_text = 2131035000;

    /**
     * skin_switch_back and skin_switch_data end in 015 and 016. skin_text_color_sel sits just
     * after them at 017.
     */
    public static int skin_switch_back = 2131035015;
    public static int skin_switch_data = 2131035016;

    /**
     * The read-state colors are consecutive in name order: skin_color_read (992),
     * skin_color_read_done (993), skin_color_unread (994).
     */
    public static int skin_color_read = 2131034992;
    public static int skin_color_read_done = 2131034993;
    public static int skin_color_unread = 2131034994;

    /**
     * skin_seek_progress (012) and skin_seek_rail (013) sit directly after
     * skin_navigation_bar_color (011) and before skin_status_bar_color (014).
     */
    public static int skin_seek_progress = 2131035012;
    public static int skin_seek_rail = 2131035013;

    public static int skin_text_color_sel = 2131035017;

}
