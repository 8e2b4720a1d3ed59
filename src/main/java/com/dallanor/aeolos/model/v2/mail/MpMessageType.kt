/*
 * Maps message kinds to integer codes in both directions.
 */
package com.dallanor.aeolos.model.v2.mail

enum class MpMessageType(val value: Int) {
    NORMAL(0),
    APPROVAL(1),
    READ_RECEIPT(2);

    companion object {
        /**
         * Null or an unknown code, such as 5, falls back to NORMAL rather than failing.
         */
        fun fromValue(value: Int?): MpMessageType {
            return when (value) {
                NORMAL.value -> NORMAL
                APPROVAL.value -> APPROVAL
                READ_RECEIPT.value -> READ_RECEIPT
                else -> NORMAL
            }
        }

        /**
         * The when covers all three entries, so the result is always the entry's own value.
         */
        fun toValue(type: MpMessageType): Int {
            return when (type) {
                NORMAL -> NORMAL.value
                APPROVAL -> APPROVAL.value
                READ_RECEIPT -> READ_RECEIPT.value
            }
        }
    }
}
