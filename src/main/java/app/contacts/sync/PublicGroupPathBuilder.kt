/*
 * Recomputes the readable name path and the row-id path of an account's public groups.
 * rebuildGroupPath resets the paths, then keeps taking the next group from findDefault, builds its
 * path with appendPath and writes it back. appendPath collects entries leaf first, and the caller
 * reverses them into root-first order.
 */
package app.contacts.sync

import app.log.LogWriter
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.v2.MpPath
import com.dallanor.aeolos.model.v2.MpRowIdPath
import entity.PublicGroupEntity

class PublicGroupPathBuilder(
    private val database: MpDatabase
) {
    // Walks up the parents until a root group or a group whose path is already known is reached.
    private fun appendPath(accountId: Long, readablePath: MutableList<String>, rowIdPath: MutableList<Long>, folderEntity: PublicGroupEntity?): Boolean {
        // Example: group C under B under root A collects [C, B, A], which the caller reverses to
        // [A, B, C]. If B is public with the stored path [A, B], that path is added reversed as
        // [B, A] and the walk stops, giving the same result.
        var parent: PublicGroupEntity? = folderEntity

        while (parent != null) {
            if (parent.remoteParentId == -1L) {
                readablePath.add(parent.displayName)
                rowIdPath.add(parent.id)
                return true
            } else {
                if(parent.isPublic) {
                    readablePath.addAll(parent.path.readablePath.toList().reversed())
                    rowIdPath.addAll(parent.idPath.ids.toList().reversed())
                    return true
                } else {
                    readablePath.add(parent.displayName)
                    rowIdPath.add(parent.id)

                    parent = database.contactFolderDao.findByRemoteGroup(accountId, parent.remoteParentId)
                }
            }
        }

        // Reached when a parent lookup returns null before a root or public group is found. The
        // caller then stores the group without a path.
        return false
    }

    fun rebuildGroupPath(groupId: Long) {
        LogWriter.info("PubGrpPathBuilder", groupId, "path rebuild for contact group")
        // Here and in appendPath's lookups, the groupId argument is used as the account id.
        database.contactFolderDao.resetPath(groupId, 0)

        var group: PublicGroupEntity?

        do {
            // The loop ends only when findDefault returns null. Each update therefore has to take
            // its row out of what findDefault returns, or the same group would be handled again.
            group = database.contactFolderDao.findDefault(groupId)
            if (group != null) {
                LogWriter.debug("PubGrpPathBuilder", groupId, "buildGroupPath: $group")
                val readablePath = mutableListOf<String>()
                val rowIdPath = mutableListOf<Long>()

                val updated = if (appendPath(groupId, readablePath, rowIdPath, group)) {
                    val path = MpPath(readablePath = readablePath.reversed())
                    val idPath = MpRowIdPath(ids = rowIdPath.reversed())

                    PublicGroupEntity.withPath(group, path, idPath)
                } else {
                    PublicGroupEntity.withoutPath(group)
                }

                database.contactFolderDao.update(updated)
            }
        } while (group != null)

        LogWriter.info("PubGrpPathBuilder", groupId, "path rebuild done.")
    }

    companion object
}
