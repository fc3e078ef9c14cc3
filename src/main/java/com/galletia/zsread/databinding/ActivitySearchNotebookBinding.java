/*
 * Binds the notebook search layout, a LinearLayoutCompat root with ten required children. It has
 * the same search bar, list and empty-hint views as the content search binding but no loading
 * animation view. inflate always routes through bind, which checks each id in order and either
 * builds the immutable binding or throws naming the first missing id. The root is stored twice, as
 * the private rootView returned by getRoot and as the public main.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class ActivitySearchNotebookBinding implements VBBinding {

    /**
     * 控件
     */
    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final AppCompatEditText etSearchEdit;
    @NonNull
    public final AppCompatImageView ivClearText;
    @NonNull
    public final AppCompatImageView ivSearchIcon;
    @NonNull
    public final LinearLayoutCompat llSearch;

    /**
     * 根布局
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * 根布局
     */
    @NonNull
    public final LinearLayoutCompat main;

    @NonNull
    public final RecyclerView rvContent;
    @NonNull
    public final Space spacePosition;
    @NonNull
    public final TextView tvEmptyHint;

    @NonNull
    public final View viewLine;

    @NonNull
    public static ActivitySearchNotebookBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form gives no parent, so the root is left detached with no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchNotebookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView manually ensures bind is
        // handed the inflated root rather than the parent.
        View root = inflater.inflate(LayoutRes.activity_search_notebook, parent, false);
        // With attachToParent true, parent must not be null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        // This is the same instance as main, since bind passes the root view for both constructor
        // parameters.
        return rootView;
    }

    private ActivitySearchNotebookBinding(@NonNull LinearLayoutCompat rootView,
                                          @NonNull TextView btnCancel,
                                          @NonNull AppCompatEditText etSearchEdit,
                                          @NonNull AppCompatImageView ivClearText,
                                          @NonNull AppCompatImageView ivSearchIcon,
                                          @NonNull LinearLayoutCompat llSearch,
                                          @NonNull LinearLayoutCompat main,
                                          @NonNull RecyclerView rvContent,
                                          @NonNull Space spacePosition,
                                          @NonNull TextView tvEmptyHint,
                                          @NonNull View viewLine) {
        // Reachable only from bind, after every reference has been checked for null.
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.etSearchEdit = etSearchEdit;
        this.ivClearText = ivClearText;
        this.ivSearchIcon = ivSearchIcon;
        this.llSearch = llSearch;
        this.main = main;
        this.rvContent = rvContent;
        this.spacePosition = spacePosition;
        this.tvEmptyHint = tvEmptyHint;
        this.viewLine = viewLine;
    }

    @NonNull
    public static ActivitySearchNotebookBinding bind(@NonNull View view) {
        // Reassigned before each lookup so the failure message below reports the id that returned
        // null.
        int id;
        id = ViewIds.btn_cancel;
        // Each id is passed with the root to N_2.a and the result is cast. Any null result ends
        // the nested chain early.
        TextView btnCancel = (TextView) N_2.a(id, view);
        if (btnCancel != null) {
            id = ViewIds.et_search_edit;
            AppCompatEditText etSearchEdit = (AppCompatEditText) N_2.a(id, view);
            if (etSearchEdit != null) {
                id = ViewIds.iv_clear_text;
                AppCompatImageView ivClearText = (AppCompatImageView) N_2.a(id, view);
                if (ivClearText != null) {
                    id = ViewIds.iv_search_icon;
                    AppCompatImageView ivSearchIcon = (AppCompatImageView) N_2.a(id, view);
                    if (ivSearchIcon != null) {
                        id = ViewIds.ll_search;
                        LinearLayoutCompat llSearch = (LinearLayoutCompat) N_2.a(id, view);
                        if (llSearch != null) {
                            // main needs no lookup because it is the root. The cast throws
                            // ClassCastException if the root is not a LinearLayoutCompat.
                            LinearLayoutCompat main = (LinearLayoutCompat) view;
                            id = ViewIds.rv_content;
                            RecyclerView rvContent = (RecyclerView) N_2.a(id, view);
                            if (rvContent != null) {
                                id = ViewIds.space_position;
                                Space spacePosition = (Space) N_2.a(id, view);
                                if (spacePosition != null) {
                                    id = ViewIds.tv_empty_hint;
                                    TextView tvEmptyHint = (TextView) N_2.a(id, view);
                                    if (tvEmptyHint != null) {
                                        id = ViewIds.view_line;
                                        View viewLine = N_2.a(id, view);
                                        if (viewLine != null) {
                                            // rootView and main both receive the same root view
                                            // here.
                                            return new ActivitySearchNotebookBinding((LinearLayoutCompat) view,
                                                    btnCancel,
                                                    etSearchEdit,
                                                    ivClearText,
                                                    ivSearchIcon,
                                                    llSearch,
                                                    main,
                                                    rvContent,
                                                    spacePosition,
                                                    tvEmptyHint,
                                                    viewLine);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if only view_line returns null, id was last set to ViewIds.view_line, so the
        // message names that resource.
        throw new NullPointerException(("Missing required view with ID: ").concat(view.getResources().getResourceName(id)));
    }
}
