/*
 * Two callbacks for a VisibleWebView: one answers whether a URL is overridden, the other receives
 * the loaded page URL.
 */
package app.web;

import com.galletia.zsread.widget.VisibleWebView;

public interface WebCallback {

    public boolean shouldOverrideUrl(VisibleWebView view, String url);

    void onPageLoaded(String url);

}
