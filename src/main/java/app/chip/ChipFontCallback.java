/*
 * Reacts to font callbacks according to kind. With kind 0 the target is a Chip whose text is set
 * again, then laid out and redrawn. With any other kind the target is a BindPhoneCompanion that is
 * marked dirty, and its listener is told through onChanged. Because the cast depends on kind,
 * pairing a kind with the wrong target type throws ClassCastException when the callback fires.
 */
package app.chip;

import textstate.BindPhoneCompanion;
import textstate.BookGroupListener;

import android.graphics.Typeface;

import com.google.android.gms.internal.mlkit_common.d0_2;
import com.google.android.material.chip.Chip;

public final class ChipFontCallback extends d0_2 {
    public final Object target;
    public final int kind;

    public ChipFontCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private void noOp(int value) {}

    @Override
    public void a(int reason) {
        switch(this.kind) {
            case 0: {
                return;
            }
        }
        ((BindPhoneCompanion)this.target).dirty = true;
        // get may return null, and then only the dirty flag changes.
        BookGroupListener listener = (BookGroupListener)((BindPhoneCompanion)this.target).listenerReference.get();
        if(listener != null) {
            listener.onChanged();
        }
    }

    @Override
    public void b(Typeface typeface, boolean immediate) {
        switch(this.kind) {
            case 0: {
                ChipOutlineDelegate drawable = ((Chip)this.target).e;
                // With showDrawableText set the drawable's text is shown; otherwise the chip's own
                // current text is set back on it.
                if(drawable.showDrawableText) {
                    ((Chip)this.target).setText(drawable.text);
                    ((Chip)this.target).requestLayout();
                    ((Chip)this.target).invalidate();
                    return;
                }
                ((Chip)this.target).setText(((Chip)this.target).getText());
                ((Chip)this.target).requestLayout();
                ((Chip)this.target).invalidate();
                return;
            }
        }
        // Immediate deliveries are ignored here; only non-immediate ones mark dirty and notify.
        if(!immediate) {
            ((BindPhoneCompanion)this.target).dirty = true;
            BookGroupListener listener = (BookGroupListener)((BindPhoneCompanion)this.target).listenerReference.get();
            if(listener != null) {
                listener.onChanged();
            }
        }
    }
}
