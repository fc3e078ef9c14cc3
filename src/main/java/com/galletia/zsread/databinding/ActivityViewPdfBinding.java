/*
 * Binds the PDF viewer layout, a FrameLayout root that holds a back-progress TextView, an included
 * read-complete layout, CustomPdfView and CustomPdfLayout widgets, and a ViewStub. inflate
 * inflates the layout detached and hands the root to bind, which resolves each required id in
 * order. The included layout's view is passed on to LayoutReadCompleteBinding.bind, so the field
 * holds that nested binding rather than a raw View. As in the other bindings, the root is stored
 * both as rootView, returned by getRoot, and as the public main.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.pdf.CustomPdfLayout;
import com.galletia.zsread.widget.pdf.CustomPdfView;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class ActivityViewPdfBinding implements VBBinding {

    /**
     * 控件
     */
    @NonNull
    public final TextView btnBackProgress;
    @NonNull
    public final LayoutReadCompleteBinding layoutComplete;

    /**
     * 根布局
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * 根布局
     */
    @NonNull
    public final FrameLayout main;

    @NonNull
    public final CustomPdfView pdfContent;
    @NonNull
    public final CustomPdfLayout pdfRoot;

    @NonNull
    public final ViewStub viewStubMenu;

    @NonNull
    public static ActivityViewPdfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityViewPdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so bind always receives this layout's root. Attaching to a
        // parent happens only on request below.
        View root = inflater.inflate(LayoutRes.activity_view_pdf, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    private ActivityViewPdfBinding(@NonNull FrameLayout rootView,
                                   @NonNull TextView btnBackProgress,
                                   @NonNull LayoutReadCompleteBinding layoutComplete,
                                   @NonNull FrameLayout main,
                                   @NonNull CustomPdfView pdfContent,
                                   @NonNull CustomPdfLayout pdfRoot,
                                   @NonNull ViewStub viewStubMenu) {
        this.rootView = rootView;
        this.btnBackProgress = btnBackProgress;
        this.layoutComplete = layoutComplete;
        this.main = main;
        this.pdfContent = pdfContent;
        this.pdfRoot = pdfRoot;
        this.viewStubMenu = viewStubMenu;
    }

    @NonNull
    public static ActivityViewPdfBinding bind(@NonNull View view) {
        // Tracks the id last tried, so the exception names the first one that returned null.
        int id;
        id = ViewIds.btn_back_progress;
        TextView btnBackProgress = (TextView) N_2.a(id, view);
        if (btnBackProgress != null) {
            id = ViewIds.layout_complete;
            // Looked up as a plain View because it is only an intermediate value, passed on to the
            // nested binding.
            View layoutComplete = N_2.a(id, view);
            if (layoutComplete != null) {
                // The nested bind runs as soon as layout_complete is found, before pdf_content and
                // the remaining ids are checked. Its outcome therefore comes ahead of any failure
                // for those later ids.
                LayoutReadCompleteBinding layoutCompleteBindingF = LayoutReadCompleteBinding.bind(layoutComplete);
                // The root is cast to FrameLayout with no lookup. A different root type throws
                // ClassCastException here, before pdf_content is checked.
                FrameLayout main = (FrameLayout) view;
                id = ViewIds.pdf_content;
                CustomPdfView pdfContent = (CustomPdfView) N_2.a(id, view);
                if (pdfContent != null) {
                    id = ViewIds.pdf_root;
                    CustomPdfLayout pdfRoot = (CustomPdfLayout) N_2.a(id, view);
                    if (pdfRoot != null) {
                        id = ViewIds.view_stub_menu;
                        ViewStub viewStubMenu = (ViewStub) N_2.a(id, view);
                        if (viewStubMenu != null) {
                            // The nested binding replaces the raw included view in the constructor
                            // call. The root is passed for both rootView and main.
                            return new ActivityViewPdfBinding((FrameLayout) view,
                                    btnBackProgress,
                                    layoutCompleteBindingF,
                                    main,
                                    pdfContent,
                                    pdfRoot,
                                    viewStubMenu);
                        }
                    }
                }
            }
        }
        // Example: if btn_back_progress and layout_complete resolve but pdf_root returns null, id
        // equals ViewIds.pdf_root. The message names that resource.
        throw new NullPointerException(("Missing required view with ID: ").concat(view.getResources().getResourceName(id)));
    }
}
