/*
 * Shows the empty-data state. bindViews wires a debounced root click and finds the message and
 * description text views; update fills them from an ErrorBean; onAnim slides the two texts apart
 * while fading the content. The canRetry flag that update writes decides whether a root click
 * hides this holder and forwards getStatusCode() to the callback. bindViews has to run before
 * update or onAnim, since both use the views it looks up.
 */
package com.galletia.zsread.modules.base.holder.vh;

import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.blankj.utilcode.util.ConvertUtils;
import com.galletia.zsread.data.miss.ErrorBean;
import com.galletia.zsread.utils.DebouncedClickListener;

/**
 * 数据缺省 页面
 */

public class EmptyVH extends WLHolder implements IAinmHolder {

    public TextView descView;
    public TextView messageView;
    public boolean canRetry = true;
    /**
     * 56 dp converted to pixels once at construction; this is how far each text moves at an
     * animation value of 1.
     */
    public final int animOffset = ConvertUtils.dp2px(56);

    public EmptyVH() {
        super(0);
    }

    @Override public final int getLayoutId() {
        return LayoutRes.layout_holder_empty;
    }


    @Override
    public final void bindViews(View root) {
        // When retry is disabled the click is swallowed, so the holder stays visible.
        root.setOnClickListener(new DebouncedClickListener(v -> {
            if (canRetry) {
                hide();
                if (callback != null) {
                    callback.onClickRoot(getStatusCode());
                }
            }
        }));

        messageView = (TextView) getView(ViewIds.tv_empty);
        descView = (TextView) getView(ViewIds.tv_holder_bottom);
    }

    @Override public void onAnim(float value) {
        // The message moves up and the description down; at value 0.5 each is offset by half of
        // animOffset and the content is half transparent.
        messageView.setTranslationY(-animOffset * value);
        descView.setTranslationY(animOffset * value);
        getContentView().setAlpha(1 - value);
    }

    @Override
    public void update(ErrorBean bean) {
        // A null bean leaves the previous texts and retry state untouched.
        if (bean != null) {
            CharSequence desc = bean.getDesc();
            CharSequence msgContent = bean.getMsgContent();
            //message
            if (!TextUtils.isEmpty(msgContent)) {
                messageView.setText(msgContent);
                if (msgContent instanceof Spannable) {
                    // A transparent highlight plus LinkMovementMethod lets clickable spans in the
                    // text react to taps without a colored selection box.
                    messageView.setHighlightColor(0);
                    messageView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } else {
                // Fallback message when the bean carries none.
                messageView.setText("暂无数据");
            }
            //desc
            if (!TextUtils.isEmpty(desc)) {
                descView.setText(desc);
                if (desc instanceof Spannable) {
                    descView.setHighlightColor(0);
                    descView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } else {
                descView.setText("");
            }
            //retry
            canRetry = bean.isCanRetry();
            if (bean.isCanRetry()) {
                descView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the description's space in the layout.
                descView.setVisibility(View.INVISIBLE);
            }
        }
    }

}
