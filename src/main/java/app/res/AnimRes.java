/*
 * Holds animation resource ids as public static ints, named in matching in/out pairs for bottom
 * transitions, popups, popup backgrounds and reading-page slides.
 */
package app.res;

/**
 * Animations.
 */
@SuppressWarnings("ConstantNaming")
public abstract class AnimRes {
    /**
     * Fields are not final, so code can reassign them at runtime; each in id is followed by its
     * out partner at the next consecutive value.
     */
    public static int anim_bottom_in = 0x7f01000c;
    public static int anim_bottom_out = 0x7f01000d;
    public static int anim_popup_bg_in = 0x7f01000e;
    public static int anim_popup_bg_out = 0x7f01000f;
    public static int anim_popup_in = 0x7f010010;
    public static int anim_popup_out = 0x7f010011;
    public static int read_slide_left_in = 0x7f010036;
    public static int read_slide_left_out = 0x7f010037;
    public static int read_slide_right_in = 0x7f010038;
    public static int read_slide_right_out = 0x7f010039;
    public static int slide_bottom_in = 0x7f01003a;
    public static int slide_bottom_out = 0x7f01003b;
    public static int slide_in_up = 0x7f01003c;
    public static int slide_out_down = 0x7f01003d;
}
