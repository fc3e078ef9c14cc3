/*
 * Receives each updated state of a fetch2 Download.
 */
package app.download;

import com.tonyodev.fetch2.Download;

public interface DownloadListener {
    public void onDownloadUpdate(Download download);
}
