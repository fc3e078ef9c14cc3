package formatting

/**
 * Phone numbers as they are read out: an 11-digit number in groups of 3, 4 and 4
 * ("138 0013 8000"); any other length is returned as it is.
 */
object PhoneFormat {
    @JvmStatic
    fun format(mobile: String): String =
        if (mobile.length == 11) "${mobile.substring(0, 3)} ${mobile.substring(3, 7)} ${mobile.substring(7)}" else mobile
}
