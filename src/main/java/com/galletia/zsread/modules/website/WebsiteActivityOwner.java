/*
 * A WebsiteGroupAdapter subclass that adds one thing: a reference to the WebsiteActivity it was
 * created for.
 */
package com.galletia.zsread.modules.website;

import com.galletia.zsread.modules.website.WebsiteGroupAdapter;

public final class WebsiteActivityOwner extends WebsiteGroupAdapter {
    public final WebsiteActivity activity;

    public WebsiteActivityOwner(WebsiteActivity websiteActivity) {
        super();
        this.activity = websiteActivity;
    }
}
