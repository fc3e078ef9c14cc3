/*
 * Root content frame of a dialog-style panel that passes input to its StyleColorAdapter host. Key
 * events are offered to the host first and reach normal view dispatch only when the host returns
 * false. Touch interception may close the host's panel before children see the gesture. Background
 * resources are passed through a helper instead of View's own resource lookup.
 */
package app.dialog2;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

import themes.ThemedContext;

public final class DialogDecorView extends ContentFrameLayout {
    public final StyleColorAdapter host;

    public DialogDecorView(StyleColorAdapter styleColorAdapter, ThemedContext themedContext) {
        super(themedContext, null);
        this.host = styleColorAdapter;
    }

    @Override // android.view.ViewGroup, android.view.View
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return this.host.handleKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Only the down action (0) is checked, and returning true takes the gesture away from
        // child views; with a width of 100, x = 105 stays inside while x = 106 closes.
        if (motionEvent.getAction() == 0) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // A touch that starts outside the view (with a 5px slack) closes the panel
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                StyleColorAdapter styleColorAdapter = this.host;
                styleColorAdapter.closePanel(styleColorAdapter.getPanel(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override // android.view.View
    public final void setBackgroundResource(int resId) {
        setBackgroundDrawable(com.google.android.gms.internal.mlkit_language_id_common.B_2.a(getContext(), resId));
    }
}
