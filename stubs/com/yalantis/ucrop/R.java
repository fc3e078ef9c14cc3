// Replacement for uCrop (Central has only an old support-library build): the resources its callers name; the crop
// background is the framework's black and the crop view's id is made at run time.
package com.yalantis.ucrop;

public final class R {
    private R() {}

    public static final class color {
        public static final int ucrop_color_crop_background = android.R.color.black;
    }

    public static final class id {
        public static final int ucrop = android.view.View.generateViewId();
    }
}
