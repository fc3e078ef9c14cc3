/*
 * Handles back presses in WebImageActivity, stepping back through web view history before closing
 * the screen. The callback is built enabled through super(true), so it takes part in back dispatch
 * without a later setEnabled call.
 */
package com.galletia.zsread.modules.website;

import androidx.activity.OnBackPressedCallback;

import com.galletia.zsread.databinding.ActivityWebViewIamgeBinding;

public final class WebImageBackCallback extends OnBackPressedCallback {
    public final ActivityWebViewIamgeBinding binding;
    public final WebImageActivity activity;

    public WebImageBackCallback(ActivityWebViewIamgeBinding activityWebViewIamgeBinding, WebImageActivity webImageActivity) {
        super(true);
        this.binding = activityWebViewIamgeBinding;
        this.activity = webImageActivity;
    }

    // Navigates back inside the web view while it has history, otherwise closes the activity.
    @Override
    public void handleOnBackPressed() {
        // Both tests must pass to go back. A back-forward list of size 1 has no earlier page, so
        // it leads to finish even if canGoBack returns true.
        if (this.binding.webView.canGoBack() && this.binding.webView.copyBackForwardList().getSize() > 1) {
            this.activity.getBinding().webView.goBack();
        } else {
            this.activity.finish();
        }
    }
}
