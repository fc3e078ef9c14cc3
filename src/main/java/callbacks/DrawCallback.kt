package callbacks

/**
 * Draws for a list decoration: [invoke] gets the target to draw.
 */
fun interface DrawCallback : (Any?) -> Any?
