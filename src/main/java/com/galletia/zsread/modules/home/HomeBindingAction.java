/*
 * Adapts a FragmentHomeBinding into a one-argument callback that sends its argument to a static
 * HomeFragment handler chosen by the kind fixed at construction. Kind 0 expects a Boolean and
 * every other kind expects a View.
 */
package com.galletia.zsread.modules.home;

import android.view.View;

import com.galletia.zsread.databinding.FragmentHomeBinding;

/**
 * Forwards to one of HomeFragment's binding callbacks, chosen by kind.
 */
public final class HomeBindingAction implements u6.b_2 {
    public final int kind;
    public final FragmentHomeBinding binding;

    public HomeBindingAction(FragmentHomeBinding p1, int kind) {
        this.kind = kind;
        binding = p1;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                return HomeFragment.onToggle(this.binding, ((Boolean) p0).booleanValue());
            default:
                return HomeFragment.onViewClick(this.binding, (View) p0);
        }
    }
}
