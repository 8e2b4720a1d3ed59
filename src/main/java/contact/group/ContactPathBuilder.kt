package contact.group

import app.log.LogWriter
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.v2.MpPath
import com.dallanor.aeolos.model.v2.MpRowIdPath
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import entity.ContactFolderEntity

/**
 * 연락처 폴더의 경로 정보를 다시 작성한다.
 */
class ContactPathBuilder(private val database: MpDatabase) {

    /**
     * Walks from folderEntity up toward the root. Names and ids are appended in visiting order,
     * starting with folderEntity. It returns true on reaching a root (parentId 0) or a folder
     * whose stored path is valid, in which case that stored path is appended leaf first. It returns false if
     * a parent lookup finds nothing, leaving the lists partly filled.
     */
    private fun collectPath(
        accountId: Long,
        folderType: MpContactFolderType,
        path: MutableList<String>,
        idPath: MutableList<Long>,
        folderEntity: ContactFolderEntity?): Boolean {

        // 루트 폴더를 찾을 때 까지 반복 한다.
        var curItem = folderEntity
        while (curItem != null) {
            if (curItem.parentId == 0L) {
                path.add(curItem.name)
                idPath.add(curItem.id)
                return true
            }
            // A folder already rebuilt earlier in this pass ends the walk early and reuses its
            // stored path.
            if (curItem.hasValidPathFlags()) {
                path.addAll(curItem.path.readablePath.toList().reversed())
                idPath.addAll(curItem.idPath.ids.toList().reversed())
                return true
            }
            path.add(curItem.name)
            idPath.add(curItem.id)

            curItem = database.folderDao.getFolder(accountId, folderType.value, curItem.parentId)
        }

        return false
    }

    /**
     * Unsupported types are only logged. For supported types, all path flags are cleared first, so
     * every folder is recomputed.
     */
    fun rebuildPath(accountId: Long, folderType: MpContactFolderType) {
        if (!SUPPORTED_FOLDER_TYPES.contains(folderType)) {
            LogWriter.warning(TAG, accountId, "contact folder path rebuild not supported $folderType")
            return
        }

        LogWriter.info(TAG, accountId, "path rebuild for contact folder $folderType")
        database.folderDao.updatePathFlags(accountId, folderType.value, 0)

        var folderEntity: ContactFolderEntity?
        do {
            // The loop ends only when this query returns null. Each update, including the
            // withoutPath case, must therefore take the folder out of its results.
            folderEntity = database.folderDao.findFolderByType(accountId, folderType.value)
            if (folderEntity != null) {
                LogWriter.verbose(TAG, accountId, "resetPath: $folderEntity")
                val path = arrayListOf<String>()
                val idPath = arrayListOf<Long>()

                val newItem = if (collectPath(accountId, folderType, path, idPath, folderEntity)) {
                    ContactFolderEntity.withPath(
                        folderEntity,
                        MpPath(path.reversed()),
                        MpRowIdPath(idPath.reversed())
                    )
                } else {
                    // No root was reached, so the folder is stored without a path.
                    ContactFolderEntity.withoutPath(folderEntity)
                }

                database.folderDao.updateFolder(newItem)
            }
        } while (folderEntity != null)

        LogWriter.info(TAG, accountId, "path rebuild done. $folderType")
    }

    companion object {
        private val TAG = "ContactPathBuilder"

        /**
         * path rebuild 가 지원되는 contact folder 목록.
         */
        val supportedFolderTypes: List<MpContactFolderType>
            get() {
                return SUPPORTED_FOLDER_TYPES
            }

        private val SUPPORTED_FOLDER_TYPES = listOf(
            MpContactFolderType.COMPANY,
            MpContactFolderType.PERSONAL,
            MpContactFolderType.PUBLIC
        )
    }
}
