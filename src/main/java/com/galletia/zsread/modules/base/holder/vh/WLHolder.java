/*
 * Base for holders built from a layout resource. createView inflates whatever getLayoutId returns
 * and is final, so subclasses only supply the id, bind views and implement update. The callback is
 * set through setCallback and read by subclasses when their views are clicked.
 */
package com.galletia.zsread.modules.base.holder.vh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.galletia.zsread.data.miss.ErrorBean;
import com.galletia.zsread.modules.base.holder.BaseHolder;
import com.galletia.zsread.modules.base.holder.OnHolderCallback;

/**
 * 加载Layout的ViewHolder基类
 */

public abstract class WLHolder extends BaseHolder {

    /**
     * May be null. Every subclass checks it before calling onClickRoot.
     */
    public OnHolderCallback callback;

    public WLHolder(int type) {
        super(type);
    }

    /**
     * 提供layout id视图
     */
    public abstract int getLayoutId();

    /**
     * 传入bean 更新UI信息
     */
    public abstract void update(ErrorBean bean);

    @Override
    public final View createView(Context context) {
        // Inflated with no parent, so the view is not attached to any container here.
        return LayoutInflater.from(context).inflate(getLayoutId(), null);
    }

    public void setCallback(OnHolderCallback callback) {
        this.callback = callback;
    }
}
