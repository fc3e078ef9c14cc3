package u6

/**
 * A function of no arguments (as [functions.NoArgFunction]).
 */
fun interface a_2 : () -> Any?
