/*
 * Network side of a download: execute runs a request, given an Interruptible, and returns a
 * response that disconnect later releases. The other methods answer per-request questions: buffer
 * size, content length, downloader type, HEAD support, slice count and hash checks.
 */
package app.download;

import java.io.Closeable;
import java.io.IOException;
import java.util.Set;

public interface DownloadClient extends Closeable {
    StartScrollBlock execute(ActionAdapterFactory serverRequest, Interruptible interruption) throws IOException;

    int getRequestBufferSize(ActionAdapterFactory serverRequest);

    long getRequestContentLength(ActionAdapterFactory serverRequest);

    CheckImageSlideContinuation getRequestFileDownloaderType(ActionAdapterFactory serverRequest, Set fileDownloaderTypes);

    Set getRequestSupportedFileDownloaderTypes(ActionAdapterFactory serverRequest);

    boolean getHeadRequestMethodSupported(ActionAdapterFactory serverRequest);

    Integer getFileSlicingCount(ActionAdapterFactory serverRequest, long fileSize);

    boolean verifyContentHash(ActionAdapterFactory serverRequest, String hash);

    void disconnect(StartScrollBlock response);
}
