/*
 * Stores a calendar resource's read, write and delete permissions as three flags, and packs them
 * into an int or unpacks them from one. A null flag value or a null privilege falls back to full
 * access, which is 0x07.
 */
package com.dallanor.aeolos.data.v2.calendar.internal

data class DavPrivilege(
    val readable: Boolean = true,
    val writable: Boolean = true,
    val deletable: Boolean = true
) {
    companion object {
        private const val READ_FLAG = 0x01
        private const val WRITE_FLAG = 0x02
        private const val DELETE_FLAG = 0x04
        private const val DEFAULT_FLAG = READ_FLAG or WRITE_FLAG or DELETE_FLAG

        private val DEFAULT = DavPrivilege()

        fun getDefault(): DavPrivilege {
            return DEFAULT
        }

        /**
         * Each bit is tested on its own, so any higher bits are ignored. For example, 5 (0x01 |
         * 0x04) gives readable and deletable but not writable.
         */
        fun fromFlags(value: Int?): DavPrivilege {
            return value?.let {
                DavPrivilege(
                    (it and READ_FLAG) > 0,
                    (it and WRITE_FLAG) > 0,
                    (it and DELETE_FLAG) > 0
                )
            } ?: getDefault()
        }

        /**
         * Adding matches or-ing here only because the three flags are distinct bits. Readable plus
         * deletable gives 1 + 4 = 5.
         */
        fun toFlags(privilege: DavPrivilege?): Int {
            return privilege?.let {
                var flags = if (it.readable) READ_FLAG else 0
                if (it.writable) flags += WRITE_FLAG
                if (it.deletable) flags += DELETE_FLAG
                flags
            } ?: DEFAULT_FLAG
        }
    }
}
