/*
 * Holds the views of the dialog_content_idea layout as typed final fields, filled from a single
 * root view. Callers get an instance from inflate, which builds and optionally attaches the layout
 * before calling bind, or from bind directly. bind walks twelve required child ids in a fixed
 * order, null-checking each result, and reaches the private constructor only when all of them are
 * present. If any result is null it throws, naming that id, and the remaining ids are not tried.
 * getRoot then gives back the top-level LinearLayoutCompat.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;

public final class DialogContentIdeaBinding implements VBBinding {
    /**
     * Top-level view cast to LinearLayoutCompat in bind; the same type is used for four child
     * fields, but only this one is the root.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Three AppCompatImageView fields are resolved from the separate ids iv_idea_copy,
     * iv_idea_edit and iv_idea_move, in that order.
     */
    @NonNull
    public final AppCompatImageView ivIdeaCopy;

    @NonNull
    public final AppCompatImageView ivIdeaEdit;

    @NonNull
    public final AppCompatImageView ivIdeaMove;

    /**
     * The four LinearLayoutCompat children are found by id inside the root, so they are distinct
     * from rootView even though the type matches.
     */
    @NonNull
    public final LinearLayoutCompat llAction;

    @NonNull
    public final LinearLayoutCompat llCenterBody;

    @NonNull
    public final LinearLayoutCompat llCopy;

    @NonNull
    public final LinearLayoutCompat llEdit;

    /**
     * Scrolling container resolved by the id sv_content and cast to NestedScrollView in bind.
     */
    @NonNull
    public final NestedScrollView svContent;

    @NonNull
    public final TextView tvIdeaCopy;

    @NonNull
    public final TextView tvIdeaEdit;

    @NonNull
    public final TextView tvMessage;

    /**
     * Declared as plain View, so bind keeps the result for view_line without a cast and any view
     * type under that id is accepted.
     */
    @NonNull
    public final View viewLine;

    /**
     * Passes a null parent and false, giving a detached root with no layout params generated from
     * a container.
     */
    public static DialogContentIdeaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The third inflate argument is fixed at false, so attaching happens only through addView when
     * attachToParent is true, which needs a non-null parent.
     */
    public static DialogContentIdeaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.dialog_content_idea, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Private constructor; bind is the sole caller and supplies only values that passed their null
     * checks.
     */
    private DialogContentIdeaBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView ivIdeaCopy,
            @NonNull AppCompatImageView ivIdeaEdit, @NonNull AppCompatImageView ivIdeaMove,
            @NonNull LinearLayoutCompat llAction, @NonNull LinearLayoutCompat llCenterBody,
            @NonNull LinearLayoutCompat llCopy, @NonNull LinearLayoutCompat llEdit,
            @NonNull NestedScrollView svContent, @NonNull TextView tvIdeaCopy, @NonNull TextView tvIdeaEdit,
            @NonNull TextView tvMessage, @NonNull View viewLine) {
        this.rootView = rootView;
        this.ivIdeaCopy = ivIdeaCopy;
        this.ivIdeaEdit = ivIdeaEdit;
        this.ivIdeaMove = ivIdeaMove;
        this.llAction = llAction;
        this.llCenterBody = llCenterBody;
        this.llCopy = llCopy;
        this.llEdit = llEdit;
        this.svContent = svContent;
        this.tvIdeaCopy = tvIdeaCopy;
        this.tvIdeaEdit = tvIdeaEdit;
        this.tvMessage = tvMessage;
        this.viewLine = viewLine;
    }

    /**
     * Checks twelve ids in the order shown; each level of nesting runs only when the previous
     * result was non-null. If the first seven pass but sv_content gives null, id is left at
     * sv_content and the four later ids are skipped.
     */
    public static DialogContentIdeaBinding bind(View view) {
        int id;
        id = ViewIds.iv_idea_copy;
        AppCompatImageView ivIdeaCopy = (AppCompatImageView) N_2.a(id, view);
        if (ivIdeaCopy != null) {
            id = ViewIds.iv_idea_edit;
            AppCompatImageView ivIdeaEdit = (AppCompatImageView) N_2.a(id, view);
            if (ivIdeaEdit != null) {
                id = ViewIds.iv_idea_move;
                AppCompatImageView ivIdeaMove = (AppCompatImageView) N_2.a(id, view);
                if (ivIdeaMove != null) {
                    id = ViewIds.ll_action;
                    LinearLayoutCompat llAction = (LinearLayoutCompat) N_2.a(id, view);
                    if (llAction != null) {
                        id = ViewIds.ll_center_body;
                        LinearLayoutCompat llCenterBody = (LinearLayoutCompat) N_2.a(id, view);
                        if (llCenterBody != null) {
                            id = ViewIds.ll_copy;
                            LinearLayoutCompat llCopy = (LinearLayoutCompat) N_2.a(id, view);
                            if (llCopy != null) {
                                id = ViewIds.ll_edit;
                                LinearLayoutCompat llEdit = (LinearLayoutCompat) N_2.a(id, view);
                                if (llEdit != null) {
                                    id = ViewIds.sv_content;
                                    NestedScrollView svContent = (NestedScrollView) N_2.a(id, view);
                                    if (svContent != null) {
                                        id = ViewIds.tv_idea_copy;
                                        TextView tvIdeaCopy = (TextView) N_2.a(id, view);
                                        if (tvIdeaCopy != null) {
                                            id = ViewIds.tv_idea_edit;
                                            TextView tvIdeaEdit = (TextView) N_2.a(id, view);
                                            if (tvIdeaEdit != null) {
                                                id = ViewIds.tv_message;
                                                TextView tvMessage = (TextView) N_2.a(id, view);
                                                if (tvMessage != null) {
                                                    id = ViewIds.view_line;
                                                    // No cast here because the field type is View,
                                                    // unlike every other check in this method.
                                                    View viewLine = N_2.a(id, view);
                                                    if (viewLine != null) {
                                                        // All twelve children were found; casting the root
                                                        // to LinearLayoutCompat throws ClassCastException
                                                        // for any other root type.
                                                        return new DialogContentIdeaBinding((LinearLayoutCompat) view,
                                                                ivIdeaCopy, ivIdeaEdit, ivIdeaMove, llAction, llCenterBody,
                                                                llCopy, llEdit, svContent, tvIdeaCopy, tvIdeaEdit,
                                                                tvMessage, viewLine);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null result, with id still naming the view that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
