/*
 * Download client that can also fetch a server's file catalog, failing with I/O or JSON errors.
 */
package app.download;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public interface FetchCatalogClient extends DownloadClient {
    List getFetchFileServerCatalog(ActionAdapterFactory serverRequest) throws IOException, JSONException;
}
