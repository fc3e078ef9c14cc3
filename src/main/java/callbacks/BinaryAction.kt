package callbacks

/**
 * A function of two arguments: [invoke] takes both values and returns the result.
 */
fun interface BinaryAction : (Any?, Any?) -> Any?
