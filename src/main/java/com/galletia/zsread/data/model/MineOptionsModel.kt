/*
 * Describes one entry by id, icon, name and back, with step, padding, data, desc and next
 * defaulting to 2, 0, empty text, empty text and false; the companion holds named Int constants.
 */
package com.galletia.zsread.data.model

data class MineOptionsModel(
    val id: Int, var icon: Int, var name: String, var back: Int,
    var step: Int = 2, var padding: Int = 0,
    var data: CharSequence = "",
    var desc: CharSequence = "",
    var next: Boolean = false
) {
    // Kept out of the constructor so it is not part of equals/hashCode/toString/copy
    var position: Int = 0

    companion object {
        /**
         * The BACK_ constants run from 0 to 3 with no gaps.
         */
        const val BACK_TOP = 0
        const val BACK_CEN = 1
        const val BACK_BOT = 2
        const val BACK_ONE = 3

        /**
         * The ID_ constants are distinct and run from 0 through 12 in order.
         */
        const val ID_READ_TIME = 0
        const val ID_READ_OVER = 1
        const val ID_READ_LOCK = 2
        const val ID_FEED_BACK = 3
        const val ID_READ_RATE = 4
        const val ID_SHARE_VIP = 5
        const val ID_ABOUT_USS = 6
        const val ID_SETTING = 7
        const val ID_FEED_HELP = 8
        const val ID_CLOUD_SYNC = 9
        const val ID_FEED_SERVICE = 10
        const val ID_READ_WALL = 11
        const val ID_WEB_READ = 12


    }
}
