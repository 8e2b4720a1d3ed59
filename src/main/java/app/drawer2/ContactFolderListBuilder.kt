/*
 * Builds the flat list of contact folders shown in the drawer, with no nesting. buildFolderTree
 * always starts with a synthetic all entry. It then adds up to seven folders from the source, one
 * per folder type in a fixed order, each relabelled by localizeFolder into a ContactFolderModel
 * and wrapped by buildFolderNode. A node is selected when its folder type equals the type of
 * Param.type. Since every entry has a distinct type, at most one node is selected.
 */
package app.drawer2

import android.content.Context
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.MpNode
import com.dallanor.aeolos.model.v2.contacts.MpContactFolder
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos2.R
import entity.ContactFolderEntity

class ContactFolderListBuilder(private val context: Context) {

    /**
     * type picks the folder to highlight, and isEdu switches the company folder label to the
     * school one.
     */
    data class Param(
        val type: MpSystemContactFolder,
        val source: List<MpContactFolder>,
        val isEdu: Boolean
    )

    fun buildFolderTree(param: Param) : List<MpNode<MpContactFolder>> {
        val source = param.source

        val nodeList = mutableListOf<MpNode<MpContactFolder>>()

        // 전체
        val all = ContactFolderModel(
            id = -888,
            parentId = 0,
            folderId = -888,
            displayName = context.getString(R.string.contacts_folder_all),
            type = MpContactFolderType.ALL
        )

        /**
         * The all entry is built here rather than found in source, so it appears even when source
         * is empty. It is selected when the type of Param.type is ALL.
         */
        nodeList.add(buildFolderNode(param.type, all))

        // 회사 연락처
        findFolder(source, MpContactFolderType.COMPANY)?.let {
            // Only the company folder receives isEdu; the other calls use the default false, which
            // localizeFolder ignores for their types.
            nodeList.add(buildFolderNode(param.type, localizeFolder(it, param.isEdu)))
        }

        // 개인 연락처
        findFolder(source, MpContactFolderType.PERSONAL)?.let {
            nodeList.add(buildFolderNode(param.type, localizeFolder(it)))
        }

        // 공용 주소록
        findFolder(source, MpContactFolderType.PUBLIC)?.let {
            nodeList.add(buildFolderNode(param.type, localizeFolder(it)))
        }

        // 전사 주소록
        findFolder(source, MpContactFolderType.ORGANIZATION_WIDE)?.let {
            nodeList.add(buildFolderNode(param.type, localizeFolder(it)))
        }

        // 그룹 연락처
        findFolder(source, MpContactFolderType.DISTRIBUTION_GROUP)?.let {
            nodeList.add(buildFolderNode(param.type, localizeFolder(it)))
        }

        // 공용 그룹
        findFolder(source, MpContactFolderType.PUBLIC_GROUP)?.let {
            nodeList.add(buildFolderNode(param.type, localizeFolder(it)))
        }

        // 외부 연락처
        findFolder(source, MpContactFolderType.EXTERNAL)?.let {
            nodeList.add(buildFolderNode(param.type, localizeFolder(it)))
        }

        return nodeList
    }

    private fun buildFolderNode(type: MpSystemContactFolder, item: MpContactFolder): MpNode<MpContactFolder> {
        val folder = MpNode(item)
        // Matching is by folder type, not by id, so two nodes of the same type would both be
        // selected; buildFolderTree avoids that by taking one folder per type.
        if (type.type == item.folderType) {
            folder.setSelected(true)
        }

        return folder
    }

    /**
     * Returns the first folder of the type; later folders of the same type in source are left out
     * of the tree.
     */
    private fun findFolder(source: List<MpContactFolder>, type: MpContactFolderType): MpContactFolder? =
        source.find { it.folderType == type }

    private fun localizeFolder(model: MpContactFolder, isEdu: Boolean = false): MpContactFolder {
        // Types outside the listed ones, such as ALL, fall back to the all label. RECENT gets its
        // own label, although buildFolderTree never adds a recent folder.
        val name = when (model.folderType) {
            MpContactFolderType.RECENT -> context.getString(R.string.contacts_folder_recent)
            MpContactFolderType.PERSONAL -> context.getString(R.string.contacts_folder_personal)
            MpContactFolderType.PUBLIC -> context.getString(R.string.contacts_folder_public)
            MpContactFolderType.COMPANY -> if(isEdu)  context.getString(R.string.contacts_folder_school) else context.getString(R.string.contacts_folder_company)
            MpContactFolderType.DISTRIBUTION_GROUP -> context.getString(R.string.contacts_folder_distribution_group)
            MpContactFolderType.ORGANIZATION_WIDE -> context.getString(R.string.contacts_folder_organization_wide)
            MpContactFolderType.EXTERNAL -> context.getString(R.string.contacts_folder_external)
            MpContactFolderType.PUBLIC_GROUP -> context.getString(R.string.contacts_folder_public_group)
            else -> context.getString(R.string.contacts_folder_all)
        }

        // folderId and sortOrder are read from ContactFolderEntity or ContactFolderModel when the
        // folder is one of them. Any other MpContactFolder falls back to its id and -1. The source
        // name is always replaced.
        return ContactFolderModel(
            id = model.id,
            parentId = model.parentId,
            folderId = (model as? ContactFolderEntity)?.folderId ?: (model as? ContactFolderModel)?.folderId ?: model.id,
            displayName = name,
            type = model.folderType,
            sortOrder = (model as? ContactFolderEntity)?.sortOrder ?: (model as? ContactFolderModel)?.sortOrder ?: -1,
            lastModified = model.modifiedTime
        )
    }

    /**
     * Derives the MpContactFolder members from its own fields. itemCount and depth are fixed at 0,
     * and this builder never sets isHidden.
     */
    data class ContactFolderModel(
        override val id: Long,
        override val parentId: Long,
        val folderId: Long,
        val displayName: String,
        val type: MpContactFolderType,
        val sortOrder: Int = -1,
        val lastModified: Long = -1,
        val isHidden: Boolean = false
    ): MpContactFolder {
        // The MpContactFolder view, as ContactFolderEntity gives it.
        override val folderType: MpContactFolderType get() = type
        override val name: String get() = displayName
        override val itemCount: Long get() = 0L
        override val modifiedTime: Long get() = lastModified
        override val depth: Int get() = 0
    }


    companion object  {
    }
}
