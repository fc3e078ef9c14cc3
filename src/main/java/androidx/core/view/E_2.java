/*
 * Shows or hides the soft keyboard for the window that holds view c; each call does nothing when c
 * is null or no controller can be had.
 */
package androidx.core.view;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

/** Soft keyboard control through the window insets controller (API 30+) of view c. */
public final class E_2 {
    public final int kind;
    /**
     * Public and mutable: both methods read it on every call, so repointing or nulling it takes
     * effect at once.
     */
    public View c;

    public E_2(View view, int kind) {
        this.c = view;
        this.kind = kind;
    }

    public void hide() {
        // The controller is null while the view is not attached to a window.
        WindowInsetsController controller = c == null ? null : c.getWindowInsetsController();
        if (controller != null) {
            controller.hide(WindowInsets.Type.ime());
        }
    }

    public void show() {
        WindowInsetsController controller = c == null ? null : c.getWindowInsetsController();
        if (controller != null) {
            controller.show(WindowInsets.Type.ime());
        }
    }
}
