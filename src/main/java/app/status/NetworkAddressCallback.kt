/*
 * Keeps the transfer service's IP current when a network becomes available. It takes the first
 * non-loopback IPv4 address from the network's links. When that address changes, it stores the
 * address in the service, notifies status listeners and reposts the foreground notification.
 */
package app.status

import android.net.ConnectivityManager
import android.net.Network
import com.galletia.zsread.plugins.wifitransfer.WifiTransferService
import java.net.Inet4Address

class NetworkAddressCallback(
    private val connectivityManager: ConnectivityManager,
    private val wifiService: WifiTransferService
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        val linkProperties = connectivityManager.getLinkProperties(network) ?: return
        val linkAddress = linkProperties.linkAddresses.mapNotNull { it.address }
            .filterIsInstance<Inet4Address>()
            .firstOrNull { !it.isLoopbackAddress }
        val address = linkAddress?.hostAddress ?: return

        // An unchanged address is ignored, so repeated callbacks do not re-notify listeners or
        // rebuild the notification.
        if (address != wifiService.ip) {
            // This assignment must come first because buildNotification below is passed
            // wifiService.ip.
            wifiService.ip = address
            NetworkStatusManager.notifyStatusChanged(true, ServerInfo(address, wifiService.port, wifiService.token))
            wifiService.startForeground(
                1001,
                wifiService.buildNotification(
                    wifiService.port,
                    wifiService.ip,
                    wifiService.token
                )
            )
        }
    }
}
