/*
 * Binds the views of the book search item layout to typed fields. Either inflate overload builds
 * the view tree from LayoutRes.item_book_search and passes it to bind. bind casts the root, checks
 * fourteen required ids in a fixed order, and hands the results to the private constructor. If any
 * check fails, bind throws instead of returning a partly filled binding. Every field is final once
 * built, and getRoot returns the root for callers to place on screen.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.book.BookCoverView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemBookSearchBinding implements VBBinding {

    /**
     * Same object as cvContent, because bind passes the cast root for both constructor arguments.
     */
    private final LinearLayoutCompat rootView;

    /**
     * Not looked up by id: it is the layout root itself, cast to LinearLayoutCompat.
     */
    public final LinearLayoutCompat cvContent;

    public final FrameLayout flKeywordContainer;

    public final FlexboxLayout flexboxKeywords;

    public final BookCoverView ivCover;

    public final AppCompatImageView ivDelete;

    public final LinearLayoutCompat llLocalBody;

    public final LinearLayoutCompat llLocalKeys;

    public final LinearLayoutCompat llLocalNav;

    public final TextView tvCancel;

    public final TextView tvDeleteAll;

    public final TextView tvDesc;

    public final TextView tvHistoryKey;

    public final TextView tvName;

    public final TextView tvSyncStatus;

    public final TextView tvTitle;

    public static ItemBookSearchBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    public static ItemBookSearchBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so it can build layout params for the root.
        // Attaching happens in the explicit addView below, and only on request.
        View view = inflater.inflate(LayoutRes.item_book_search, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks the required ids in declaration order. The first id whose N_2.a result is null ends
     * the checks and is the only one reported. For example, with both tv_name and tv_title absent,
     * only tv_name appears in the message.
     */
    public static ItemBookSearchBinding bind(View rootView) {
        int id;
        // Each break leaves this labeled block for the throw below and skips the return. id still
        // holds the id that failed.
        missingId: {
            // This cast runs before any id is checked, so a root of another type fails with
            // ClassCastException rather than the missing-view message.
            LinearLayoutCompat cvContent = (LinearLayoutCompat) rootView;
            id = ViewIds.fl_keyword_container;
            FrameLayout flKeywordContainer = (FrameLayout) N_2.a(id, rootView);
            if (flKeywordContainer == null) {
                break missingId;
            }

            id = ViewIds.flexbox_keywords;
            FlexboxLayout flexboxKeywords = (FlexboxLayout) N_2.a(id, rootView);
            if (flexboxKeywords == null) {
                break missingId;
            }

            id = ViewIds.iv_cover;
            BookCoverView ivCover = (BookCoverView) N_2.a(id, rootView);
            if (ivCover == null) {
                break missingId;
            }

            id = ViewIds.iv_delete;
            AppCompatImageView ivDelete = (AppCompatImageView) N_2.a(id, rootView);
            if (ivDelete == null) {
                break missingId;
            }

            id = ViewIds.ll_local_body;
            LinearLayoutCompat llLocalBody = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llLocalBody == null) {
                break missingId;
            }

            id = ViewIds.ll_local_keys;
            LinearLayoutCompat llLocalKeys = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llLocalKeys == null) {
                break missingId;
            }

            id = ViewIds.ll_local_nav;
            LinearLayoutCompat llLocalNav = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llLocalNav == null) {
                break missingId;
            }

            id = ViewIds.tv_cancel;
            TextView tvCancel = (TextView) N_2.a(id, rootView);
            if (tvCancel == null) {
                break missingId;
            }

            id = ViewIds.tv_delete_all;
            TextView tvDeleteAll = (TextView) N_2.a(id, rootView);
            if (tvDeleteAll == null) {
                break missingId;
            }

            id = ViewIds.tv_desc;
            TextView tvDesc = (TextView) N_2.a(id, rootView);
            if (tvDesc == null) {
                break missingId;
            }

            id = ViewIds.tv_history_key;
            TextView tvHistoryKey = (TextView) N_2.a(id, rootView);
            if (tvHistoryKey == null) {
                break missingId;
            }

            id = ViewIds.tv_name;
            TextView tvName = (TextView) N_2.a(id, rootView);
            if (tvName == null) {
                break missingId;
            }

            id = ViewIds.tv_sync_status;
            TextView tvSyncStatus = (TextView) N_2.a(id, rootView);
            if (tvSyncStatus == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            TextView tvTitle = (TextView) N_2.a(id, rootView);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all fourteen looked-up views are non-null. The root fills two
            // constructor slots, rootView and cvContent, which gives sixteen arguments.
            return new ItemBookSearchBinding(cvContent, cvContent, flKeywordContainer,
                    flexboxKeywords, ivCover, ivDelete, llLocalBody, llLocalKeys, llLocalNav,
                    tvCancel, tvDeleteAll, tvDesc, tvHistoryKey, tvName, tvSyncStatus, tvTitle);
        }
        // Converts the failing integer id to its resource name so the message names the view
        // instead of a number. If the id is not a known resource, getResourceName throws its own
        // exception instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Private, so bind is the only path here, and every argument it receives has already passed
     * the null checks.
     */
    private ItemBookSearchBinding(LinearLayoutCompat rootView,
            LinearLayoutCompat cvContent, FrameLayout flKeywordContainer,
            FlexboxLayout flexboxKeywords, BookCoverView ivCover,
            AppCompatImageView ivDelete, LinearLayoutCompat llLocalBody,
            LinearLayoutCompat llLocalKeys, LinearLayoutCompat llLocalNav,
            TextView tvCancel, TextView tvDeleteAll, TextView tvDesc,
            TextView tvHistoryKey, TextView tvName, TextView tvSyncStatus,
            TextView tvTitle) {
        this.rootView = rootView;
        this.cvContent = cvContent;
        this.flKeywordContainer = flKeywordContainer;
        this.flexboxKeywords = flexboxKeywords;
        this.ivCover = ivCover;
        this.ivDelete = ivDelete;
        this.llLocalBody = llLocalBody;
        this.llLocalKeys = llLocalKeys;
        this.llLocalNav = llLocalNav;
        this.tvCancel = tvCancel;
        this.tvDeleteAll = tvDeleteAll;
        this.tvDesc = tvDesc;
        this.tvHistoryKey = tvHistoryKey;
        this.tvName = tvName;
        this.tvSyncStatus = tvSyncStatus;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the same instance that cvContent refers to.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
