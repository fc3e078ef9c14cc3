package functions

/**
 * A function of no arguments: [invoke] computes and returns a value (Unit where there is none).
 */
fun interface NoArgFunction : () -> Any?
