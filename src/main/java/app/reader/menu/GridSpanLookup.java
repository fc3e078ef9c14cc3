/*
 * Span lookup for a GridLayoutManager whose behaviour is fixed by spanMode. Mode 0 gives items
 * widths that alternate with position, and mode 1 computes span indexes directly.
 */
package app.reader.menu;

import androidx.recyclerview.widget.GridLayoutManager;

public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final int spanMode;

    public GridSpanLookup(int i10) {
        super();
        this.spanMode = i10;
    }

    @Override
    public int getSpanIndex(int i10, int i11) {
        switch (this.spanMode) {
            case 1:
                // Position modulo span count; for example, position 7 in a 3-span grid gets index
                // 1.
                return i10 % i11;
            default:
                return super.getSpanIndex(i10, i11);
        }
    }

    @Override
    public final int getSpanSize(int i10) {
        switch (this.spanMode) {
            case 0:
                // Odd positions take 3 spans and even ones take 4, so positions 0 and 1 together
                // fill 7 spans.
                return i10 % 2 == 1 ? 3 : 4;
            default:
                return 1;
        }
    }
}
