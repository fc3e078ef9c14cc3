/*
 * Binds the bookmark item layout's root and its seven required child views to typed fields.
 * inflate builds the tree from LayoutRes.item_bookmark and calls bind. bind checks each id in
 * order and stops at the first null result, throwing with that id's resource name. Otherwise it
 * builds the binding through the private constructor.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemBookmarkBinding implements VBBinding {

    /**
     * Returned by getRoot. It is typed LinearLayoutCompat because bind casts the root to that
     * class.
     */
    private final LinearLayoutCompat rootView;

    public final ConstraintLayout clBookmarkBody;

    public final FrameLayout flChapterTitle;

    public final AppCompatImageView ivBookIcon;

    public final Space spacePosition;

    public final TextView tvBookBody;

    public final TextView tvBookTemp;

    public final TextView tvBookText;

    public static ItemBookmarkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemBookmarkBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout params only. The view is attached below, and only if
        // attachToParent is true.
        View view = inflater.inflate(LayoutRes.item_bookmark, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true while parent is null.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Every child here is looked up by id, including clBookmarkBody. The root is cast only at the
     * end, so a root of the wrong type surfaces as ClassCastException after all seven checks pass.
     */
    public static ItemBookmarkBinding bind(View rootView) {
        int id;
        // A break jumps to the throw with id set to the view just checked. If space_position is
        // absent, the three earlier views pass and the message names space_position.
        missingId: {
            id = ViewIds.cl_bookmark_body;
            ConstraintLayout clBookmarkBody = (ConstraintLayout) N_2.a(id, rootView);
            if (clBookmarkBody == null) {
                break missingId;
            }

            id = ViewIds.fl_chapter_title;
            FrameLayout flChapterTitle = (FrameLayout) N_2.a(id, rootView);
            if (flChapterTitle == null) {
                break missingId;
            }

            id = ViewIds.iv_book_icon;
            AppCompatImageView ivBookIcon = (AppCompatImageView) N_2.a(id, rootView);
            if (ivBookIcon == null) {
                break missingId;
            }

            id = ViewIds.space_position;
            Space spacePosition = (Space) N_2.a(id, rootView);
            if (spacePosition == null) {
                break missingId;
            }

            id = ViewIds.tv_book_body;
            TextView tvBookBody = (TextView) N_2.a(id, rootView);
            if (tvBookBody == null) {
                break missingId;
            }

            id = ViewIds.tv_book_temp;
            TextView tvBookTemp = (TextView) N_2.a(id, rootView);
            if (tvBookTemp == null) {
                break missingId;
            }

            id = ViewIds.tv_book_text;
            TextView tvBookText = (TextView) N_2.a(id, rootView);
            if (tvBookText == null) {
                break missingId;
            }

            // Reached only when all seven views are non-null, so no field of the binding is ever
            // null.
            return new ItemBookmarkBinding((LinearLayoutCompat) rootView, clBookmarkBody,
                    flChapterTitle, ivBookIcon, spacePosition, tvBookBody, tvBookTemp, tvBookText);
        }
        // Resolves the failing id to its resource name for the message. An id unknown to the
        // resources makes getResourceName throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Private, so bind, with its null checks, is the only way to obtain an instance.
     */
    private ItemBookmarkBinding(LinearLayoutCompat rootView,
            ConstraintLayout clBookmarkBody, FrameLayout flChapterTitle,
            AppCompatImageView ivBookIcon, Space spacePosition,
            TextView tvBookBody, TextView tvBookTemp,
            TextView tvBookText) {
        this.rootView = rootView;
        this.clBookmarkBody = clBookmarkBody;
        this.flChapterTitle = flChapterTitle;
        this.ivBookIcon = ivBookIcon;
        this.spacePosition = spacePosition;
        this.tvBookBody = tvBookBody;
        this.tvBookTemp = tvBookTemp;
        this.tvBookText = tvBookText;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
