/*
 * Binds the click area configuration dialog layout, whose FrameLayout root doubles as one of the
 * typed fields. The inflate methods both finish in bind, which can also be given a root inflated
 * elsewhere. bind reuses the root for clickAreaRoot, then looks up six ids in order and constructs
 * the instance only if each returns a view. If any is absent, it throws a NullPointerException
 * naming the first missing id.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ClickAreaConfigDialogBinding implements VBBinding {
    /**
     * The root passed to bind; getRoot returns it as a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Always the same object as rootView, because bind assigns it from the root instead of an id
     * lookup.
     */
    @NonNull
    public final FrameLayout clickAreaRoot;

    /**
     * Set only by the private constructor after its lookup succeeded, like every field below it,
     * so none of these is null on a built instance.
     */
    @NonNull
    public final RecyclerView gridClickArea;

    @NonNull
    public final ImageView ivClickAreaClose;

    @NonNull
    public final LinearLayout llClickActions;

    @NonNull
    public final LinearLayout llClickAreaCard;

    @NonNull
    public final LinearLayout llClickAreaClose;

    @NonNull
    public final FrameLayout scrollClickActions;

    @NonNull
    public static ClickAreaConfigDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClickAreaConfigDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. The root is attached solely by the addView
        // below, when attachToParent is true, and that requires a non-null parent.
        View root = inflater.inflate(LayoutRes.click_area_config_dialog , parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    private ClickAreaConfigDialogBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout clickAreaRoot, @NonNull RecyclerView gridClickArea,
            @NonNull ImageView ivClickAreaClose, @NonNull LinearLayout llClickActions,
            @NonNull LinearLayout llClickAreaCard, @NonNull LinearLayout llClickAreaClose,
            @NonNull FrameLayout scrollClickActions) {
        this.rootView = rootView;
        this.clickAreaRoot = clickAreaRoot;
        this.gridClickArea = gridClickArea;
        this.ivClickAreaClose = ivClickAreaClose;
        this.llClickActions = llClickActions;
        this.llClickAreaCard = llClickAreaCard;
        this.llClickAreaClose = llClickAreaClose;
        this.scrollClickActions = scrollClickActions;
    }

    @NonNull
    public static ClickAreaConfigDialogBinding bind(@NonNull View rootView) {
        // The root view is also the click area root.
        FrameLayout clickAreaRoot = (FrameLayout) rootView;

        // The id of each lookup is kept so that a missing view can be named.
        int id;
        // A null lookup breaks out here past the return, leaving id set to the failed id for the
        // throw below.
        missingId: {
            id = ViewIds.grid_click_area;
            // Lookups run in declaration order. If both grid_click_area and scroll_click_actions
            // are absent, only grid_click_area is reported.
            RecyclerView gridClickArea = (RecyclerView) N_2.a(id, rootView);
            if (gridClickArea == null) {
                break missingId;
            }

            id = ViewIds.iv_click_area_close;
            ImageView ivClickAreaClose = (ImageView) N_2.a(id, rootView);
            if (ivClickAreaClose == null) {
                break missingId;
            }

            id = ViewIds.ll_click_actions;
            LinearLayout llClickActions = (LinearLayout) N_2.a(id, rootView);
            if (llClickActions == null) {
                break missingId;
            }

            id = ViewIds.ll_click_area_card;
            LinearLayout llClickAreaCard = (LinearLayout) N_2.a(id, rootView);
            if (llClickAreaCard == null) {
                break missingId;
            }

            id = ViewIds.ll_click_area_close;
            LinearLayout llClickAreaClose = (LinearLayout) N_2.a(id, rootView);
            if (llClickAreaClose == null) {
                break missingId;
            }

            id = ViewIds.scroll_click_actions;
            FrameLayout scrollClickActions = (FrameLayout) N_2.a(id, rootView);
            if (scrollClickActions == null) {
                break missingId;
            }

            // Repeats the root cast already done for clickAreaRoot, so both fields receive the
            // identical object.
            return new ClickAreaConfigDialogBinding((FrameLayout) rootView, clickAreaRoot,
                    gridClickArea, ivClickAreaClose, llClickActions, llClickAreaCard,
                    llClickAreaClose, scrollClickActions);
        }
        // The failed id is rendered as its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
