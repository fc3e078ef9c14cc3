package u6

/**
 * A function of one argument (as [callback.BooleanCallback]).
 */
fun interface b_2 : (Any?) -> Any?
