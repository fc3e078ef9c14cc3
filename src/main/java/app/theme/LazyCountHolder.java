/*
 * Shares one lazily built value made from ValueInitializer(5) through q7.b; getCount unboxes it as
 * an int.
 */
package app.theme;

import app.init.ValueInitializer;
import lazy.Lazy2;

import com.google.android.gms.internal.mlkit_common.q7;

public abstract class LazyCountHolder {

    public final static Lazy2 lazyCount = q7.b(new ValueInitializer(5));

    public static final int getCount() {
        // The first call triggers the initializer, whose result must be a Number.
        return ((Number) lazyCount.getValue()).intValue();
    }
}
