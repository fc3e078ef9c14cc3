/*
 * Binds layout_book_dialog_root, whose ConstraintLayout root holds a position spacer, a mask view
 * and an inner LinearLayoutCompat. Callers obtain instances through inflate or bind. bind fills
 * the three children in order and throws with the absent view's resource name on the first null.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class LayoutBookDialogRootBinding implements VBBinding {
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so any widget class with this ID passes bind without a cast; the same
     * holds for viewMask.
     */
    public final View spacePosition;

    public final View viewMask;

    public final LinearLayoutCompat viewRoot;

    public static LayoutBookDialogRootBinding inflate(LayoutInflater inflater) {
        return LayoutBookDialogRootBinding.inflate(inflater, null, false);
    }

    public static LayoutBookDialogRootBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attach) {
        // Inflated detached with parent for layout params, then attached only when attach is true,
        // which needs parent to be non-null.
        View view = inflater.inflate(LayoutRes.layout_book_dialog_root, parent, false);
        if (attach) parent.addView(view);
        return LayoutBookDialogRootBinding.bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private LayoutBookDialogRootBinding(ConstraintLayout rootView, View spacePosition,
                                         View viewMask, LinearLayoutCompat viewRoot) {
        this.rootView = rootView;
        this.spacePosition = spacePosition;
        this.viewMask = viewMask;
        this.viewRoot = viewRoot;
    }

    public static LayoutBookDialogRootBinding bind(View rootView) {
        int id;
        // No cast is applied to space_position or view_mask, so only a null result can fail those
        // two checks; view_root can also fail on its cast.
        missingId: {
            id = ViewIds.space_position;
            View spacePosition = N_2.a(id, rootView);
            if (spacePosition == null) {
                break missingId;
            }
            id = ViewIds.view_mask;
            View viewMask = N_2.a(id, rootView);
            if (viewMask == null) {
                break missingId;
            }
            id = ViewIds.view_root;
            LinearLayoutCompat viewRoot = (LinearLayoutCompat) N_2.a(id, rootView);
            if (viewRoot == null) {
                break missingId;
            }
            // Runs only after all three checks pass, and the root cast requires a ConstraintLayout
            // at the top of the layout.
            return new LayoutBookDialogRootBinding((ConstraintLayout) rootView,
                                                spacePosition,
                                                viewMask,
                                                viewRoot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
