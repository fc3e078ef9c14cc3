/*
 * Lazily supplies a theme list fragment's binding or its "type" argument, or starts its custom
 * background picker, chosen by the type code.
 */
package com.galletia.zsread.modules.book.fragment;

public final class ThemeListSupplier implements u6.a_2 {
    public final int type;
    public final ThemeListFragment fragment;

    public ThemeListSupplier(ThemeListFragment themeListFragment, int n) {
        this.type = n;
        this.fragment = themeListFragment;
    }

    @Override
    public final Object invoke() {
        int n = this.type;
        if (n != 0) {
            if (n != 1) {
                // Any code other than 0 and 1 starts the picker and returns Unit.
                this.fragment.pickCustomBackground(); return runtime.KotlinUnit.INSTANCE;
            }
            // Falls back to "1" when the arguments are absent or hold no "type" string.
            return this.fragment.getArguments() != null && this.fragment.getArguments().getString("type") != null ? this.fragment.getArguments().getString("type") : "1";
        }
        return this.fragment.getBinding();
    }
}
