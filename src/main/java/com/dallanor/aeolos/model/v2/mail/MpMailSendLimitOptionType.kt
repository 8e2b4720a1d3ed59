/*
 * Maps a one-letter code to a send-limit option, and NOT_USE covers every code it does not
 * recognize.
 */
package com.dallanor.aeolos.model.v2.mail

enum class MpMailSendLimitOptionType(private val type: String) {
    NOT_USE("N"),
    PASS("S"),
    LIMIT_SEND("Y");

    companion object {

        /**
         * Null, "N" or any unknown code yields NOT_USE. For example, "S" gives PASS and "Y" gives
         * LIMIT_SEND.
         */
        fun fromType(type: String?): MpMailSendLimitOptionType {
            return when (type) {
                PASS.type -> PASS
                LIMIT_SEND.type -> LIMIT_SEND
                else -> NOT_USE
            }
        }
    }
}
