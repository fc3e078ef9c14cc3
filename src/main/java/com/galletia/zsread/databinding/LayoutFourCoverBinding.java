/*
 * Binds layout_four_cover, which has four book covers, a center guideline and an empty-state icon.
 * Unlike the other bindings here, inflate attaches the layout straight into a required parent and
 * then binds that parent. rootView is therefore the caller's ViewGroup, and the six children are
 * checked from there. bind throws at the first null child, naming its ID.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.book.BookCoverView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class LayoutFourCoverBinding implements VBBinding {
    /**
     * When built through inflate this holds the parent passed in, not a view created from the
     * layout, so getRoot returns the caller's own container.
     */
    private final View rootView;

    public final BookCoverView cover1;

    public final BookCoverView cover2;

    public final BookCoverView cover3;

    public final BookCoverView cover4;

    public final Guideline guideCenter;

    public final AppCompatImageView ivEmpty;

    private LayoutFourCoverBinding(View rootView, BookCoverView cover1,
                                    BookCoverView cover2, BookCoverView cover3,
                                    BookCoverView cover4, Guideline guideCenter,
                                    AppCompatImageView ivEmpty) {
        this.rootView = rootView;
        this.cover1 = cover1;
        this.cover2 = cover2;
        this.cover3 = cover3;
        this.cover4 = cover4;
        this.guideCenter = guideCenter;
        this.ivEmpty = ivEmpty;
    }

    /**
     * The checks run cover1 to cover4, then guide_center, then iv_empty. For example, a tree
     * holding only the covers reports guide_center, and iv_empty is never checked.
     */
    public static LayoutFourCoverBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.cover1;
            BookCoverView cover1 = (BookCoverView) N_2.a(id, rootView);
            if (cover1 == null) {
                break missingId;
            }
            id = ViewIds.cover2;
            BookCoverView cover2 = (BookCoverView) N_2.a(id, rootView);
            if (cover2 == null) {
                break missingId;
            }
            id = ViewIds.cover3;
            BookCoverView cover3 = (BookCoverView) N_2.a(id, rootView);
            if (cover3 == null) {
                break missingId;
            }
            id = ViewIds.cover4;
            BookCoverView cover4 = (BookCoverView) N_2.a(id, rootView);
            if (cover4 == null) {
                break missingId;
            }
            id = ViewIds.guide_center;
            Guideline guideCenter = (Guideline) N_2.a(id, rootView);
            if (guideCenter == null) {
                break missingId;
            }
            id = ViewIds.iv_empty;
            AppCompatImageView ivEmpty = (AppCompatImageView) N_2.a(id, rootView);
            if (ivEmpty == null) {
                break missingId;
            }
            // rootView is stored uncast, so any View type is accepted as the root.
            return new LayoutFourCoverBinding(rootView,
                                                cover1,
                                                cover2,
                                                cover3,
                                                cover4,
                                                guideCenter,
                                                ivEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * There is no overload without a parent and no attach flag, because this layout can only be
     * inflated into an existing container.
     */
    public static LayoutFourCoverBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent. Binding parent
        // afterwards lets every child be checked from the container that now holds them.
        inflater.inflate(LayoutRes.layout_four_cover, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
