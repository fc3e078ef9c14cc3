package com.galletia.zsread.modules.base.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * One status view shown by a HolderView. Its view is created once, when the holder is first bound
 * to the HolderView, and stays attached until the holder is removed.
 */
public abstract class BaseHolder {

    public final int statusCode;
    public View contentView;
    public HolderView holderView;

    public BaseHolder(int statusCode) {
        this.statusCode = statusCode;
    }

    public abstract View createView(Context context);

    public abstract void bindViews(View root);

    public int getStatusCode() {
        return statusCode;
    }

    public View getContentView() {
        return contentView;
    }

    public View getView(int id) {
        return contentView.findViewById(id);
    }

    public void bindViewToHolderView(HolderView holderView) {
        this.holderView = holderView;
        contentView = createView(holderView.getContext());
        holderView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bindViews(contentView);
        contentView.setVisibility(View.GONE);
    }

    /**
     * Brings the view to the front of the HolderView, so the holder stuck last draws on top during a
     * cross-fade.
     */
    public void stickFromHolderView() {
        if (contentView != null && holderView != null) {
            if (contentView.getParent() != holderView) {
                holderView.addView(contentView);
            }
            contentView.bringToFront();
        }
    }

    public void removeFromHolderView() {
        if (contentView != null) {
            ViewParent parent = contentView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(contentView);
            }
        }
        holderView = null;
    }

    public void switchContentVisible(boolean visible) {
        if (contentView != null) {
            contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides this holder by returning its HolderView to the content state.
     */
    public void hide() {
        if (holderView != null && holderView.currentHolder == this) {
            holderView.showStatus(HolderView.STATUS_NONE);
        }
    }

    /**
     * Whether the shown holder takes the touches its views leave unhandled.
     */
    public boolean interceptTouchEvent() {
        return true;
    }

    public boolean isTransparentBackground() {
        return false;
    }
}
