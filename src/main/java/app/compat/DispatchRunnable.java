/*
 * Packs one deferred call into a Runnable. Fields fixed at construction decide what run() does:
 * call BottomSheetBehavior.F with the stored int, the view and false; hand the int and an Intent
 * to an ActivityResultCallback; or apply a typeface with a style to a TextView.
 */
package app.compat;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.result.ActivityResultCallback;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object argument;
    public final Object target;
    public final int value;

    /**
     * This constructor always builds kind 0, with the behavior stored in argument and the view in
     * target.
     */
    public DispatchRunnable(BottomSheetBehavior behavior, View view, int i) {
        this.kind = 0;
        this.argument = behavior;
        this.target = view;
        this.value = i;
    }

    /**
     * Watch the argument order: the first int becomes value and the second becomes kind. For kind
     * 1, target must be an ActivityResultCallback and argument an Intent, with value passed first
     * to onActivityResult; otherwise target must be a TextView and argument a Typeface.
     */
    public DispatchRunnable(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.target = obj;
        this.argument = obj2;
        this.value = i;
    }

    @Override
    public final void run() {
        int i = this.kind;
        int i2 = this.value;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                BottomSheetBehavior behavior = (BottomSheetBehavior) obj;
                View view = (View) obj2;
                int i3 = BottomSheetBehavior.e0;
                behavior.F(i2, view, false);
                return;
            case 1:
                ((ActivityResultCallback) obj2).onActivityResult(i2, (Intent) obj);
                return;
            // Every kind other than 0 and 1 lands here, with value used as the typeface style.
            default:
                ((TextView) obj2).setTypeface((Typeface) obj, i2);
                return;
        }
    }
}
