package com.galletia.zsread.modules.base.holder;

import android.view.ViewGroup;

/**
 * to handle a holder adapter
 */
public interface IAdapter {

    /**
     * Must not return null; HolderView throws IllegalArgumentException for a null holder.
     */
    BaseHolder onCreateHolder(final ViewGroup container, int status);

    /**
     * @param holderView a holderView contain
     * @param alpha      from 0 to 1f
     */
    void onShowTransition(final BaseHolder holderView, float alpha);

    /**
     * @param holderView contain a this view to do some transition
     * @param alpha      from 0 to 1f
     */
    void onHideTransition(final BaseHolder holderView, float alpha);

    /**
     * @param holderView contain a this view to do some transition
     * @param alpha      from 0 to 1f
     */
    void onHolderTransform(BaseHolder holderView, BaseHolder previous, float alpha);

    void onCompleteShow(BaseHolder holder);

    void onCompleteHide(BaseHolder holder);

    void onConvert(BaseHolder holder);

    /**
     * Called for every cached holder when HolderView switches away from this adapter.
     */
    void onDestroyHolder(BaseHolder lastHolder);
}
