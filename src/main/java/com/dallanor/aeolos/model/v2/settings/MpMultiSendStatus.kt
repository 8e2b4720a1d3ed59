/*
 * Maps multi-send activation states, set by the admin or the user, to their string values.
 */
package com.dallanor.aeolos.model.v2.settings

enum class MpMultiSendStatus(val value: String) {
    ADMIN_ACTIVATED("adminActivated"),
    ADMIN_IN_ACTIVATED("adminInactivated"),
    USER_ACTIVATED("userActivated"),
    USER_IN_ACTIVATED("userInactivated");

    companion object {
        /**
         * Null or any unrecognised string falls back to USER_IN_ACTIVATED.
         */
        fun fromValue(value: String?): MpMultiSendStatus {
            return when (value) {
                ADMIN_ACTIVATED.value -> ADMIN_ACTIVATED
                ADMIN_IN_ACTIVATED.value -> ADMIN_IN_ACTIVATED
                USER_ACTIVATED.value -> USER_ACTIVATED
                USER_IN_ACTIVATED.value -> USER_IN_ACTIVATED
                else -> USER_IN_ACTIVATED
            }
        }
    }
}
