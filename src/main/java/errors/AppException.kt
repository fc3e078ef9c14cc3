package errors

/**
 * A failure of the app's own making, with the message shown to the user.
 */
class AppException(message: String) : RuntimeException(message)
