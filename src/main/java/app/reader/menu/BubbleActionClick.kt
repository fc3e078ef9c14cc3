/*
 * Click handler for the three bubble buttons: kind 0 runs listenAction, 1 runs playAction and any
 * other value runs closeAction, each after hideBubble has reset the look and timer.
 */
package app.reader.menu

import android.view.View

class BubbleActionClick(
    private val bubble: AudioBubble,
    private val kind: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                bubble.hideBubble()
                bubble.listenAction()
            }
            1 -> {
                bubble.hideBubble()
                bubble.playAction()
            }
            else -> {
                bubble.hideBubble()
                bubble.closeAction()
            }
        }
    }
}
