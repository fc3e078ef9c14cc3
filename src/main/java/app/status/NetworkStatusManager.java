package app.status;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.functions.Function1;

public abstract class NetworkStatusManager {
    public static final NetworkState networkState = new NetworkState();
    public static final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();

    /** Serves the reading API of the web page; set while the transfer screen is open. */
    public static volatile ContentLoader wifiController;
    public static volatile boolean connected;
    /** Imports an uploaded file into the bookshelf; set while the transfer screen is open. */
    public static volatile Function1<File, WifiTransferImportResult> importHandler;
    public static ServerInfo serverInfo;

    /**
     * Fields are set before listeners run, so a listener reading them sees the new state. A
     * listener that throws stops the remaining ones.
     */
    public static void notifyStatusChanged(boolean connected, ServerInfo info) {
        NetworkStatusManager.connected = connected;
        NetworkStatusManager.serverInfo = info;
        Set listeners = NetworkStatusManager.listeners;

        // The copy-on-write set iterates a snapshot, so listeners may add or remove listeners
        // during this loop.
        for (Object listener : listeners) {
            NetworkStatusListener statusListener = (NetworkStatusListener) listener;
            statusListener.onStatusChanged(connected, info);
        }

    }

}
