/*
 * Binds the sync-test layout, whose root is a plain LinearLayout rather than the compat variant
 * used by the neighbouring bindings. The layout holds a Button and a RecyclerView. inflate feeds
 * the inflated root to bind, which requires both ids in order and throws naming the first one that
 * returns null.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class ActivitySyncTestBinding implements VBBinding {

    /**
     * 控件
     */
    @NonNull
    public final Button btnAdd;

    /**
     * 根布局
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvBookList;

    @NonNull
    public static ActivitySyncTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySyncTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and attached afterwards only on request, so bind always
        // gets the layout root. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(LayoutRes.activity_sync_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Declared as LinearLayout, matching the cast in bind. Callers get that type without
        // casting.
        return rootView;
    }

    private ActivitySyncTestBinding(@NonNull LinearLayout rootView,
                                    @NonNull Button btnAdd,
                                    @NonNull RecyclerView rvBookList) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.rvBookList = rvBookList;
    }

    @NonNull
    public static ActivitySyncTestBinding bind(@NonNull View view) {
        int id;
        id = ViewIds.btn_add;
        // The result of N_2.a for btn_add is cast to Button. On null, id still names btn_add for
        // the exception.
        Button btnAdd = (Button) N_2.a(id, view);
        if (btnAdd != null) {
            id = ViewIds.rv_book_list;
            RecyclerView rvBookList = (RecyclerView) N_2.a(id, view);
            if (rvBookList != null) {
                // The root is cast to LinearLayout only after both lookups succeed.
                return new ActivitySyncTestBinding((LinearLayout) view,
                        btnAdd,
                        rvBookList);
            }
        }
        // Example: rv_book_list null after btn_add resolves gives a message ending in the resource
        // name for ViewIds.rv_book_list.
        throw new NullPointerException(("Missing required view with ID: ").concat(view.getResources().getResourceName(id)));
    }
}
