package constants

/**
 * What an SMS code is sent for; the server is told [value] as the code's scene.
 */
enum class SmsScene(val value: Int) {
    MEMBER_LOGIN(1),
    MEMBER_UPDATE_MOBILE(2),
}
