/*
 * Resolves the chapter bottom dialog layout into twelve typed view fields under a
 * CoordinatorLayout root. A caller can inflate through either inflate method, which ends in bind,
 * or can call bind on a root it inflated itself. bind looks the ids up in a fixed order and builds
 * the instance through its private constructor only if none comes back null. The first missing id
 * aborts with a NullPointerException carrying that id's resource name. The built object holds only
 * the root and these references, returning the root from getRoot.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.book.BookCoverView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ChapterBottomDialogBinding implements VBBinding {
    /**
     * Refers to the same root view that bind was called with, typed as CoordinatorLayout for
     * getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Public fields are assigned only in the private constructor, and bind calls that only once
     * all twelve lookups have returned views, so none of them is ever null on an instance.
     */
    @NonNull
    public final BookCoverView ivCatalogCover;

    @NonNull
    public final AppCompatImageView ivCatalogSort;

    @NonNull
    public final LinearLayoutCompat layoutBottom;

    @NonNull
    public final LinearLayoutCompat llCatalogSort;

    @NonNull
    public final TextView tvBookActionsSlot;

    @NonNull
    public final TextView tvCatalog;

    @NonNull
    public final TextView tvCatalogName;

    @NonNull
    public final TextView tvCatalogSort;

    @NonNull
    public final TextView tvCatalogUser;

    @NonNull
    public final TextView tvRemark;

    /**
     * Declared as a plain View, so any view type under view_down_line satisfies bind. Callers
     * needing a subtype must cast it themselves.
     */
    @NonNull
    public final View viewDownLine;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public static ChapterBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the returned root has no parent and no
        // parent-generated layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChapterBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the root here. The parent only shapes its layout params, and
        // the addView below attaches it when requested.
        View root = inflater.inflate(LayoutRes.chapter_bottom_dialog , parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    private ChapterBottomDialogBinding(@NonNull CoordinatorLayout rootView,
            @NonNull BookCoverView ivCatalogCover, @NonNull AppCompatImageView ivCatalogSort,
            @NonNull LinearLayoutCompat layoutBottom, @NonNull LinearLayoutCompat llCatalogSort,
            @NonNull TextView tvBookActionsSlot, @NonNull TextView tvCatalog,
            @NonNull TextView tvCatalogName, @NonNull TextView tvCatalogSort,
            @NonNull TextView tvCatalogUser, @NonNull TextView tvRemark, @NonNull View viewDownLine,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.ivCatalogCover = ivCatalogCover;
        this.ivCatalogSort = ivCatalogSort;
        this.layoutBottom = layoutBottom;
        this.llCatalogSort = llCatalogSort;
        this.tvBookActionsSlot = tvBookActionsSlot;
        this.tvCatalog = tvCatalog;
        this.tvCatalogName = tvCatalogName;
        this.tvCatalogSort = tvCatalogSort;
        this.tvCatalogUser = tvCatalogUser;
        this.tvRemark = tvRemark;
        this.viewDownLine = viewDownLine;
        this.viewPager = viewPager;
    }

    /**
     * Ids are checked top to bottom, from iv_catalog_cover to view_pager. For example, with
     * tv_catalog and view_pager both absent, the exception names tv_catalog, the sixth id checked,
     * and view_pager is never tried.
     */
    @NonNull
    public static ChapterBottomDialogBinding bind(@NonNull View rootView) {
        // The id of each lookup is kept so that a missing view can be named.
        int id;
        // Each break exits this labeled block past the return. The code after the block runs only
        // when a lookup returned null, with id naming it.
        missingId: {
            id = ViewIds.iv_catalog_cover;
            BookCoverView ivCatalogCover = (BookCoverView) N_2.a(id, rootView);
            if (ivCatalogCover == null) {
                break missingId;
            }

            id = ViewIds.iv_catalog_sort;
            AppCompatImageView ivCatalogSort = (AppCompatImageView) N_2.a(id, rootView);
            if (ivCatalogSort == null) {
                break missingId;
            }

            id = ViewIds.layout_bottom;
            LinearLayoutCompat layoutBottom = (LinearLayoutCompat) N_2.a(id, rootView);
            if (layoutBottom == null) {
                break missingId;
            }

            id = ViewIds.ll_catalog_sort;
            LinearLayoutCompat llCatalogSort = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llCatalogSort == null) {
                break missingId;
            }

            id = ViewIds.tv_book_actions_slot;
            TextView tvBookActionsSlot = (TextView) N_2.a(id, rootView);
            if (tvBookActionsSlot == null) {
                break missingId;
            }

            id = ViewIds.tv_catalog;
            TextView tvCatalog = (TextView) N_2.a(id, rootView);
            if (tvCatalog == null) {
                break missingId;
            }

            id = ViewIds.tv_catalog_name;
            TextView tvCatalogName = (TextView) N_2.a(id, rootView);
            if (tvCatalogName == null) {
                break missingId;
            }

            id = ViewIds.tv_catalog_sort;
            TextView tvCatalogSort = (TextView) N_2.a(id, rootView);
            if (tvCatalogSort == null) {
                break missingId;
            }

            id = ViewIds.tv_catalog_user;
            TextView tvCatalogUser = (TextView) N_2.a(id, rootView);
            if (tvCatalogUser == null) {
                break missingId;
            }

            id = ViewIds.tv_remark;
            TextView tvRemark = (TextView) N_2.a(id, rootView);
            if (tvRemark == null) {
                break missingId;
            }

            id = ViewIds.view_down_line;
            // This is the only lookup with no cast, so it can fail only by being null, never by
            // type.
            View viewDownLine = N_2.a(id, rootView);
            if (viewDownLine == null) {
                break missingId;
            }

            id = ViewIds.view_pager;
            ViewPager viewPager = (ViewPager) N_2.a(id, rootView);
            if (viewPager == null) {
                break missingId;
            }

            // The root's cast to CoordinatorLayout happens here, after all lookups. A root of
            // another type throws ClassCastException at this point.
            return new ChapterBottomDialogBinding((CoordinatorLayout) rootView, ivCatalogCover,
                    ivCatalogSort, layoutBottom, llCatalogSort, tvBookActionsSlot, tvCatalog,
                    tvCatalogName, tvCatalogSort, tvCatalogUser, tvRemark, viewDownLine, viewPager);
        }
        // Converts the failed id into its package:type/entry resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
