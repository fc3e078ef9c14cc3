/*
 * Holds typed references to a segment control's views: a track layout, a section title and five
 * option text views. inflate adds the layout's views straight into a required parent and then
 * binds against that parent, while bind can also be called alone on a view that already contains
 * the layout. bind looks up each view by id in a fixed order and either returns an instance whose
 * looked-up views are all non-null or throws naming the first view it could not find.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class WidgetLayoutPresetSegmentBinding implements VBBinding {
    /**
     * The view handed to bind; after inflate this is the caller's parent itself, not a new child
     * created from the layout.
     */
    private final View rootView;

    
    public final LinearLayoutCompat llSegmentTrack;

    
    public final TextView tvComfortable;

    
    public final TextView tvCompact;

    
    public final TextView tvCustom;

    
    public final TextView tvLoose;

    
    public final TextView tvSectionTitle;

    
    public final TextView tvStandard;

    private WidgetLayoutPresetSegmentBinding(View rootView, LinearLayoutCompat llSegmentTrack, TextView tvComfortable, TextView tvCompact, TextView tvCustom, TextView tvLoose, TextView tvSectionTitle, TextView tvStandard) {
        this.rootView = rootView;
        this.llSegmentTrack = llSegmentTrack;
        this.tvComfortable = tvComfortable;
        this.tvCompact = tvCompact;
        this.tvCustom = tvCustom;
        this.tvLoose = tvLoose;
        this.tvSectionTitle = tvSectionTitle;
        this.tvStandard = tvStandard;
    }

    /**
     * A null parent is rejected up front because the two-argument inflate attaches the layout's
     * views to parent, and parent then becomes the binding's root, so there would be nothing to
     * bind against.
     */
    public static WidgetLayoutPresetSegmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if ((parent == null)) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutRes.widget_layout_preset_segment, parent);
        return bind(parent);
    }

    /**
     * The lookups run track first, then comfortable, compact, custom, loose, section title and
     * standard; each one reassigns id before its check, so on the first null the nested ifs fall
     * through with id naming that view, e.g. if tvCustom is absent, id equals ViewIds.tv_custom
     * and tvLoose onward are never looked up.
     */
    public static WidgetLayoutPresetSegmentBinding bind(View rootView) {
        int id;
        LinearLayoutCompat llSegmentTrack;
        id = ViewIds.ll_segment_track;
        llSegmentTrack = (LinearLayoutCompat) N_2.a(id, rootView);
        if ((llSegmentTrack != null)) {
            TextView tvComfortable;
            id = ViewIds.tv_comfortable;
            tvComfortable = (TextView) N_2.a(id, rootView);
            if ((tvComfortable != null)) {
                TextView tvCompact;
                id = ViewIds.tv_compact;
                tvCompact = (TextView) N_2.a(id, rootView);
                if ((tvCompact != null)) {
                    TextView tvCustom;
                    id = ViewIds.tv_custom;
                    tvCustom = (TextView) N_2.a(id, rootView);
                    if ((tvCustom != null)) {
                        TextView tvLoose;
                        id = ViewIds.tv_loose;
                        tvLoose = (TextView) N_2.a(id, rootView);
                        if ((tvLoose != null)) {
                            TextView tvSectionTitle;
                            id = ViewIds.tv_section_title;
                            tvSectionTitle = (TextView) N_2.a(id, rootView);
                            if ((tvSectionTitle != null)) {
                                TextView tvStandard;
                                id = ViewIds.tv_standard;
                                tvStandard = (TextView) N_2.a(id, rootView);
                                if ((tvStandard != null)) {
                                    return new WidgetLayoutPresetSegmentBinding(rootView, llSegmentTrack, tvComfortable, tvCompact, tvCustom, tvLoose, tvSectionTitle, tvStandard);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup came back null; getResourceName turns the numeric id into its
        // resource name so the exception message shows which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the view given to bind, which for inflate is the parent passed in.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
