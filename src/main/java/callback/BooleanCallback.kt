package callback

/**
 * A callback of one value: [invoke] takes the value and returns the result (Unit where there is
 * none). Java classes implement it as `Object invoke(Object)`.
 */
fun interface BooleanCallback : (Any?) -> Any?
