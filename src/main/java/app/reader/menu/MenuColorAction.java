/*
 * Deferred action that sets the background color of the read overlay's bottom menu layout and
 * returns KotlinUnit.INSTANCE. Both mode branches run the same steps, so the effect is the same
 * for every mode.
 */
package app.reader.menu;

import com.galletia.zsread.databinding.LayoutReadOverlayBinding;

import functions.NoArgFunction;
import runtime.KotlinUnit;

public final class MenuColorAction implements NoArgFunction {
    public final int mode;
    public final LayoutReadOverlayBinding binding;
    public final int color;

    /**
     * The arguments arrive as binding, color, mode, with mode last, which differs from the order
     * the fields are declared in.
     */
    public MenuColorAction(LayoutReadOverlayBinding layoutReadOverlayBinding, int i10, int i11) {
        this.mode = i11;
        this.binding = layoutReadOverlayBinding;
        this.color = i10;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                LayoutReadOverlayBinding layoutReadOverlayBinding = this.binding;
                int i10 = this.color;
                // The stored int goes straight to View.setBackgroundColor, which takes a packed
                // ARGB color value rather than a resource identifier.
                layoutReadOverlayBinding.layoutMenuBottom.setBackgroundColor(i10);
                // Returning the Unit instance satisfies NoArgFunction's Object result.
                return KotlinUnit.INSTANCE;
            default:
                LayoutReadOverlayBinding layoutReadOverlayBinding2 = this.binding;
                int i11 = this.color;
                layoutReadOverlayBinding2.layoutMenuBottom.setBackgroundColor(i11);
                return KotlinUnit.INSTANCE;
        }
    }
}
