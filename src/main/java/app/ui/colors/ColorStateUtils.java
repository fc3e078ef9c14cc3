/*
 * Derives a three-state ColorStateList from an existing one, doubling the alpha of each colour it
 * picks. getStateColor does the lookup and alpha change, and orEmpty replaces a null list with a
 * transparent one.
 */
package app.ui.colors;

import color.ColorAlphaHelper;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.StateSet;

public abstract class ColorStateUtils {
    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    public static final int[] STATE_FOCUSED = {android.R.attr.state_focused};
    public static final int[] STATE_SELECTED_PRESSED = {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] STATE_SELECTED = {android.R.attr.state_selected};


    public static ColorStateList buildStateList(ColorStateList stateList) {
        // ColorStateList uses the first spec that matches a state, so the StateSet.NOTHING
        // catch-all must stay last or it would hide the selected and focused entries.
        int[][] states = new int[3][];
        int[] colors = new int[3];


        int index = 0;
        states[index] = STATE_SELECTED;
        // The selected entry takes the colour the source list gives for selected-and-pressed.
        colors[index] = getStateColor(stateList, STATE_SELECTED_PRESSED);
        index++;

        states[index] = STATE_FOCUSED;
        colors[index] = getStateColor(stateList, STATE_FOCUSED);
        index++;

        states[index] = StateSet.NOTHING;
        // Every state other than selected or focused gets the source's pressed colour.
        colors[index] = getStateColor(stateList, STATE_PRESSED);
        return new ColorStateList(states, colors);
    }

    /**
     * 在 ColorStateList 中根据 stateSet 获取颜色，并将其透明度加倍（最大 0xFF）
     */
    public static int getStateColor(ColorStateList sl, int[] stateSet) {
        int color;
        if (sl != null) {
            int defaultColor = sl.getDefaultColor();
            color = sl.getColorForState(stateSet, defaultColor);
        } else {
            color = 0x00000000;
        }
        int alpha = Color.alpha(color);
        // For example, alpha 0x40 becomes 0x80, while 0x90 would become 0x120 and is capped at
        // 0xFF. A null list gives colour 0, whose alpha stays 0.
        alpha = Math.min(alpha * 2, 0xFF);
        return ColorAlphaHelper.setAlphaComponent(color, alpha);
    }

    /**
     * 为 null 时返回透明的 ColorStateList，否则原样返回
     */
    public static ColorStateList orEmpty(ColorStateList stateList) {
        return stateList != null ? stateList : ColorStateList.valueOf(Color.TRANSPARENT);
    }
}
