package adblock

import android.net.Uri

/**
 * Tells ad requests of a web page from the rest by the host they go to.
 */
object AdFilter {

    /**
     * Hosts that serve ads; a request to one of them or to a subdomain is an ad.
     */
    private val adHosts = setOf(
        "doubleclick.net",
        "googlesyndication.com",
        "googleadservices.com",
        "pos.baidu.com",
        "cpro.baidustatic.com",
        "mobads.baidu.com"
    )

    /**
     * Pages whose url starts with one of these keep their ads (the browser filters nothing there).
     */
    val ignoreUrlPrefixes: List<String> = emptyList()

    fun isAd(url: String): Boolean {
        val host = runCatching { Uri.parse(url).host }.getOrNull()?.lowercase() ?: return false
        return adHosts.any { host == it || host.endsWith(".$it") }
    }
}
