package functions

/**
 * A function of one argument: [invoke] takes the value and returns the result.
 */
fun interface OneArgFunction : (Any?) -> Any?
