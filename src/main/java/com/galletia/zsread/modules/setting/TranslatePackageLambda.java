package com.galletia.zsread.modules.setting;

import app.click.LanguagePackageAdapter;

/**
 * Keeps its TranslatePackageActivity; adds nothing beyond the LanguagePackageAdapter base.
 */
public final class TranslatePackageLambda extends LanguagePackageAdapter {
    public final TranslatePackageActivity activity;

    public TranslatePackageLambda(TranslatePackageActivity activity) {
        this.activity = activity;
    }

}
