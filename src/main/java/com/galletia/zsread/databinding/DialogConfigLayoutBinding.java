/*
 * Collects the views of the dialog_config_layout layout into a single holder with one typed final
 * field per required child. Four fields hold LayoutAdjustBar widgets, two hold
 * LayoutPresetSegmentView widgets, and the rest are containers, an image and a title. inflate
 * builds the layout, attaches it only on request, and passes the result to bind. bind checks all
 * ten child ids one after another and constructs the holder only if each yields a non-null value;
 * otherwise it throws with the name of the id that failed. The root is kept privately and handed
 * out by getRoot.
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

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.LayoutAdjustBar;
import com.galletia.zsread.widget.LayoutPresetSegmentView;

public final class DialogConfigLayoutBinding implements VBBinding {
    /**
     * Root of the layout, cast from the view given to bind to LinearLayoutCompat; callers reach it
     * only through getRoot.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * The four LayoutAdjustBar fields are distinct widgets, each found by its own id in bind, so
     * the same type appearing four times never causes one to be assigned to another.
     */
    @NonNull
    public final LayoutAdjustBar barLineSpacing;

    @NonNull
    public final LayoutAdjustBar barPageHorizontal;

    @NonNull
    public final LayoutAdjustBar barPageVertical;

    @NonNull
    public final LayoutAdjustBar barParagraphSpacing;

    @NonNull
    public final AppCompatImageView ivReadDown;

    /**
     * Two LinearLayoutCompat children are held separately from rootView, which is also a
     * LinearLayoutCompat; they are found by id, not taken from the root.
     */
    @NonNull
    public final LinearLayoutCompat llCustomLineParagraph;

    @NonNull
    public final LinearLayoutCompat llCustomPageMargin;

    /**
     * Both LayoutPresetSegmentView fields come from separate ids, segment_line_paragraph and
     * segment_page_margin, checked in that order in bind.
     */
    @NonNull
    public final LayoutPresetSegmentView segmentLineParagraph;

    @NonNull
    public final LayoutPresetSegmentView segmentPageMargin;

    @NonNull
    public final TextView tvSettingTitle;

    /**
     * Convenience form that passes a null parent and false, so the inflated root is neither
     * attached nor given layout params from a container.
     */
    public static DialogConfigLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself because the third argument is false; attaching is a
     * separate addView done only when attachToParent is true, which requires parent to be
     * non-null.
     */
    public static DialogConfigLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.dialog_config_layout, parent, false);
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
     * Private so that the only way to get an instance is through bind, which guarantees every
     * argument has passed its null check.
     */
    private DialogConfigLayoutBinding(@NonNull LinearLayoutCompat rootView, @NonNull LayoutAdjustBar barLineSpacing,
            @NonNull LayoutAdjustBar barPageHorizontal, @NonNull LayoutAdjustBar barPageVertical,
            @NonNull LayoutAdjustBar barParagraphSpacing, @NonNull AppCompatImageView ivReadDown,
            @NonNull LinearLayoutCompat llCustomLineParagraph, @NonNull LinearLayoutCompat llCustomPageMargin,
            @NonNull LayoutPresetSegmentView segmentLineParagraph,
            @NonNull LayoutPresetSegmentView segmentPageMargin, @NonNull TextView tvSettingTitle) {
        this.rootView = rootView;
        this.barLineSpacing = barLineSpacing;
        this.barPageHorizontal = barPageHorizontal;
        this.barPageVertical = barPageVertical;
        this.barParagraphSpacing = barParagraphSpacing;
        this.ivReadDown = ivReadDown;
        this.llCustomLineParagraph = llCustomLineParagraph;
        this.llCustomPageMargin = llCustomPageMargin;
        this.segmentLineParagraph = segmentLineParagraph;
        this.segmentPageMargin = segmentPageMargin;
        this.tvSettingTitle = tvSettingTitle;
    }

    /**
     * The checks run in the order of the assignments to id below, and each nesting level is
     * entered only when the previous result was non-null. With ten checks, a null at the third
     * (bar_page_vertical) skips the remaining seven and leaves id equal to bar_page_vertical for
     * the exception message.
     */
    public static DialogConfigLayoutBinding bind(View view) {
        int id;
        id = ViewIds.bar_line_spacing;
        LayoutAdjustBar barLineSpacing = (LayoutAdjustBar) N_2.a(id, view);
        if (barLineSpacing != null) {
            id = ViewIds.bar_page_horizontal;
            LayoutAdjustBar barPageHorizontal = (LayoutAdjustBar) N_2.a(id, view);
            if (barPageHorizontal != null) {
                id = ViewIds.bar_page_vertical;
                LayoutAdjustBar barPageVertical = (LayoutAdjustBar) N_2.a(id, view);
                if (barPageVertical != null) {
                    id = ViewIds.bar_paragraph_spacing;
                    LayoutAdjustBar barParagraphSpacing = (LayoutAdjustBar) N_2.a(id, view);
                    if (barParagraphSpacing != null) {
                        id = ViewIds.iv_read_down;
                        AppCompatImageView ivReadDown = (AppCompatImageView) N_2.a(id, view);
                        if (ivReadDown != null) {
                            id = ViewIds.ll_custom_line_paragraph;
                            LinearLayoutCompat llCustomLineParagraph = (LinearLayoutCompat) N_2.a(id, view);
                            if (llCustomLineParagraph != null) {
                                id = ViewIds.ll_custom_page_margin;
                                LinearLayoutCompat llCustomPageMargin = (LinearLayoutCompat) N_2.a(id, view);
                                if (llCustomPageMargin != null) {
                                    id = ViewIds.segment_line_paragraph;
                                    LayoutPresetSegmentView segmentLineParagraph = (LayoutPresetSegmentView) N_2.a(id, view);
                                    if (segmentLineParagraph != null) {
                                        id = ViewIds.segment_page_margin;
                                        LayoutPresetSegmentView segmentPageMargin = (LayoutPresetSegmentView) N_2.a(id, view);
                                        if (segmentPageMargin != null) {
                                            id = ViewIds.tv_setting_title;
                                            TextView tvSettingTitle = (TextView) N_2.a(id, view);
                                            if (tvSettingTitle != null) {
                                                // All ten children were non-null; the root cast to
                                                // LinearLayoutCompat throws ClassCastException if
                                                // the given view is some other type.
                                                return new DialogConfigLayoutBinding((LinearLayoutCompat) view,
                                                        barLineSpacing, barPageHorizontal, barPageVertical,
                                                        barParagraphSpacing, ivReadDown, llCustomLineParagraph,
                                                        llCustomPageMargin, segmentLineParagraph, segmentPageMargin,
                                                        tvSettingTitle);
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
        // Only reached when a result was null; id holds the last id tried, so the message names
        // exactly the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
