package app.task2

/** Why a picked file is refused (MediaSelector.isAcceptable): the message shown and whether it passed. */
class ValidationResult(val message: String, val passed: Boolean)
