/*
 * Inflates the layout LayoutRes.activity_about_us and captures its root plus fourteen child views
 * in final fields, so callers reach each child without repeated lookups. Both inflate overloads
 * funnel into bind. bind resolves every required id through N_2.a and stops at the first null
 * result; otherwise it hands all references to the private constructor. Because that constructor
 * is reachable only from bind, every instance has passed all fourteen null checks, and no
 * reference is reassigned afterwards.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res.ViewIds;
import com.galletia.zsread.R;
import app.res.LayoutRes;

/**
 * Implements VBBinding, satisfying its getRoot contract with the narrower LinearLayoutCompat
 * return type.
 */
public final class ActivityAboutUsBinding implements VBBinding {
    /**
     * Holds the same view object that bind received, cast to LinearLayoutCompat; it stays private
     * and is exposed only through getRoot.
     */
    private final LinearLayoutCompat rootView;

    /**
     * Each public field is written once in the constructor, so callers can read the views directly
     * but cannot swap them for other views.
     */
    public final LinearLayoutCompat llAppVersion;

    public final LinearLayoutCompat llCloudSyncDisclaimer;

    public final LinearLayoutCompat llOpenSourceLicenses;

    public final LinearLayoutCompat llPrivacyPolicy;

    public final LinearLayoutCompat llUserAgreement;

    public final LinearLayoutCompat llVersionDesc;

    public final SmartRefreshLayout srlRefresh;

    public final TextView tvAboutCopyright;

    public final TextView tvAboutFrom;

    public final TextView tvAboutIcp;

    public final TextView tvVersion;

    public final TextView tvVersionAction;

    public final AppCompatTextView tvVersionDesc;

    public final TextView tvVersionPic;

    /**
     * Inflates with no parent and no attaching, so the caller is responsible for placing getRoot()
     * into a view hierarchy.
     */
    public static ActivityAboutUsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAboutUsBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
        // parent without adding the view, so the result is always the inflated root rather than
        // the parent.
        View root = inflater.inflate(LayoutRes.activity_about_us, parent, false);
        // Attaching is done by hand after inflation; when attachToParent is true, parent must be
        // non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Even when attached, the returned binding wraps the inflated root, not the parent.
        return bind(root);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    private ActivityAboutUsBinding(LinearLayoutCompat rootView,
                                   LinearLayoutCompat llAppVersion,
                                   LinearLayoutCompat llCloudSyncDisclaimer,
                                   LinearLayoutCompat llOpenSourceLicenses,
                                   LinearLayoutCompat llPrivacyPolicy,
                                   LinearLayoutCompat llUserAgreement,
                                   LinearLayoutCompat llVersionDesc,
                                   SmartRefreshLayout srlRefresh,
                                   TextView tvAboutCopyright, TextView tvAboutFrom,
                                   TextView tvAboutIcp, TextView tvVersion,
                                   TextView tvVersionAction,
                                   AppCompatTextView tvVersionDesc,
                                   TextView tvVersionPic) {
        this.rootView = rootView;
        this.llAppVersion = llAppVersion;
        this.llCloudSyncDisclaimer = llCloudSyncDisclaimer;
        this.llOpenSourceLicenses = llOpenSourceLicenses;
        this.llPrivacyPolicy = llPrivacyPolicy;
        this.llUserAgreement = llUserAgreement;
        this.llVersionDesc = llVersionDesc;
        this.srlRefresh = srlRefresh;
        this.tvAboutCopyright = tvAboutCopyright;
        this.tvAboutFrom = tvAboutFrom;
        this.tvAboutIcp = tvAboutIcp;
        this.tvVersion = tvVersion;
        this.tvVersionAction = tvVersionAction;
        this.tvVersionDesc = tvVersionDesc;
        this.tvVersionPic = tvVersionPic;
    }

    /**
     * Fails fast: any required child that yields null makes the whole bind throw, so a partly
     * filled binding never exists.
     */
    public static ActivityAboutUsBinding bind(View rootView) {
        // Looks up each required child in order; the first missing one is reported by its resource name.
        int id;
        // The labeled block lets each null check jump past the constructor call to the error path
        // while id still holds the id that failed.
        missingId: {
            // id is reassigned before each lookup so the error path names the exact child that
            // failed; e.g. if tvAboutFrom yields null, the message carries the resource name of
            // ViewIds.tv_about_from.
            id = ViewIds.ll_app_version;
            // The cast runs before the null check, so a child of the wrong class throws
            // ClassCastException rather than the missing-view error.
            LinearLayoutCompat llAppVersion = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llAppVersion == null) {
                break missingId;
            }

            id = ViewIds.ll_cloud_sync_disclaimer;
            LinearLayoutCompat llCloudSyncDisclaimer = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llCloudSyncDisclaimer == null) {
                break missingId;
            }

            // This id comes from R.id rather than ViewIds, but it is still stored in id first, so
            // a miss is reported the same way as the others.
            id = R.id.ll_open_source_licenses;
            LinearLayoutCompat llOpenSourceLicenses = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llOpenSourceLicenses == null) {
                break missingId;
            }

            id = ViewIds.ll_privacy_policy;
            LinearLayoutCompat llPrivacyPolicy = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llPrivacyPolicy == null) {
                break missingId;
            }

            id = ViewIds.ll_user_agreement;
            LinearLayoutCompat llUserAgreement = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llUserAgreement == null) {
                break missingId;
            }

            id = ViewIds.ll_version_desc;
            LinearLayoutCompat llVersionDesc = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llVersionDesc == null) {
                break missingId;
            }

            id = ViewIds.srl_refresh;
            SmartRefreshLayout srlRefresh = (SmartRefreshLayout) N_2.a(id, rootView);
            if (srlRefresh == null) {
                break missingId;
            }

            id = ViewIds.tv_about_copyright;
            TextView tvAboutCopyright = (TextView) N_2.a(id, rootView);
            if (tvAboutCopyright == null) {
                break missingId;
            }

            id = ViewIds.tv_about_from;
            TextView tvAboutFrom = (TextView) N_2.a(id, rootView);
            if (tvAboutFrom == null) {
                break missingId;
            }

            id = ViewIds.tv_about_icp;
            TextView tvAboutIcp = (TextView) N_2.a(id, rootView);
            if (tvAboutIcp == null) {
                break missingId;
            }

            id = ViewIds.tv_version;
            TextView tvVersion = (TextView) N_2.a(id, rootView);
            if (tvVersion == null) {
                break missingId;
            }

            id = ViewIds.tv_version_action;
            TextView tvVersionAction = (TextView) N_2.a(id, rootView);
            if (tvVersionAction == null) {
                break missingId;
            }

            id = ViewIds.tv_version_desc;
            AppCompatTextView tvVersionDesc = (AppCompatTextView) N_2.a(id, rootView);
            if (tvVersionDesc == null) {
                break missingId;
            }

            id = ViewIds.tv_version_pic;
            TextView tvVersionPic = (TextView) N_2.a(id, rootView);
            if (tvVersionPic == null) {
                break missingId;
            }

            // Reached only after all fourteen checks pass; casting rootView here requires the
            // inflated root to be a LinearLayoutCompat, otherwise ClassCastException is thrown.
            return new ActivityAboutUsBinding((LinearLayoutCompat) rootView, llAppVersion,
                    llCloudSyncDisclaimer, llOpenSourceLicenses, llPrivacyPolicy, llUserAgreement, llVersionDesc,
                    srlRefresh, tvAboutCopyright, tvAboutFrom, tvAboutIcp, tvVersion,
                    tvVersionAction, tvVersionDesc, tvVersionPic);
        }
        // getResourceName returns the package:type/entry form of the id and throws
        // Resources.NotFoundException for an unknown id, in which case that exception replaces the
        // one below.
        String missingId = rootView.getResources().getResourceName(id);
        // A caller that wants to survive a missing child has to catch NullPointerException, since
        // that is the type thrown here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
