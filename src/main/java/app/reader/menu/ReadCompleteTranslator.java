/*
 * Runnable that places the root view of a read-complete layout. When run, it passes startX with
 * the root's width, and startY with its height, to T_2.b. It then calls setRootAlpha(true) on the
 * CompletePage and applies the two results as the root's translationX and translationY.
 */
package app.reader.menu;

import androidx.room.T_2;

import com.galletia.zsread.databinding.LayoutReadCompleteBinding;

public final class ReadCompleteTranslator implements Runnable {
    public final float startX;
    public final LayoutReadCompleteBinding binding;
    public final float startY;
    public final CompletePage callback;

    public ReadCompleteTranslator(float f, LayoutReadCompleteBinding layoutReadCompleteBinding, float f2, CompletePage completePage) {
        this.startX = f;
        this.binding = layoutReadCompleteBinding;
        this.startY = f2;
        this.callback = completePage;
    }

    @Override
    public final void run() {
        float f = this.startX;
        LayoutReadCompleteBinding binding = this.binding;
        float f2 = this.startY;
        CompletePage callback = this.callback;
        // Width and height are read when run() executes, not at construction; a root that hasn't
        // been laid out yet reports 0 for both.
        float width = binding.getRoot().getWidth();
        float b10 = T_2.b(f, 0.0F, width);
        float height = binding.getRoot().getHeight();
        float b11 = T_2.b(f2, 0.0F, height);
        callback.setRootAlpha(true);
        // Translation shifts the drawn view from its layout position without changing its layout
        // bounds.
        binding.getRoot().setTranslationX(b10);
        binding.getRoot().setTranslationY(b11);
    }
}
