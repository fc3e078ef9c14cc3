/*
 * Wraps the inflated search-content layout, a LinearLayoutCompat root, and holds typed references
 * to its eleven required child views. Either inflate overload inflates the layout and hands the
 * root to bind. bind checks each required id in a fixed order and builds the binding only when all
 * of them resolve, so callers never see a binding with a missing view. rootView and main point at
 * the same root object, and getRoot returns it for the VBBinding contract.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class ActivitySearchContentBinding implements VBBinding {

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
    /**
     * Typed as a LottieAnimationView, so callers can drive the animation API directly rather than
     * a generic View.
     */
    @NonNull
    public final LottieAnimationView srlLoading;
    @NonNull
    public final TextView tvEmptyHint;

    @NonNull
    public final View viewLine;

    @NonNull
    public static ActivitySearchContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no layout params from a parent and is
        // never added to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attaching is requested. The parent, when
        // given, still lets the inflater build matching layout params, and bind always receives
        // the inflated root itself.
        View root = inflater.inflate(LayoutRes.activity_search_content, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly. The view is added before bind runs, so a later bind failure still leaves it
        // attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        // Returns the same object as the public field main, because bind passes the root view for
        // both constructor arguments.
        return rootView;
    }

    private ActivitySearchContentBinding(@NonNull LinearLayoutCompat rootView,
                                         @NonNull TextView btnCancel,
                                         @NonNull AppCompatEditText etSearchEdit,
                                         @NonNull AppCompatImageView ivClearText,
                                         @NonNull AppCompatImageView ivSearchIcon,
                                         @NonNull LinearLayoutCompat llSearch,
                                         @NonNull LinearLayoutCompat main,
                                         @NonNull RecyclerView rvContent,
                                         @NonNull Space spacePosition,
                                         @NonNull LottieAnimationView srlLoading,
                                         @NonNull TextView tvEmptyHint,
                                         @NonNull View viewLine) {
        // The constructor is private, so bind is the only way to build an instance. Every field is
        // therefore non-null once construction finishes.
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.etSearchEdit = etSearchEdit;
        this.ivClearText = ivClearText;
        this.ivSearchIcon = ivSearchIcon;
        this.llSearch = llSearch;
        this.main = main;
        this.rvContent = rvContent;
        this.spacePosition = spacePosition;
        this.srlLoading = srlLoading;
        this.tvEmptyHint = tvEmptyHint;
        this.viewLine = viewLine;
    }

    @NonNull
    public static ActivitySearchContentBinding bind(@NonNull View view) {
        // id always holds the last id tried, so the exception after the nested checks names the
        // first view that failed, not the last one in the list.
        int id;
        id = ViewIds.btn_cancel;
        // For each required id, the id and the root are passed to N_2.a and the result is cast to
        // the declared widget type. A null result skips every deeper check and falls through to
        // the throw.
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
                            // main is the root itself, cast with no lookup. A root that is not a
                            // LinearLayoutCompat fails here with a ClassCastException before
                            // rv_content is checked.
                            LinearLayoutCompat main = (LinearLayoutCompat) view;
                            id = ViewIds.rv_content;
                            RecyclerView rvContent = (RecyclerView) N_2.a(id, view);
                            if (rvContent != null) {
                                id = ViewIds.space_position;
                                Space spacePosition = (Space) N_2.a(id, view);
                                if (spacePosition != null) {
                                    id = ViewIds.srl_loading;
                                    LottieAnimationView srlLoading = (LottieAnimationView) N_2.a(id, view);
                                    if (srlLoading != null) {
                                        id = ViewIds.tv_empty_hint;
                                        TextView tvEmptyHint = (TextView) N_2.a(id, view);
                                        if (tvEmptyHint != null) {
                                            id = ViewIds.view_line;
                                            // No cast is needed, since the field is declared as a
                                            // plain View.
                                            View viewLine = N_2.a(id, view);
                                            if (viewLine != null) {
                                                return new ActivitySearchContentBinding((LinearLayoutCompat) view,
                                                        btnCancel,
                                                        etSearchEdit,
                                                        ivClearText,
                                                        ivSearchIcon,
                                                        llSearch,
                                                        main,
                                                        rvContent,
                                                        spacePosition,
                                                        srlLoading,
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
        }
        // Example: if btn_cancel through srl_loading resolve but tv_empty_hint returns null, id
        // still equals ViewIds.tv_empty_hint. The message then ends with that entry's full
        // resource name, as getResourceName reports it.
        throw new NullPointerException(("Missing required view with ID: ").concat(view.getResources().getResourceName(id)));
    }
}
