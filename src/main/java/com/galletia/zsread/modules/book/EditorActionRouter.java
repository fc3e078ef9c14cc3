/*
 * One editor-action listener shared by five search-style screens. The case id chooses which
 * activity's static handler receives the binding, the activity and the original onEditorAction
 * arguments, and that handler's boolean becomes the listener's result. The binding and activity
 * are stored under their base types and cast back in each case, so the id, the binding type and
 * the activity type must be chosen together.
 */
package com.galletia.zsread.modules.book;

import android.view.KeyEvent;
import android.widget.TextView;

import com.galletia.zsread.databinding.ActivityBrowserBinding;
import com.galletia.zsread.databinding.ActivityCloudSyncManagerBinding;
import com.galletia.zsread.databinding.ActivitySearchContentBinding;
import com.galletia.zsread.databinding.ActivitySearchNotebookBinding;
import com.galletia.zsread.databinding.ActivityWebsiteBinding;
import com.galletia.zsread.modules.base.BaseActivity;
import com.galletia.zsread.modules.browser.BrowserActivity;
import com.galletia.zsread.modules.cloud.CloudSyncManagerActivity;
import com.galletia.zsread.modules.website.WebsiteActivity;

import binding.VBBinding;

public final class EditorActionRouter implements TextView.OnEditorActionListener {
    public final int caseId;
    public final VBBinding binding;
    public final BaseActivity activity;

    /**
     * i is the case id: 0 search content, 1 notebook search, 2 browser, 3 cloud sync manager, and
     * any other value the website screen. A mismatched binding or activity throws
     * ClassCastException only when the first editor action arrives, not here.
     */
    public EditorActionRouter(VBBinding vBBinding, BaseActivity baseActivity, int i) {
        this.caseId = i;
        this.binding = vBBinding;
        this.activity = baseActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.caseId) {
            case 0:
                return SearchContentActivity.handleEditorAction((ActivitySearchContentBinding) this.binding, (SearchContentActivity) this.activity, textView, i, keyEvent);
            case 1:
                return SearchNotebookActivity.onSearchEditorAction((ActivitySearchNotebookBinding) this.binding, (SearchNotebookActivity) this.activity, textView, i, keyEvent);
            case 2:
                return BrowserActivity.onSearchEditorAction((ActivityBrowserBinding) this.binding, (BrowserActivity) this.activity, textView, i, keyEvent);
            case 3:
                return CloudSyncManagerActivity.onEditorAction((ActivityCloudSyncManagerBinding) this.binding, (CloudSyncManagerActivity) this.activity, textView, i, keyEvent);
            default:
                return WebsiteActivity.handleEditorAction((ActivityWebsiteBinding) this.binding, (WebsiteActivity) this.activity, textView, i, keyEvent);
        }
    }
}
