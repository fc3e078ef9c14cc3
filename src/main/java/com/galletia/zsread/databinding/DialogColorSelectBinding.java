/*
 * Gathers the views of the dialog_color_select layout into one object with a typed final field for
 * each required child, so callers reach them without repeated lookups. Callers either call
 * inflate, which builds the layout and then hands it to bind, or call bind on a view they already
 * have. bind resolves the nine child ids in a fixed order and null-checks every result. Only when
 * all nine are present does it run the private constructor; otherwise it throws, naming the first
 * id that failed. getRoot returns the top-level view that bind received.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

public final class DialogColorSelectBinding implements VBBinding {
    /**
     * Top-level view passed to bind, cast to ConstraintLayout; it is returned by getRoot and never
     * reassigned after construction.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field is set once by the constructor from a value that bind has already
     * null-checked, so after a successful bind none of them is null.
     */
    @NonNull
    public final AlphaSlideBar asColorAlpha;

    @NonNull
    public final BrightnessSlideBar asColorSlide;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnSubmit;

    @NonNull
    public final ColorPickerView cpColorBody;

    @NonNull
    public final ImageView ivColorClose;

    @NonNull
    public final LinearLayoutCompat llColorAction;

    @NonNull
    public final RecyclerView rvColorSource;

    @NonNull
    public final TextView tvColorTitle;

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container, and the caller must add getRoot to one itself.
     */
    public static DialogColorSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates detached (third argument false) and attaches afterwards with addView only
     * when attachToParent is true; a null parent with attachToParent true fails at addView with a
     * NullPointerException.
     */
    public static DialogColorSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.dialog_color_select, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private DialogColorSelectBinding(@NonNull ConstraintLayout rootView, @NonNull AlphaSlideBar asColorAlpha,
            @NonNull BrightnessSlideBar asColorSlide, @NonNull TextView btnCancel, @NonNull TextView btnSubmit,
            @NonNull ColorPickerView cpColorBody, @NonNull ImageView ivColorClose,
            @NonNull LinearLayoutCompat llColorAction, @NonNull RecyclerView rvColorSource,
            @NonNull TextView tvColorTitle) {
        this.rootView = rootView;
        this.asColorAlpha = asColorAlpha;
        this.asColorSlide = asColorSlide;
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
        this.cpColorBody = cpColorBody;
        this.ivColorClose = ivColorClose;
        this.llColorAction = llColorAction;
        this.rvColorSource = rvColorSource;
        this.tvColorTitle = tvColorTitle;
    }

    /**
     * Each step stores the id it is about to check in id before testing the result, so a failed
     * check falls through the nested ifs to the throw with id still holding that id. For example,
     * if the as_color_alpha result is non-null but the as_color_slide result is null, the message
     * names as_color_slide and no later id is tried.
     */
    public static DialogColorSelectBinding bind(View view) {
        int id;
        id = ViewIds.as_color_alpha;
        AlphaSlideBar asColorAlpha = (AlphaSlideBar) N_2.a(id, view);
        if (asColorAlpha != null) {
            id = ViewIds.as_color_slide;
            BrightnessSlideBar asColorSlide = (BrightnessSlideBar) N_2.a(id, view);
            if (asColorSlide != null) {
                id = ViewIds.btn_cancel;
                TextView btnCancel = (TextView) N_2.a(id, view);
                if (btnCancel != null) {
                    id = ViewIds.btn_submit;
                    TextView btnSubmit = (TextView) N_2.a(id, view);
                    if (btnSubmit != null) {
                        id = ViewIds.cp_color_body;
                        ColorPickerView cpColorBody = (ColorPickerView) N_2.a(id, view);
                        if (cpColorBody != null) {
                            id = ViewIds.iv_color_close;
                            ImageView ivColorClose = (ImageView) N_2.a(id, view);
                            if (ivColorClose != null) {
                                id = ViewIds.ll_color_action;
                                LinearLayoutCompat llColorAction = (LinearLayoutCompat) N_2.a(id, view);
                                if (llColorAction != null) {
                                    id = ViewIds.rv_color_source;
                                    RecyclerView rvColorSource = (RecyclerView) N_2.a(id, view);
                                    if (rvColorSource != null) {
                                        id = ViewIds.tv_color_title;
                                        TextView tvColorTitle = (TextView) N_2.a(id, view);
                                        if (tvColorTitle != null) {
                                            // The root itself is cast, so a top-level view that is
                                            // not a ConstraintLayout fails here with
                                            // ClassCastException even when all nine children were
                                            // found.
                                            return new DialogColorSelectBinding((ConstraintLayout) view, asColorAlpha,
                                                    asColorSlide, btnCancel, btnSubmit, cpColorBody, ivColorClose,
                                                    llColorAction, rvColorSource, tvColorTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null result; getResourceName turns the stored int id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
