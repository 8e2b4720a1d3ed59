package entity

import com.dallanor.aeolos.data.v2.calendar.internal.DavCalendar
import com.dallanor.aeolos.data.v2.calendar.internal.DavPrivilege
import com.dallanor.aeolos.model.v2.calendar.MpCalendarFolder

/**
 * Stored state of one calendar folder. Being a data class, it is updated through copy() in the
 * companion helpers.
 */
data class CalendarFolderEntity(
        var id: Long = 0L,
        var accountId: Long = -1L,
        var calId: Long = -1L,

        override var displayName: String = "",
        override var color: String = "",
        var davColor: String = "",
        var davOrder: Int = 999,

        override var isShared: Boolean = false,
        override var isVisible: Boolean = true,
        var isSyncEnabled: Boolean = true,

        var referenceUri: String = "",
        var cTag: String = "",
        var syncToken2: String = "",
        var syncTokenRequest: String = "",
        var isSyncCollectionSupported: Boolean = false,
        var isDefaultAlarmEnabled: Boolean = false,

        var lastSynced: Long = 0L,
        var lastEventSynced: Long = 0L,

        override var privilege: DavPrivilege = DavPrivilege.getDefault()
) : MpCalendarFolder {

    // The MpCalendarFolder view of a stored folder (CalendarFolderBuilder reads lastModified as
    // the account id and sequence as the folder id; the calendar screens pick the visible,
    // non-shared folders through isDefault and isSubscribed).
    override val sequence: Long get() = calId
    override val lastModified: Long get() = accountId
    override val isDefault: Boolean get() = isVisible
    override val isSubscribed: Boolean get() = isShared
    override val syncToken: Long get() = lastSynced

    /**
     * Lists every field explicitly, including the sync tokens.
     */
    override fun toString() =
            "CalendarFolderEntity(id=$id, " +
                    "accountId=$accountId, " +
                    "calId=$calId, " +
                    "displayName=$displayName, " +
                    "color=$color, " +
                    "davColor=$davColor, " +
                    "davOrder=$davOrder, " +
                    "isShared=$isShared, " +
                    "isVisible=$isVisible, " +
                    "isSyncEnabled=$isSyncEnabled, " +
                    "referenceUri=$referenceUri, " +
                    "cTag=$cTag, " +
                    "syncToken2=$syncToken2, " +
                    "syncTokenRequest=$syncTokenRequest, " +
                    "isSyncCollectionSupported=$isSyncCollectionSupported, " +
                    "isDefaultAlarmEnabled=$isDefaultAlarmEnabled, " +
                    "lastSynced=$lastSynced, " +
                    "lastEventSynced=$lastEventSynced, " +
                    "privilege=$privilege)"


    /**
     * In createFrom a shared calendar starts hidden and with sync off, and syncState.ctag is
     * the cTag while .second is the sync token. updateFrom keeps isVisible, isSyncEnabled,
     * isDefaultAlarmEnabled and lastEventSynced from the entity. When sync is enabled it moves the
     * old token into syncTokenRequest. For example, with a stored token "A" and an incoming token
     * "B" the result is syncToken "B" and syncTokenRequest "A". When sync is off, the stored token
     * is kept and the request is cleared.
     */
    companion object {
        // Creates from DavCalendar
        fun createFrom(accountId: Long, calId: Long, calDav: DavCalendar, color: String) =
                CalendarFolderEntity(
                        accountId = accountId,
                        calId = calId,
                        displayName = calDav.displayName,
                        color = color,
                        davColor = calDav.color,
                        davOrder = calDav.order,
                        isShared = calDav.isShared,
                        isVisible = !calDav.isShared,
                        isSyncEnabled = !calDav.isShared,
                        referenceUri = calDav.referenceUri,
                        cTag = calDav.syncState.ctag,
                        syncToken2 = calDav.syncState.syncToken,
                        syncTokenRequest = "",
                        isSyncCollectionSupported = calDav.capability.syncCollection,
                        isDefaultAlarmEnabled = true,
                        lastSynced = 0L,
                        lastEventSynced = 0L,
                        privilege = calDav.privilege
                )

        // Resets the pending sync token request and the sync timestamps
        fun resetForResync(entity: CalendarFolderEntity) =
                entity.copy(
                        syncTokenRequest = "",
                        lastSynced = 0L,
                        lastEventSynced = 0L
                )

        // Updates from DavCalendar
        fun updateFrom(entity: CalendarFolderEntity, newCalendar: DavCalendar, color: String) =
                entity.copy(
                        displayName = newCalendar.displayName,
                        color = color,
                        davColor = newCalendar.color,
                        davOrder = newCalendar.order,
                        isShared = newCalendar.isShared,
                        referenceUri = newCalendar.referenceUri,
                        cTag = newCalendar.syncState.ctag,
                        syncToken2 = if (entity.isSyncEnabled) newCalendar.syncState.syncToken else entity.syncToken2,
                        syncTokenRequest = if (entity.isSyncEnabled) entity.syncToken2 else "",
                        lastSynced = System.currentTimeMillis(),
                        privilege = newCalendar.privilege
                )
    }
}
