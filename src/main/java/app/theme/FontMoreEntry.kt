package app.theme

import com.galletia.zsread.config.ZSConfig

/**
 * The app's web pages (agreements and help), served under the backend's base path; code is the
 * page's key in WebHelpActivity's "code" extra.
 */
enum class FontMoreEntry(val code: String, val title: String) {
    Yhxy("yhxy", "用户协议"),
    Yszc("yszc", "隐私政策"),
    CloudSyncDisclaimer("cloud_sync_disclaimer", "云同步免责声明"),
    MoreFont("more_font", "更多字体"),
    ListenHelp("listen_help", "听书帮助"),
    HelpHome("help_home", "帮助中心"),
    AIDictionary("ai_dictionary", "AI辞书");

    val url: String
        get() = ZSConfig.getBaseUrl() + "h5/$code.html"
}
