/*
 * Subclasses DownloadTaskAdapter and keeps a reference to a DownloadTaskFragment, adding no
 * overrides of its own.
 */
package com.galletia.zsread.modules.browser;

import app.download.listeners.DownloadTaskAdapter;

public final class DownloadFragmentHolder extends DownloadTaskAdapter {

    public final DownloadTaskFragment fragment;

    public DownloadFragmentHolder(DownloadTaskFragment fragment) {
        this.fragment = fragment;
    }

}
