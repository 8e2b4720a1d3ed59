/*
 * Holds which features an account has as eleven booleans, and converts them to and from a Long bit
 * mask with one bit per feature. fromScope turns a list of scope names and a goods code into a
 * mask, then decodes it through fromFlags. toFlags is the reverse of fromFlags, so a capability
 * survives a round trip through a stored Long. getEmpty and getDefault hand out shared instances
 * with every flag off or on. The accessor methods only read the constructor fields.
 */
package com.dallanor.aeolos.model.v2.account

data class MpAccountCapability(
    val mail: Boolean,
    val addressBook: Boolean,
    val calendar: Boolean,
    val eas: Boolean,
    val board: Boolean,
    val sms: Boolean,
    val drive: Boolean,
    val organization: Boolean,
    val messenger: Boolean,
    val workNote: Boolean,
    val groupware: Boolean
) {
    fun isMailEnabled(): Boolean = mail
    fun isContactEnabled(): Boolean = addressBook
    fun isCalendarEnabled(): Boolean = calendar
    fun isEasEnabled(): Boolean = eas
    fun isBoardEnabled(): Boolean = board
    fun isOrganizationEnabled(): Boolean = organization
    /**
     * isDrive and isOrganization are property forms of the same fields, so isOrganization and
     * isOrganizationEnabled always return the same value.
     */
    val isDrive: Boolean get() = drive
    val isOrganization: Boolean get() = organization

    /**
     * The address book is synced to the device only for accounts that have it.
     */
    fun hasContactSync(): Boolean = addressBook

    /**
     * A mail account waits for its first mailbox load before the next screen opens.
     */
    fun needsDelay(): Boolean = mail

    companion object {
        /**
         * Each constant is a different single bit, so a mask holds all eleven flags in its low
         * eleven bits; GOODS is the bit for groupware.
         */
        private const val MAIL_ENABLED: Long = 0x01
        private const val ADDRESS_BOOK_ENABLED: Long = 0x02
        private const val CALENDAR_ENABLED: Long = 0x04
        private const val EAS_ENABLED: Long = 0x08
        private const val BOARD_ENABLED: Long = 0x10
        private const val SMS_ENABLED: Long = 0x20
        private const val DRIVE_ENABLED: Long = 0x40
        private const val ORGANIZATION_ENABLED: Long = 0x80
        private const val MESSENGER_ENABLED: Long = 0x100
        private const val WORK_NOTE_ENABLED: Long = 0x200
        private const val GOODS: Long = 0x400
        /**
         * Goods codes that turn on the groupware bit in fromScope; the match is exact and
         * case-sensitive.
         */
        private val groupWareGoods = listOf("GW_SHRD", "GW_DEDI")

        fun getEmpty(): MpAccountCapability = EMPTY

        fun getDefault(): MpAccountCapability = DEFAULT

        /**
         * A null mask yields the shared EMPTY instance with every flag false; any other value is
         * decoded bit by bit, and bits above 0x400 are ignored.
         */
        fun fromFlags(flags: Long?): MpAccountCapability =
            flags?.let {
                MpAccountCapability(
                    mail = (it and MAIL_ENABLED) != 0L,
                    addressBook = (it and ADDRESS_BOOK_ENABLED) != 0L,
                    calendar = (it and CALENDAR_ENABLED) != 0L,
                    eas = (it and EAS_ENABLED) != 0L,
                    board = (it and BOARD_ENABLED) != 0L,
                    sms = (it and SMS_ENABLED) != 0L,
                    drive = (it and DRIVE_ENABLED) != 0L,
                    organization = (it and ORGANIZATION_ENABLED) != 0L,
                    messenger = (it and MESSENGER_ENABLED) != 0L,
                    workNote = (it and WORK_NOTE_ENABLED) != 0L,
                    groupware = (it and GOODS) != 0L
                )
            } ?: getEmpty()

        fun toFlags(capability: MpAccountCapability): Long {
            // Adding a bit here gives the same result as OR-ing it, because every constant is a
            // different single bit and each is added at most once; for example, mail plus drive
            // gives 0x01 + 0x40 = 0x41.
            var flags: Long = 0
            if (capability.mail) flags += MAIL_ENABLED
            if (capability.addressBook) flags += ADDRESS_BOOK_ENABLED
            if (capability.calendar) flags += CALENDAR_ENABLED
            if (capability.eas) flags += EAS_ENABLED
            if (capability.board) flags += BOARD_ENABLED
            if (capability.sms) flags += SMS_ENABLED
            if (capability.drive) flags += DRIVE_ENABLED
            if (capability.organization) flags += ORGANIZATION_ENABLED
            if (capability.messenger) flags += MESSENGER_ENABLED
            if (capability.workNote) flags += WORK_NOTE_ENABLED
            if (capability.groupware) flags += GOODS
            return flags
        }

        /**
         * Builds a mask from the scope names and the goods code, then decodes it; for example,
         * scope [mail, calendar] with goods GW_SHRD gives 0x01 + 0x04 + 0x400 = 0x405, so mail,
         * calendar and groupware come out true.
         */
        fun fromScope(scope: List<String>, goods: String): MpAccountCapability {
            var flags = 0L
            scope.forEach {
                // Names outside this list, including other casings such as "Mail", add 0 and are
                // ignored.
                val bit =
                    when (it) {
                        "mail" -> MAIL_ENABLED
                        "addressbook" -> ADDRESS_BOOK_ENABLED
                        "calendar" -> CALENDAR_ENABLED
                        "eas" -> EAS_ENABLED
                        "board" -> BOARD_ENABLED
                        "sms" -> SMS_ENABLED
                        "drive" -> DRIVE_ENABLED
                        "organization" -> ORGANIZATION_ENABLED
                        "messenger" -> MESSENGER_ENABLED
                        "worknote" -> WORK_NOTE_ENABLED
                        else -> 0L
                    }
                flags += bit
            }

            if (groupWareGoods.contains(goods)) {
                flags += GOODS
            }

            return fromFlags(flags)
        }
        /**
         * Shared instances returned by getEmpty and getDefault; every field is a val, so handing
         * out the same object each time does not let callers change it.
         */
        private val EMPTY =
            MpAccountCapability(
                mail = false,
                addressBook = false,
                calendar = false,
                eas = false,
                board = false,
                sms = false,
                drive = false,
                organization = false,
                messenger = false,
                workNote = false,
                groupware = false
            )
        private val DEFAULT =
            MpAccountCapability(
                mail = true,
                addressBook = true,
                calendar = true,
                eas = true,
                board = true,
                sms = true,
                drive = true,
                organization = true,
                messenger = true,
                workNote = true,
                groupware = true
            )
    }
}
