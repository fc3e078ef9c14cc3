/*
 * Binds the read stack layout in the same way. inflate builds the tree from
 * LayoutRes.layout_read_stack, attaches it to a parent when asked, and passes the root to bind.
 * bind resolves seven child ids in order, then either stores them through the private constructor
 * or throws naming the first id whose result was null. The resulting fields are final and
 * non-null, and getRoot returns the LinearLayout root.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class LayoutReadStackBinding implements VBBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cvSearchBottom;

    /**
     * Declared as LinearLayout, while the four ll-prefixed fields below are image views; bind
     * casts each result to the declared type, not to what the name suggests.
     */
    @NonNull
    public final LinearLayout llStackButtons;

    @NonNull
    public final AppCompatImageView llStackClose;

    @NonNull
    public final AppCompatImageView llStackList;

    @NonNull
    public final AppCompatImageView llStackNext;

    @NonNull
    public final AppCompatImageView llStackPrev;

    /**
     * Kept as a plain View, so bind stores the result without a cast and a view of any type is
     * accepted.
     */
    @NonNull
    public final View viewStackMask;

    private LayoutReadStackBinding(@NonNull LinearLayout rootView, @NonNull CardView cvSearchBottom,
                                   @NonNull LinearLayout llStackButtons,
                                   @NonNull AppCompatImageView llStackClose,
                                   @NonNull AppCompatImageView llStackList,
                                   @NonNull AppCompatImageView llStackNext,
                                   @NonNull AppCompatImageView llStackPrev, @NonNull View viewStackMask) {
        this.rootView = rootView;
        this.cvSearchBottom = cvSearchBottom;
        this.llStackButtons = llStackButtons;
        this.llStackClose = llStackClose;
        this.llStackList = llStackList;
        this.llStackNext = llStackNext;
        this.llStackPrev = llStackPrev;
        this.viewStackMask = viewStackMask;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutReadStackBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: no parent is given and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutReadStackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.layout_read_stack, parent, false);
        // A true flag with a null parent throws NullPointerException; the root is added before
        // bind runs, so a bind failure leaves it attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout holding all seven ids; a missing id throws
     * NullPointerException and a wrong view type throws ClassCastException.
     */
    @NonNull
    public static LayoutReadStackBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Each break skips the return and lands on the throw below, with id naming the view that
        // failed.
        missingId: {
            id = ViewIds.cv_search_bottom;
            CardView cvSearchBottom = (CardView) N_2.a(id, rootView);
            if (cvSearchBottom == null) {
                break missingId;
            }

            id = ViewIds.ll_stack_buttons;
            LinearLayout llStackButtons = (LinearLayout) N_2.a(id, rootView);
            if (llStackButtons == null) {
                break missingId;
            }

            id = ViewIds.ll_stack_close;
            AppCompatImageView llStackClose = (AppCompatImageView) N_2.a(id, rootView);
            if (llStackClose == null) {
                break missingId;
            }

            id = ViewIds.ll_stack_list;
            AppCompatImageView llStackList = (AppCompatImageView) N_2.a(id, rootView);
            if (llStackList == null) {
                break missingId;
            }

            id = ViewIds.ll_stack_next;
            AppCompatImageView llStackNext = (AppCompatImageView) N_2.a(id, rootView);
            if (llStackNext == null) {
                break missingId;
            }

            id = ViewIds.ll_stack_prev;
            AppCompatImageView llStackPrev = (AppCompatImageView) N_2.a(id, rootView);
            if (llStackPrev == null) {
                break missingId;
            }

            id = ViewIds.view_stack_mask;
            View viewStackMask = N_2.a(id, rootView);
            if (viewStackMask == null) {
                break missingId;
            }

            // Reached only after all seven checks pass.
            return new LayoutReadStackBinding((LinearLayout) rootView, cvSearchBottom, llStackButtons,
                    llStackClose, llStackList, llStackNext, llStackPrev, viewStackMask);
        }
        // For example, if ll_stack_next fails, id equals ViewIds.ll_stack_next, and ll_stack_prev
        // and view_stack_mask are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
