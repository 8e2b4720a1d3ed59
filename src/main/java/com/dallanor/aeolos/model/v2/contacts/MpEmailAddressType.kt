/*
 * Maps integer codes 1 to 4 to e-mail address kinds.
 */
package com.dallanor.aeolos.model.v2.contacts

enum class MpEmailAddressType(val value: Int) {

    HOME(1),
    WORK(2),
    OTHER(3),
    MOBILE(4);

    companion object {

        /**
         * Null and unknown codes such as 0 or 5 resolve to HOME, so a bad code reads back as 1.
         */
        fun fromValue(value: Int?): MpEmailAddressType =
            when (value) {
                HOME.value -> HOME
                WORK.value -> WORK
                OTHER.value -> OTHER
                MOBILE.value -> MOBILE
                else -> HOME
            }

    }

}
