/*
 * Binds the user-info layout, a LinearLayoutCompat root whose only required child is a
 * RecyclerView. inflate inflates the layout without attaching, adds it to the parent if asked, and
 * passes the root to bind. bind returns the binding when rv_content resolves and throws with that
 * id's resource name when it does not.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class ActivityUserInfoBinding implements VBBinding {

    /**
     * 根布局
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached so that bind receives it directly. Attaching is done
        // afterwards by addView.
        View root = inflater.inflate(LayoutRes.activity_user_info, parent, false);
        // A null parent with attachToParent true throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    private ActivityUserInfoBinding(@NonNull LinearLayoutCompat rootView,
                                    @NonNull RecyclerView rvContent) {
        this.rootView = rootView;
        this.rvContent = rvContent;
    }

    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View rootView) {
        int id;
        id = ViewIds.rv_content;
        // With a single required child, id can only be rv_content when the exception is thrown.
        RecyclerView rvContent = (RecyclerView) N_2.a(id, rootView);
        if (rvContent != null) {
            // The root is cast to LinearLayoutCompat only after rv_content is found. The cast
            // throws ClassCastException for any other root type.
            return new ActivityUserInfoBinding((LinearLayoutCompat) rootView,
                    rvContent);
        }
        // The message always names rv_content's resource, since it is the only id checked.
        throw new NullPointerException(("Missing required view with ID: ").concat(rootView.getResources().getResourceName(id)));
    }
}
