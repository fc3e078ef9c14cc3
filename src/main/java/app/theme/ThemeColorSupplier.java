/*
 * Deferred color lookup that, when invoked, parses one of a ThemeColor's color strings into a
 * boxed int.
 */
package app.theme;

import android.graphics.Color;

import functions.NoArgFunction;

public final class ThemeColorSupplier implements NoArgFunction {

    public final int index;
    public final ThemeColor source;

    public ThemeColorSupplier(ThemeColor source, int type) {
        this.index = type;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // Index 0 selects the back color, 1 the text color, and any other value the done color. A
        // malformed string makes parseColor throw when invoked, not when constructed.
        switch(index){
            case 0:
                return Color.parseColor(source.getBackColor());
            case 1:
                return Color.parseColor(source.getTextColor());
            default:
                return Color.parseColor(source.getDoneColor());
        }
    }
}
