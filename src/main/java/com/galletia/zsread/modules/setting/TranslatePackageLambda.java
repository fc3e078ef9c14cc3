package com.galletia.zsread.modules.setting;

import app.click.LanguagePackageAdapter;

import com.galletia.zsread.data.translate.TranslateModel;
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder;

/**
 * The offline language-pack list of its TranslatePackageActivity; the row buttons go to the screen.
 */
public final class TranslatePackageLambda extends LanguagePackageAdapter {
    public final TranslatePackageActivity activity;

    public TranslatePackageLambda(TranslatePackageActivity activity) {
        this.activity = activity;
    }

    /** The row's download button: the download starts and the row shows it running. */
    public final void onDownTranslate(TranslateModel bean, BaseVBViewHolder<?> holder) {
        activity.requestDownloadItem(bean);
        notifyItemChanged(holder.getLayoutPosition());
    }

    /** The row's remove button: asks before the package is removed. */
    public final void onMoveTranslate(TranslateModel bean) {
        activity.requestRemoveItem(bean);
    }

}
