/*
 * Table of integer view ids, one public static non-final field per name, so the values are read at
 * run time and can be reassigned. Ids for related names are mostly, but not always, adjacent.
 */
package app.resources;

public abstract class ViewIds {
    /**
     * The accessibility_custom_action ids follow the names in text order (0, 1, 10, 11 … 19, 2, 20
     * …), not numeric order. So an id can't be computed as the _0 id plus n: _0 plus 2 gives
     * 2131230744, which is _10, not _2.
     */
    public static int accessibility_action_clickable_span = 2131230741;
    public static int accessibility_custom_action_0 = 2131230742;
    public static int accessibility_custom_action_1 = 2131230743;
    public static int accessibility_custom_action_10 = 2131230744;
    public static int accessibility_custom_action_11 = 2131230745;
    public static int accessibility_custom_action_12 = 2131230746;
    public static int accessibility_custom_action_13 = 2131230747;
    public static int accessibility_custom_action_14 = 2131230748;
    public static int accessibility_custom_action_15 = 2131230749;
    public static int accessibility_custom_action_16 = 2131230750;
    public static int accessibility_custom_action_17 = 2131230751;
    public static int accessibility_custom_action_18 = 2131230752;
    public static int accessibility_custom_action_19 = 2131230753;
    /**
     * _2 comes right after _19: 2131230753 plus one is 2131230754.
     */
    public static int accessibility_custom_action_2 = 2131230754;
    public static int accessibility_custom_action_20 = 2131230755;
    public static int accessibility_custom_action_21 = 2131230756;
    public static int accessibility_custom_action_22 = 2131230757;
    public static int accessibility_custom_action_23 = 2131230758;
    public static int accessibility_custom_action_24 = 2131230759;
    public static int accessibility_custom_action_25 = 2131230760;
    public static int accessibility_custom_action_26 = 2131230761;
    public static int accessibility_custom_action_27 = 2131230762;
    public static int accessibility_custom_action_28 = 2131230763;
    public static int accessibility_custom_action_29 = 2131230764;
    public static int accessibility_custom_action_3 = 2131230765;
    public static int accessibility_custom_action_30 = 2131230766;
    public static int accessibility_custom_action_31 = 2131230767;
    /**
     * _31 at 2131230767 is followed by _4 at 2131230768, and _9 ends the run at 2131230773, 32 ids
     * in all from _0.
     */
    public static int accessibility_custom_action_4 = 2131230768;
    public static int accessibility_custom_action_5 = 2131230769;
    public static int accessibility_custom_action_6 = 2131230770;
    public static int accessibility_custom_action_7 = 2131230771;
    public static int accessibility_custom_action_8 = 2131230772;
    public static int accessibility_custom_action_9 = 2131230773;
    /**
     * Not every id is adjacent: action_container is 2131230785 and action_divider is 2131230787,
     * and no field here holds 2131230786.
     */
    public static int action_container = 2131230785;
    public static int action_divider = 2131230787;
    public static int action_image = 2131230788;
    public static int action_text = 2131230794;
    public static int actions = 2131230795;
    public static int async = 2131230824;
    public static int blocking = 2131230846;
    public static int chronometer = 2131230930;
    public static int dialog_button = 2131231015;
    public static int edit_text_id = 2131231042;
    public static int forever = 2131231113;
    public static int hide_ime_id = 2131231140;
    public static int icon = 2131231156;
    public static int icon_group = 2131231159;
    public static int info = 2131231181;
    public static int italic = 2131231185;
    /**
     * line1 and line3 are adjacent (2131231397, 2131231398), and there is no line2 field.
     */
    public static int line1 = 2131231397;
    public static int line3 = 2131231398;
    public static int normal = 2131231639;
    public static int notification_background = 2131231641;
    public static int notification_main_column = 2131231642;
    public static int notification_main_column_container = 2131231643;
    public static int right_icon = 2131231717;
    public static int right_side = 2131231718;
    /**
     * The tag_ ids run without gaps from 2131231901 to 2131231915, fifteen values, and text and
     * text2 continue the run at 2131231916 and 2131231917.
     */
    public static int tag_accessibility_actions = 2131231901;
    public static int tag_accessibility_clickable_spans = 2131231902;
    public static int tag_accessibility_heading = 2131231903;
    public static int tag_accessibility_pane_title = 2131231904;
    public static int tag_compat_insets_dispatch = 2131231905;
    public static int tag_on_apply_window_listener = 2131231906;
    public static int tag_on_receive_content_listener = 2131231907;
    public static int tag_on_receive_content_mime_types = 2131231908;
    public static int tag_screen_reader_focusable = 2131231909;
    public static int tag_state_description = 2131231910;
    public static int tag_system_bar_state_monitor = 2131231911;
    public static int tag_transition_group = 2131231912;
    public static int tag_unhandled_key_event_manager = 2131231913;
    public static int tag_unhandled_key_listeners = 2131231914;
    public static int tag_window_insets_animation_callback = 2131231915;
    public static int text = 2131231916;
    public static int text2 = 2131231917;
    /**
     * time and title follow at 2131231938 and 2131231939, leaving twenty unused values after
     * text2.
     */
    public static int time = 2131231938;
    public static int title = 2131231939;
}
