/*
 * Holds typed references to a header layout's views: a Space, a Lottie animation view, two
 * AppCompat image views, a LinearLayout and two text views. inflate adds the layout's views
 * directly into a required parent and binds against that parent, while bind can be used alone on
 * any view that already contains these ids. bind checks the ids in a fixed order and either builds
 * an instance with every looked-up view non-null or throws a NullPointerException naming the first
 * missing one.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ZsRecyclerHeaderBinding implements VBBinding {
    /**
     * The view passed to bind; when created through inflate it is the caller's parent, so getRoot
     * returns a view this binding did not create.
     */
    private final View rootView;

    
    public final Space spacePosition;

    
    public final LottieAnimationView srlClassicsAnim;

    
    public final AppCompatImageView srlClassicsArrow;

    
    public final LinearLayout srlClassicsCenter;

    
    public final AppCompatImageView srlClassicsProgress;

    
    public final TextView srlClassicsTitle;

    
    public final TextView srlClassicsUpdate;

    private ZsRecyclerHeaderBinding(View rootView, Space spacePosition, LottieAnimationView srlClassicsAnim, AppCompatImageView srlClassicsArrow, LinearLayout srlClassicsCenter, AppCompatImageView srlClassicsProgress, TextView srlClassicsTitle, TextView srlClassicsUpdate) {
        this.rootView = rootView;
        this.spacePosition = spacePosition;
        this.srlClassicsAnim = srlClassicsAnim;
        this.srlClassicsArrow = srlClassicsArrow;
        this.srlClassicsCenter = srlClassicsCenter;
        this.srlClassicsProgress = srlClassicsProgress;
        this.srlClassicsTitle = srlClassicsTitle;
        this.srlClassicsUpdate = srlClassicsUpdate;
    }

    /**
     * parent must be non-null because the two-argument inflate attaches the inflated views to it,
     * and bind then searches parent for them; a null parent fails immediately with the message
     * "parent".
     */
    public static ZsRecyclerHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if ((parent == null)) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutRes.zs_recycler_header, parent);
        return bind(parent);
    }

    /**
     * Order of lookup is space, animation, arrow, center, progress, title, update; id is
     * overwritten before each check, so a failure leaves it holding the first id that was not
     * found. For example, if srl_classics_arrow is missing, the space and animation views were
     * found, the later four are never looked up, and the error names the arrow's resource.
     */
    public static ZsRecyclerHeaderBinding bind(View rootView) {
        int id;
        Space spacePosition;
        id = ViewIds.space_position;
        spacePosition = (Space) N_2.a(id, rootView);
        if ((spacePosition != null)) {
            LottieAnimationView srlClassicsAnim;
            id = ViewIds.srl_classics_anim;
            srlClassicsAnim = (LottieAnimationView) N_2.a(id, rootView);
            if ((srlClassicsAnim != null)) {
                AppCompatImageView srlClassicsArrow;
                id = ViewIds.srl_classics_arrow;
                srlClassicsArrow = (AppCompatImageView) N_2.a(id, rootView);
                if ((srlClassicsArrow != null)) {
                    LinearLayout srlClassicsCenter;
                    id = ViewIds.srl_classics_center;
                    srlClassicsCenter = (LinearLayout) N_2.a(id, rootView);
                    if ((srlClassicsCenter != null)) {
                        AppCompatImageView srlClassicsProgress;
                        id = ViewIds.srl_classics_progress;
                        srlClassicsProgress = (AppCompatImageView) N_2.a(id, rootView);
                        if ((srlClassicsProgress != null)) {
                            TextView srlClassicsTitle;
                            id = ViewIds.srl_classics_title;
                            srlClassicsTitle = (TextView) N_2.a(id, rootView);
                            if ((srlClassicsTitle != null)) {
                                TextView srlClassicsUpdate;
                                id = ViewIds.srl_classics_update;
                                srlClassicsUpdate = (TextView) N_2.a(id, rootView);
                                if ((srlClassicsUpdate != null)) {
                                    return new ZsRecyclerHeaderBinding(rootView, spacePosition, srlClassicsAnim, srlClassicsArrow, srlClassicsCenter, srlClassicsProgress, srlClassicsTitle, srlClassicsUpdate);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only reached after some lookup returned null; getResourceName converts the id left in id
        // into a readable resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the view given to bind, which for inflate is the parent that received the layout.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
