/*
 * Callback given the connection flag and server info each time NetworkStatusManager publishes a
 * status change.
 */
package app.status;

public interface NetworkStatusListener {
    void onStatusChanged(boolean connected, ServerInfo status);
}
