package entity

import com.dallanor.aeolos.data.v2.calendar.internal.DavCalendar
import com.dallanor.aeolos.data.v2.calendar.internal.DavPrivilege
import com.dallanor.aeolos.model.v2.calendar.MpCalendarFolder

/**
 * Stored state of one calendar folder. Being a data class, it is updated through copy() in the
 * companion helpers.
 */
data class MpCalendarFolderEntity(
        var id: Long = 0L,
        override var accountId: Long = -1L,
        override var calId: Long = -1L,

        override var displayName: String = "",
        override var color: String = "",
        var davColor: String = "",
        var davOrder: Int = 999,

        override var isShared: Boolean = false,
        override var isVisible: Boolean = true,
        override var isSyncEnabled: Boolean = true,

        var referenceUri: String = "",
        var cTag: String = "",
        var syncToken: String = "",
        var syncTokenRequest: String = "",
        var isSyncCollectionSupported: Boolean = false,
        override var isDefaultAlarmEnabled: Boolean = false,

        var lastSynced: Long = 0L,
        override var lastEventSynced: Long = 0L,

        override var privilege: DavPrivilege = DavPrivilege.default
) : MpCalendarFolder {

    /**
     * Lists every field explicitly, including the sync tokens.
     */
    override fun toString() =
            "MpCalendarFolderEntity(id=$id, " +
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
                    "syncToken=$syncToken, " +
                    "syncTokenRequest=$syncTokenRequest, " +
                    "isSyncCollectionSupported=$isSyncCollectionSupported, " +
                    "isDefaultAlarmEnabled=$isDefaultAlarmEnabled, " +
                    "lastSynced=$lastSynced, " +
                    "lastEventSynced=$lastEventSynced, " +
                    "privilege=$privilege)"


    /**
     * In fromDavCalendar a shared calendar starts hidden and with sync off, and syncState.first is
     * the cTag while .second is the sync token. mergeCalendar keeps isVisible, isSyncEnabled,
     * isDefaultAlarmEnabled and lastEventSynced from the entity. When sync is enabled it moves the
     * old token into syncTokenRequest. For example, with a stored token "A" and an incoming token
     * "B" the result is syncToken "B" and syncTokenRequest "A". When sync is off, the stored token
     * is kept and the request is cleared.
     */
    companion object {
        // Creates from DavCalendar
        fun fromDavCalendar(accountId: Long, calId: Long, calDav: DavCalendar, color: String) =
                MpCalendarFolderEntity(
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
                        cTag = calDav.syncState.first,
                        syncToken = calDav.syncState.second,
                        syncTokenRequest = "",
                        isSyncCollectionSupported = calDav.capability.isSyncCollectionSupported,
                        isDefaultAlarmEnabled = true,
                        lastSynced = 0L,
                        lastEventSynced = 0L,
                        privilege = calDav.privilege
                )

        // Resets the pending sync token request and the sync timestamps
        fun clearedCopy(entity: MpCalendarFolderEntity) =
                entity.copy(
                        syncTokenRequest = "",
                        lastSynced = 0L,
                        lastEventSynced = 0L
                )

        // Updates from DavCalendar
        fun mergeCalendar(entity: MpCalendarFolderEntity, newCalendar: DavCalendar, color: String) =
                entity.copy(
                        displayName = newCalendar.displayName,
                        color = color,
                        davColor = newCalendar.color,
                        davOrder = newCalendar.order,
                        isShared = newCalendar.isShared,
                        referenceUri = newCalendar.referenceUri,
                        cTag = newCalendar.syncState.first,
                        syncToken = if (entity.isSyncEnabled) newCalendar.syncState.second else entity.syncToken,
                        syncTokenRequest = if (entity.isSyncEnabled) entity.syncToken else "",
                        lastSynced = System.currentTimeMillis(),
                        privilege = newCalendar.privilege
                )
    }
}
