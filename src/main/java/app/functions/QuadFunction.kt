package app.functions

/**
 * A function of four arguments.
 */
fun interface QuadFunction : (Any?, Any?, Any?, Any?) -> Any?
