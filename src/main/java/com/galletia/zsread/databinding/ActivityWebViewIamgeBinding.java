/*
 * Gives typed access to the seven required views of the image web-view layout: a ConstraintLayout,
 * a WebHorizontalBar, four TextViews and a VisibleWebView. Inflating builds the tree from
 * LayoutRes.activity_web_view_iamge and passes it to bind, which checks the children in a fixed
 * order. bind builds the instance only when all seven are present; the first absent one ends the
 * search and is named in the thrown NullPointerException. The constructor just stores what bind
 * found, so every public field is non-null.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.VisibleWebView;
import com.galletia.zsread.widget.anima.WebHorizontalBar;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityWebViewIamgeBinding implements VBBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ConstraintLayout llView;

    @NonNull
    public final WebHorizontalBar progressBar;

    @NonNull
    public final TextView tvTab360;

    @NonNull
    public final TextView tvTabBaidu;

    @NonNull
    public final TextView tvTabDouban;

    @NonNull
    public final TextView tvTabSougou;

    @NonNull
    public final VisibleWebView webView;

    @NonNull
    public static ActivityWebViewIamgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebViewIamgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. When asked, the root is added to parent here, after
        // inflation, so bind still receives the layout root rather than the parent.
        View root = inflater.inflate(LayoutRes.activity_web_view_iamge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActivityWebViewIamgeBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ConstraintLayout llView, @NonNull WebHorizontalBar progressBar,
            @NonNull TextView tvTab360, @NonNull TextView tvTabBaidu, @NonNull TextView tvTabDouban,
            @NonNull TextView tvTabSougou, @NonNull VisibleWebView webView) {
        this.rootView = rootView;
        this.llView = llView;
        this.progressBar = progressBar;
        this.tvTab360 = tvTab360;
        this.tvTabBaidu = tvTabBaidu;
        this.tvTabDouban = tvTabDouban;
        this.tvTabSougou = tvTabSougou;
        this.webView = webView;
    }

    @NonNull
    public static ActivityWebViewIamgeBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // Because id is reassigned before each lookup, after a break it holds the id that failed.
        // For example, if ll_view and progress_bar are found but tv_tab_360 is not, the message
        // names tv_tab_360, and the later TextViews and the web view are never looked up.
        missingId: {
            id = ViewIds.ll_view;
            ConstraintLayout llView = (ConstraintLayout) N_2.a(id, rootView);
            if (llView == null) {
                break missingId;
            }

            id = ViewIds.progress_bar;
            WebHorizontalBar progressBar = (WebHorizontalBar) N_2.a(id, rootView);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.tv_tab_360;
            TextView tvTab360 = (TextView) N_2.a(id, rootView);
            if (tvTab360 == null) {
                break missingId;
            }

            id = ViewIds.tv_tab_baidu;
            TextView tvTabBaidu = (TextView) N_2.a(id, rootView);
            if (tvTabBaidu == null) {
                break missingId;
            }

            id = ViewIds.tv_tab_douban;
            TextView tvTabDouban = (TextView) N_2.a(id, rootView);
            if (tvTabDouban == null) {
                break missingId;
            }

            id = ViewIds.tv_tab_sougou;
            TextView tvTabSougou = (TextView) N_2.a(id, rootView);
            if (tvTabSougou == null) {
                break missingId;
            }

            id = ViewIds.web_view;
            VisibleWebView webView = (VisibleWebView) N_2.a(id, rootView);
            if (webView == null) {
                break missingId;
            }

            // The root is cast to LinearLayoutCompat, matching getRoot's return type; a different
            // root type throws ClassCastException.
            return new ActivityWebViewIamgeBinding((LinearLayoutCompat) rootView, llView,
                    progressBar, tvTab360, tvTabBaidu, tvTabDouban, tvTabSougou, webView);
        }
        // The failed id is turned into its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
