/*
 * A text view that, when a text appearance is applied, also reads a line height from it and
 * applies it if the theme allows.
 */
package textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.resources.MaterialAttributes;

import theme.ThemeAttrs;
import theme.ThemeStyleables;

public final class LineHeightTextView extends AppCompatTextView {

    /**
     * Tries each attribute in order and returns the first size that is zero or more, or -1 if none
     * resolves or no attributes are given; references are looked up in the context's theme. E.g.
     * with an unset first attribute and a second of 20px, the first gives -1 and the second gives
     * 20.
     */
    public static int getFirstDimensionPixelSize(Context context, TypedArray typedArray, int... attributes) {
        TypedValue typedValue;
        int size = -1;
        for (int attribute : attributes) {
            if (size >= 0) {
                break;
            }
            typedValue = new TypedValue();
            // type 2 is an attribute reference, resolved through the theme
            if (!typedArray.getValue(attribute, typedValue) || typedValue.type != 2) {
                size = typedArray.getDimensionPixelSize(attribute, -1);
            } else {
                TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                size = obtainStyledAttributes.getDimensionPixelSize(0, -1);
                obtainStyledAttributes.recycle();
            }
        }
        return size;
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // The theme flag defaults to true when it is missing. The platform line-height attribute
        // is checked before the Material one, and a negative result leaves the current line height
        // in place.
        if (MaterialAttributes.resolveBoolean(context, ThemeAttrs.textAppearanceLineHeightEnabled, true)) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(resId, ThemeStyleables.MaterialTextAppearance);
            int firstDimensionPixelSize = getFirstDimensionPixelSize(getContext(), obtainStyledAttributes, ThemeStyleables.MaterialTextAppearance_android_lineHeight, ThemeStyleables.MaterialTextAppearance_lineHeight);
            obtainStyledAttributes.recycle();
            if (firstDimensionPixelSize >= 0) {
                setLineHeight(firstDimensionPixelSize);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
