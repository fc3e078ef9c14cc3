package app.callbacks

/**
 * A flag of 1 or 2 makes EnvPathAdapter put a label before the name.
 */
data class EnvPath(val name: String, val flag: Int)
