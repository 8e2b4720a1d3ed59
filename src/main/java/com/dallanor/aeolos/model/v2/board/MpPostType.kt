/*
 * Defines post kinds, each with a numeric code and a display name.
 */
package com.dallanor.aeolos.model.v2.board

enum class MpPostType(private val type: Int, val displayName: String) {
    NOTICE(1, "notice"),
    REPLY(2, "reply"),
    NORMAL(3, "normal");

    companion object {
        /**
         * Maps a display name back to a type; null or unknown text, such as "event", falls back to
         * NORMAL.
         */
        fun fromDisplayName(displayName: String?): MpPostType {
            return when (displayName) {
                NOTICE.displayName -> NOTICE
                REPLY.displayName -> REPLY
                NORMAL.displayName -> NORMAL
                else -> NORMAL
            }
        }
    }
}
