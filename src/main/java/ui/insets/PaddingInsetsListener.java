/*
 * Turns system bar insets into padding: on each insets pass the top view's top padding becomes the
 * top inset plus topPadding, and the bottom view's bottom padding becomes the bottom inset plus
 * bottomPadding, keeping the other three sides of each view.
 */
package ui.insets;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import androidx.core.graphics.Insets;

/**
 * 设置padding Insets
 */
public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    public final View topView;
    public final int topPadding;
    public final View bottomView;
    public final int bottomPadding;

    public PaddingInsetsListener(int topPadding, int bottomPadding, View topView, View bottomView) {
        this.topView = topView;
        this.topPadding = topPadding;
        this.bottomView = bottomView;
        this.bottomPadding = bottomPadding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets barSet = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Padding is set from the stored base value rather than added to the current padding, so
        // repeated passes do not accumulate: a 24 px top inset with topPadding 8 always gives 32.
        topView.setPadding(topView.getPaddingLeft(), barSet.top + topPadding,
                topView.getPaddingRight(), topView.getPaddingBottom());
        bottomView.setPadding(bottomView.getPaddingLeft(), bottomView.getPaddingTop(),
                bottomView.getPaddingRight(), barSet.bottom + bottomPadding);
        // Returned unchanged, so this listener does not consume the insets.
        return insets;
    }
}
