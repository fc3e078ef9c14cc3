/*
 * Binds layout_default_holder, whose root is itself a HolderView. The root and hvDefaultHolder
 * fields point to the same object. No child lookup is made, so bind can fail only on a null or
 * wrongly typed root.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galletia.zsread.modules.base.holder.HolderView;

import app.res.LayoutRes;

public final class LayoutDefaultHolderBinding implements VBBinding {
    private final HolderView rootView;

    public final HolderView hvDefaultHolder;

    public static LayoutDefaultHolderBinding inflate(LayoutInflater inflater) {
        return LayoutDefaultHolderBinding.inflate(inflater, null, false);
    }

    public static LayoutDefaultHolderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attach) {
        View view = inflater.inflate(LayoutRes.layout_default_holder, parent, false);
        if (attach) parent.addView(view);
        return LayoutDefaultHolderBinding.bind(view);
    }

    @Override
    public HolderView getRoot() {
        return rootView;
    }

    private LayoutDefaultHolderBinding(HolderView rootView, HolderView hvDefaultHolder) {
        this.rootView = rootView;
        this.hvDefaultHolder = hvDefaultHolder;
    }

    public static LayoutDefaultHolderBinding bind(View rootView) {
        // This explicit null check gives a null root the message "rootView" rather than failing at
        // the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        HolderView holderView = (HolderView) rootView;
        // The child field and the root are the same instance, so anything set through
        // hvDefaultHolder also affects the view returned by getRoot.
        HolderView hvDefaultHolder = holderView;
        return new LayoutDefaultHolderBinding((HolderView) rootView, hvDefaultHolder);
    }
}
