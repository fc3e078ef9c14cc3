/*
 * Binds the bookshelf item layout's ConstraintLayout root and fourteen required child views to
 * typed fields. inflate builds the tree from LayoutRes.item_bookshelf_content and delegates to
 * bind. bind checks every id in a fixed order, throws on the first null result, and otherwise
 * passes all views to the private constructor. Three of the views, ivDesc, lvDesc and tvDesc, come
 * from three distinct ids, iv_desc, lv_desc and tv_desc, and have different view types.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.LoadingView;
import com.galletia.zsread.widget.book.BookCoverView;
import com.galletia.zsread.widget.book.GroupCoverView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemBookshelfContentBinding implements VBBinding {

    /**
     * Cast from the inflated root in bind, so the layout's top element must be a ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final GroupCoverView groupCover;

    public final BookCoverView imageCover;

    public final AppCompatImageView ivChecked;

    public final AppCompatImageView ivDesc;

    /**
     * Cast to plain ImageView, unlike the AppCompatImageView fields. The cast type must be
     * compatible with the class the layout declares for iv_more, or bind throws
     * ClassCastException.
     */
    public final ImageView ivMore;

    public final AppCompatImageView ivReadTops;

    public final LinearLayout llBody;

    public final LinearLayoutCompat llMask;

    public final LoadingView lvDesc;

    public final TextView tvCount;

    public final TextView tvDesc;

    public final TextView tvName;

    public final TextView tvReadOver;

    public final TextView tvSyncStatus;

    public static ItemBookshelfContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemBookshelfContentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent, when given, is used only to build the root's layout params; attaching is left to
        // the check below.
        View view = inflater.inflate(LayoutRes.item_bookshelf_content, parent, false);
        // Calling this with attachToParent true and a null parent throws from addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The order of the checks decides which id is reported when several are missing. group_cover
     * is checked first and tv_sync_status last, so a layout lacking both reports group_cover.
     */
    public static ItemBookshelfContentBinding bind(View rootView) {
        int id;
        // A break jumps past the return to the throw, carrying the last id assigned.
        missingId: {
            id = ViewIds.group_cover;
            GroupCoverView groupCover = (GroupCoverView) N_2.a(id, rootView);
            if (groupCover == null) {
                break missingId;
            }

            id = ViewIds.image_cover;
            BookCoverView imageCover = (BookCoverView) N_2.a(id, rootView);
            if (imageCover == null) {
                break missingId;
            }

            id = ViewIds.iv_checked;
            AppCompatImageView ivChecked = (AppCompatImageView) N_2.a(id, rootView);
            if (ivChecked == null) {
                break missingId;
            }

            id = ViewIds.iv_desc;
            AppCompatImageView ivDesc = (AppCompatImageView) N_2.a(id, rootView);
            if (ivDesc == null) {
                break missingId;
            }

            id = ViewIds.iv_more;
            ImageView ivMore = (ImageView) N_2.a(id, rootView);
            if (ivMore == null) {
                break missingId;
            }

            id = ViewIds.iv_read_tops;
            AppCompatImageView ivReadTops = (AppCompatImageView) N_2.a(id, rootView);
            if (ivReadTops == null) {
                break missingId;
            }

            id = ViewIds.ll_body;
            LinearLayout llBody = (LinearLayout) N_2.a(id, rootView);
            if (llBody == null) {
                break missingId;
            }

            id = ViewIds.ll_mask;
            LinearLayoutCompat llMask = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llMask == null) {
                break missingId;
            }

            id = ViewIds.lv_desc;
            LoadingView lvDesc = (LoadingView) N_2.a(id, rootView);
            if (lvDesc == null) {
                break missingId;
            }

            id = ViewIds.tv_count;
            TextView tvCount = (TextView) N_2.a(id, rootView);
            if (tvCount == null) {
                break missingId;
            }

            id = ViewIds.tv_desc;
            TextView tvDesc = (TextView) N_2.a(id, rootView);
            if (tvDesc == null) {
                break missingId;
            }

            id = ViewIds.tv_name;
            TextView tvName = (TextView) N_2.a(id, rootView);
            if (tvName == null) {
                break missingId;
            }

            id = ViewIds.tv_read_over;
            TextView tvReadOver = (TextView) N_2.a(id, rootView);
            if (tvReadOver == null) {
                break missingId;
            }

            id = ViewIds.tv_sync_status;
            TextView tvSyncStatus = (TextView) N_2.a(id, rootView);
            if (tvSyncStatus == null) {
                break missingId;
            }

            // Reached only after all fourteen checks pass; the root cast happens here, after the
            // lookups.
            return new ItemBookshelfContentBinding((ConstraintLayout) rootView, groupCover,
                    imageCover, ivChecked, ivDesc, ivMore, ivReadTops, llBody, llMask, lvDesc,
                    tvCount, tvDesc, tvName, tvReadOver, tvSyncStatus);
        }
        // Turns the numeric id into its resource name for the message. An id the resources do not
        // know makes getResourceName throw its own exception instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Private, so every instance comes from bind and holds only non-null views.
     */
    private ItemBookshelfContentBinding(ConstraintLayout rootView,
            GroupCoverView groupCover, BookCoverView imageCover,
            AppCompatImageView ivChecked, AppCompatImageView ivDesc,
            ImageView ivMore, AppCompatImageView ivReadTops,
            LinearLayout llBody, LinearLayoutCompat llMask,
            LoadingView lvDesc, TextView tvCount, TextView tvDesc,
            TextView tvName, TextView tvReadOver, TextView tvSyncStatus) {
        this.rootView = rootView;
        this.groupCover = groupCover;
        this.imageCover = imageCover;
        this.ivChecked = ivChecked;
        this.ivDesc = ivDesc;
        this.ivMore = ivMore;
        this.ivReadTops = ivReadTops;
        this.llBody = llBody;
        this.llMask = llMask;
        this.lvDesc = lvDesc;
        this.tvCount = tvCount;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.tvReadOver = tvReadOver;
        this.tvSyncStatus = tvSyncStatus;
    }

    /**
     * Returns the ConstraintLayout that bind cast from the inflated root.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
