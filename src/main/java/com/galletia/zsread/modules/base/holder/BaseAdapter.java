/*
 * Forwards holder transitions to onAnim, inverting alpha for a holder being shown and passing it
 * through for one being hidden. The completion, convert and destroy callbacks do nothing unless
 * overridden.
 */
package com.galletia.zsread.modules.base.holder;

import com.galletia.zsread.modules.base.holder.vh.IAinmHolder;

/**
 * Holder adapter whose transitions drive IAinmHolder.onAnim: 0 shows a holder fully, 1 hides it.
 */
public abstract class BaseAdapter implements IAdapter {

    private static void animate(BaseHolder holder, float value) {
        // Holders that are not IAinmHolder, and null ones, are skipped.
        if (holder instanceof IAinmHolder) {
            ((IAinmHolder) holder).onAnim(value);
        }
    }

    @Override
    public void onShowTransition(BaseHolder holderView, float alpha) {
        animate(holderView, 1f - alpha);
    }

    @Override
    public void onHideTransition(BaseHolder holderView, float alpha) {
        animate(holderView, alpha);
    }

    @Override
    public void onHolderTransform(BaseHolder holderView, BaseHolder previous, float alpha) {
        // At alpha 0.4 the new holder gets 0.6 and previous gets 0.4; at alpha 1 the new holder
        // gets 0 and is shown, while previous gets 1 and is hidden.
        animate(holderView, 1f - alpha);
        animate(previous, alpha);
    }

    @Override
    public void onCompleteShow(BaseHolder holder) {
    }

    @Override
    public void onCompleteHide(BaseHolder holder) {
    }

    @Override
    public void onConvert(BaseHolder holder) {
    }

    @Override
    public void onDestroyHolder(BaseHolder lastHolder) {
    }
}
