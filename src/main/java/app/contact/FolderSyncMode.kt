package app.contact

import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType

/**
 * How a contact type's folder list is refreshed before its contacts are reloaded: REMOTE_SYNC asks
 * the server (the account's capability grants the type), LOCAL_ONLY does not (device contacts, or
 * a type the capability does not grant).
 */
enum class FolderSyncMode {
    REMOTE_SYNC,
    LOCAL_ONLY;

    companion object {
        fun of(capability: MpAccountCapability, type: Int): FolderSyncMode {
            if (type == MpContactFolderType.EXTERNAL.value) {
                return LOCAL_ONLY
            }
            val granted = MpSystemContactFolder.getTypesFor(MpSystemContactFolder.ALL, capability)
            return if (granted.contains(type)) REMOTE_SYNC else LOCAL_ONLY
        }
    }
}
