/*
 * Routes a callback to the CountdownController: eventId 0 calls onTick, and any other id calls
 * onViewClick.
 */
package app.reader.menu

class ReadStackClickHandler(val controller: CountdownController, val eventId: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (eventId) {
            0 -> controller.onTick()
            1 -> controller.onViewClick()
            else -> controller.onViewClick()
        }
    }
}
