/*
 * Maps integer codes 1 to 20 to phone number kinds, with fromValue turning a stored code back into
 * a kind.
 */
package com.dallanor.aeolos.model.v2.contacts

enum class MpPhoneType(val value: Int) {

    HOME(1),
    MOBILE(2),
    WORK(3),
    FAX_WORK(4),
    FAX_HOME(5),
    PAGER(6),
    OTHER(7),

    CALLBACK(8),
    CAR(9),
    COMPANY_MAIN(10),
    ISDN(11),
    MAIN(12),
    OTHER_FAX(13),
    RADIO(14),
    TELEX(15),
    TTY_TDD(16),
    WORK_MOBILE(17),
    WORK_PAGER(18),
    ASSISTANT(19),
    MMS(20);

    companion object {

        /**
         * Null and codes outside 1 to 20 resolve to HOME, e.g. fromValue(21) gives HOME, which
         * reads back as 1 and cannot be told apart from a real home entry. Each branch compares
         * against the constant's own value, so a new entry needs its own branch or it will load as
         * HOME.
         */
        fun fromValue(value: Int?): MpPhoneType =
            when (value) {
                HOME.value -> HOME
                MOBILE.value -> MOBILE
                WORK.value -> WORK
                FAX_WORK.value -> FAX_WORK
                FAX_HOME.value -> FAX_HOME
                PAGER.value -> PAGER
                OTHER.value -> OTHER

                CALLBACK.value -> CALLBACK
                CAR.value -> CAR
                COMPANY_MAIN.value -> COMPANY_MAIN
                ISDN.value -> ISDN
                MAIN.value -> MAIN
                OTHER_FAX.value -> OTHER_FAX
                RADIO.value -> RADIO
                TELEX.value -> TELEX
                TTY_TDD.value -> TTY_TDD
                WORK_MOBILE.value -> WORK_MOBILE
                WORK_PAGER.value -> WORK_PAGER
                ASSISTANT.value -> ASSISTANT
                MMS.value -> MMS

                else -> HOME
            }

    }

}
