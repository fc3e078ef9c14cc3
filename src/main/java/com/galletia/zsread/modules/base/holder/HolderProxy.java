/*
 * Shows a screen's status views and routes their events back to the screen. onCreateHolder takes
 * the screen's own holder from createHolder, or falls back to a default one chosen by status code,
 * and wires any WLHolder's callback to this proxy. The show methods store errorBean before calling
 * showViewByStatus, so any onConvert during that call hands the new bean to the holder. A holder's
 * root click always ends in loadData, whatever its status, and its other events go to
 * onStatusEvent.
 */
package com.galletia.zsread.modules.base.holder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galletia.zsread.data.miss.ErrorBean;
import com.galletia.zsread.databinding.LayoutDefaultHolderBinding;
import com.galletia.zsread.modules.base.holder.vh.EmptyVH;
import com.galletia.zsread.modules.base.holder.vh.ErrorVH;
import com.galletia.zsread.modules.base.holder.vh.LoadingVH;
import com.galletia.zsread.modules.base.holder.vh.NoNetVH;
import com.galletia.zsread.modules.base.holder.vh.TopNetVH;
import com.galletia.zsread.modules.base.holder.vh.WLHolder;

/**
 * Shows the status views (loading, empty, error, no network) of a screen over its root view. The
 * HolderView is added to the root on the first status shown, so screens that never show one keep
 * their layout untouched.
 */
public abstract class HolderProxy extends BaseAdapter implements OnHolderCallback {

    /**
     * The HolderView is added only when the root is a ViewGroup; for any other root, getHolderView
     * returns null and no status is ever shown.
     */
    public final View root;
    public HolderView holderView;
    /**
     * Set only by the empty, error and no-network calls; showLoading and showContent leave it as
     * it is, so a later onConvert still passes the previous bean.
     */
    public ErrorBean errorBean;

    public HolderProxy(View root) {
        this.root = root;
    }

    /**
     * Reloads the screen's data after a status view asked for a retry.
     */
    public abstract void loadData();

    /**
     * Receives every holder event forwarded by onHolder, unchanged, with its status and data.
     */
    public abstract void onStatusEvent(int statusCode, Bundle data);

    /**
     * A screen's own holder for the status, or null for the default one.
     */
    public BaseHolder createHolder(ViewGroup parent, int status) {
        return null;
    }

    @Override
    public BaseHolder onCreateHolder(ViewGroup container, int status) {
        // A non-null holder from the screen replaces the default for that status, and it still
        // gets this proxy as its callback when it is a WLHolder.
        BaseHolder holder = createHolder(container, status);
        if (holder == null) {
            switch (status) {
                case StatusCodePool.EMPTY_CODE:
                    holder = new EmptyVH();
                    break;
                case StatusCodePool.ERROR_CODE:
                    holder = new ErrorVH();
                    break;
                case StatusCodePool.NONET_CODE:
                    holder = new NoNetVH();
                    break;
                case StatusCodePool.LOADING_CODE:
                    holder = new LoadingVH();
                    break;
                case StatusCodePool.TOP_NET_CODE:
                    holder = new TopNetVH();
                    break;
                // A status that neither the screen nor the five defaults know gets no holder at
                // all.
                default:
                    return null;
            }
        }
        if (holder instanceof WLHolder) {
            ((WLHolder) holder).setCallback(this);
        }
        return holder;
    }

    @Override
    public void onConvert(BaseHolder holder) {
        if (holder instanceof WLHolder) {
            ((WLHolder) holder).update(errorBean);
        }
    }

    @Override
    public void onHolder(int status, Bundle bundle) {
        onStatusEvent(status, bundle);
    }

    @Override
    public void onClickRoot(int status) {
        loadData();
    }

    public HolderView getHolderView() {
        if (holderView == null && root instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) root;
            // Inflated unattached and then added last with match-parent params, so it covers the
            // whole root and draws above the children already there.
            holderView = LayoutDefaultHolderBinding.inflate(LayoutInflater.from(root.getContext()), parent, false).hvDefaultHolder;
            parent.addView(holderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            holderView.setAdapter(this);
        }
        return holderView;
    }

    public void showViewByStatus(int status) {
        // Asking for content before any status was shown returns here, so the HolderView is not
        // created just to show nothing.
        if (status == StatusCodePool.CONTENT_CODE && holderView == null) {
            return;
        }
        HolderView view = getHolderView();
        if (view == null) {
            return;
        }
        if (view.status == status && view.currentHolder != null) {
            // The same status with a new bean refreshes the shown holder without a transition.
            onConvert(view.currentHolder);
        }
        view.showStatus(status);
    }

    public void showLoading() {
        showViewByStatus(StatusCodePool.LOADING_CODE);
    }

    public void showContent() {
        showViewByStatus(StatusCodePool.CONTENT_CODE);
    }

    public void showEmptyData(ErrorBean bean) {
        errorBean = bean;
        showViewByStatus(StatusCodePool.EMPTY_CODE);
    }

    public void showDataFail(ErrorBean bean) {
        errorBean = bean;
        showViewByStatus(StatusCodePool.ERROR_CODE);
    }

    public void showNetMiss(ErrorBean bean) {
        errorBean = bean;
        showViewByStatus(StatusCodePool.NONET_CODE);
    }
}
