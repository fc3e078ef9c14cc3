/*
 * Maps an action id from the word-selection menu to a SelectionMenuPopup call, either list
 * visibility or a web lookup of the selected text.
 */
package app.reader.menu

import android.net.Uri
import callback.BooleanCallback

// 选词菜单的点击动作：0/1 切换列表显示，2 查百度百科，其余查有道词典
internal class WordLookupListener(
    private val host: SelectionMenuPopup,
    private val actionId: Int
) : BooleanCallback {
    /**
     * param1 is ignored and Unit is always returned. Uri.encode percent-encodes the selection, so
     * "hello world" enters the URL as hello%20world.
     */
    override fun invoke(param1: Any?): Any? {
        when (actionId) {
            0 -> {
                host.updateListVisibility(true)
            }

            1 -> {
                host.updateListVisibility(false)
            }

            2 -> {
                // 跳转百度百科
                host.openWebPage("\u767e\u5ea6\u767e\u79d1", "https://baike.baidu.com/item/" + Uri.encode(host.selectedText))
            }

            else -> {
                // 跳转有道词典
                host.openWebPage("\u6709\u9053\u8bcd\u5178", "https://dict.youdao.com/result?word=" + Uri.encode(host.selectedText) + "&lang=en")
            }
        }
        return Unit
    }
}
