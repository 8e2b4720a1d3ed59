/*
 * Gathers the contacts that belong to one contact meta group, choosing the lookup by the group's
 * meta type. The folder, department and public-group types turn the group's row-id path into a
 * path pattern, read contacts folder by folder, drop repeated email addresses, stop at the limit
 * and sort. The job-title and position types query by the group's name instead. Any exception is
 * logged and gives an empty list.
 */
package app.contacts.sync

import app.log.LogWriter
import app.settings.JsonHelper
import com.dallanor.aeolos.data.v2.settings.addressbook.ConfigurationDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.v2.MpRowIdPath
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaGroup
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import entity.EmptyContactSnippet

class ContactMemberCollector(
    private val accountId: Long,
    private val database: MpDatabase
) {
    /**
     * Folder ids are walked in the order the DAO returns them. A contact is kept only if no
     * earlier one has the same email address, so the first folder that lists an address wins.
     */
    private fun collectFolderMembers(accountId: Long, folderType: Int, parentPath: String, reuseLimit: Int): List<EmptyContactSnippet> {
        val result = mutableListOf<EmptyContactSnippet>()

        val includeChild = database.domainDao.findByDomainName(
            accountId,
            "addressBook",
            "configuration"
        )?.let {
            JsonHelper.fromJson(it.value, ConfigurationDto::class.java)?.isSyncEnabled
        } ?: true

        // A missing configuration row, or JSON that parses to null, falls back to true. True
        // appends '%' to the serialized path, and false passes the path unchanged.
        val includeChildQuery = when {
            includeChild -> "%"
            else -> ""
        }

        val parentIds = database.folderDao.getFolderIdsByPath(
            accountId,
            folderType,
            "$parentPath$includeChildQuery"
        )

        for(parentId in parentIds) {
            val contacts = database.contactDao.findInFolder(parentId, reuseLimit)

            if(contacts.isNotEmpty()) {
                for(item in contacts) {
                    if(result.none { it.emailAddress == item.emailAddress }) {
                        result.add(item)
                    }

                    // The limit is checked after every item, including duplicates that were not
                    // added, so the list is cut off as soon as it holds reuseLimit entries, even
                    // partway through a folder.
                    if(result.size >= reuseLimit) {
                        // Sorts by maxCount modulo 1000 first, then by name. For example, maxCount
                        // 2005 gives 5, so it sorts ahead of maxCount 999, which gives 999.
                        return result.sortedWith(compareBy({ it.maxCount % 1000 }, { it.name }))
                    }
                }
            }
        }

        return result.sortedWith(compareBy({ it.maxCount % 1000 }, { it.name }))
    }

    /**
     * The pattern always ends in '%'. Members come from group membership rows, and each row's
     * contactId is resolved one by one. A membership whose contact is not found is skipped but
     * still reaches the limit check.
     */
    private fun collectGroupMembers(accountId: Long, parentPath: String, reuseLimit: Int): List<EmptyContactSnippet> {
        val result = mutableListOf<EmptyContactSnippet>()

        val parentIds = database.contactFolderDao.findIdsByPath(
            accountId,
            "$parentPath%"
        )

        for(parentId in parentIds) {
            val users = database.mailGroupDao.findByGroup(parentId, reuseLimit)

            for(user in users) {
                val contact = database.contactDao.findById(user.contactId)

                if(contact != null) {
                    if(result.none { it.emailAddress == contact.emailAddress }) {
                        result.add(contact)
                    }
                }

                if(result.size >= reuseLimit) {
                    return result.sortedWith(compareBy({ it.maxCount % 1000 }, { it.name }))
                }
            }
        }

        return result.sortedWith(compareBy({ it.maxCount % 1000 }, { it.name }))
    }

    /**
     * Every branch uses the class-level accountId. Job-title and position results keep the DAO's
     * order and are not sorted, and distinctBy keeps the first contact for each email address.
     */
    fun collect(metaGroup: MpContactMetaGroup, limit: Int = 1000): List<MpContactSnippet> {
        LogWriter.debug("MetaGroupMemberCollector", accountId, "run: limit=${limit}")

        val parentPath = MpRowIdPath.serialize(metaGroup.rowIdPath)

        return try {
            when(metaGroup.metaType) {
                MpContactMetaType.PERSONAL_FOLDER, MpContactMetaType.PUBLIC_FOLDER, MpContactMetaType.DEPARTMENT -> {
                    // DEPARTMENT reaches the company folder type through the else branch.
                    val folderType = when(metaGroup.metaType) {
                        MpContactMetaType.PERSONAL_FOLDER -> MpContactFolderType.PERSONAL.value
                        MpContactMetaType.PUBLIC_FOLDER -> MpContactFolderType.PUBLIC.value
                        else -> MpContactFolderType.COMPANY.value
                    }
                    collectFolderMembers(
                        accountId = accountId,
                        folderType = folderType,
                        parentPath = parentPath,
                        reuseLimit = limit
                    )
                }
                MpContactMetaType.JOB_TITLE -> {
                    database.contactDao.findByJobTitle(
                        accountId = accountId,
                        type = MpContactFolderType.COMPANY.value,
                        jobTitle = metaGroup.name,
                        limitSize = limit
                    ).distinctBy { it.emailAddress }
                }
                MpContactMetaType.POSITION -> {
                    database.contactDao.findContactsByPosition(
                        accountId = accountId,
                        type = MpContactFolderType.COMPANY.value,
                        position = metaGroup.name,
                        limitSize = limit
                    ).distinctBy { it.emailAddress }
                }
                MpContactMetaType.PUBLIC_GROUP -> {
                    collectGroupMembers(
                        accountId = accountId,
                        parentPath = parentPath,
                        reuseLimit = limit
                    )
                }
                MpContactMetaType.NONE ->  emptyList()
            }
        } catch (e: Exception) {
            LogWriter.warning("MetaGroupMemberCollector", accountId, "ignorable\n" + e.message)
            emptyList()
        }
    }

    companion object
}
