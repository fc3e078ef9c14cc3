package app.status;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class NetworkStatusManager {
    public static final NetworkState networkState = new NetworkState();
    public static final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();

    public static volatile com.galletia.zsread.modules.wifi.BookContentLoader wifiController;
    public static volatile boolean connected;
    public static volatile cn.hutool.core.text.a_2 cachedInfo;
    public static NetworkStatus currentStatus;

    /**
     * Fields are set before listeners run, so a listener reading them sees the new state. A
     * listener that throws stops the remaining ones.
     */
    public static void notifyStatusChanged(boolean connected, NetworkStatus status) {
        NetworkStatusManager.connected = connected;
        NetworkStatusManager.currentStatus = status;
        Set listeners = NetworkStatusManager.listeners;

        // The copy-on-write set iterates a snapshot, so listeners may add or remove listeners
        // during this loop.
        for (Object listener : listeners) {
            NetworkStatusListener statusListener = (NetworkStatusListener) listener;
            statusListener.onStatusChanged(connected, status);
        }

    }

}
