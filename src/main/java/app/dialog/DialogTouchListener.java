/*
 * Forwards touches that land outside a dialog's content view to the dialog itself, turning a
 * finger lift there into an outside touch. The left and top of the given bounds shift the content
 * rectangle into the touched view's coordinates.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;

    public DialogTouchListener(Dialog dialog, Rect bounds) {
        this.dialog = dialog;
        this.left = bounds.left;
        this.top = bounds.top;
        ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        View content = view.findViewById(android.R.id.content);
        int contentLeft = content.getLeft() + left;
        int contentRight = content.getWidth() + contentLeft;
        int contentTop = content.getTop() + top;
        int contentBottom = content.getHeight() + contentTop;

        boolean isInsideContent = new RectF(contentLeft, contentTop, contentRight, contentBottom)
                .contains(event.getX(), event.getY());

        // Touches inside the content return false, so the view handles them normally.
        if (isInsideContent) {
            return false;
        }

        // A copy is changed and dispatched, so the caller's event keeps its original action.
        MotionEvent copied = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            copied.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        view.performClick();
        return dialog.onTouchEvent(copied);
    }
}
