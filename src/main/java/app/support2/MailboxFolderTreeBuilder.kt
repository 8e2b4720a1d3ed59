/*
 * Converts mailbox entities into the drawer's folder list, where top-level entries form a flat
 * list and some carry nested children. build walks mailboxes that are neither drawer-hidden nor
 * user-created, in depth order. After each one it may insert one user folder as the next top-level
 * entry and may hang a subtree under it. Subtrees start at level 2 in attachChildren.
 * attachRecursive then finds each mailbox's children by matching parentId against its remoteId
 * across the full source list, and nests them one level deeper.
 */
package app.support2

import android.content.Context
import com.dallanor.aeolos.model.MpFolderNode
import com.dallanor.aeolos.model.v2.mail.MpMailbox
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.model.v2.mail.MpSystemMailbox

/**
 * 서버 메일함 entity 목록에서 드로어 `MpFolderNode` 트리를 빌드하는 변환 헬퍼.
 *
 * 출력 구조:
 * - 최상위: 드로어 숨김 타입과 USER_CREATE 를 제외한 메일함을 depth 순으로 순회.
 * - INBOX → parentId == 1 인 첫 사용자 생성 폴더(USER_CREATE)를 최상위 목록에 추가.
 * - OTHER → parentId == -2 인 첫 사용자 생성 폴더를 최상위 목록에 추가.
 * - TO_ME → 자식 메일함(parentId == TO_ME.reservedId) 재귀 매달림.
 * - MY_MAIL → 가상/시스템 메일함이 아닌 root(parentId == -1) 메일함 전부 재귀 매달림.
 */
class MailboxFolderTreeBuilder(private val ctx: Context, private val sourceEntities: List<MpMailbox>) {

    private fun attachChildren(node: MpFolderNode, list: List<MpMailbox>) {
        list.forEach { child ->
            val childNode = node.addChild(child.asNode(2, false))
            attachRecursive(childNode, child, 2, false)
        }
    }

    private fun MpMailbox.asNode(
        mailboxDepth: Int,
        isMyFolder: Boolean
    ): MpFolderNode {
        return MpFolderNode(
            id = id,
            name = MpMailboxType.getFolderName(
                ctx,
                remoteId,
                this.name
            ),
            level = mailboxDepth,
            unreadCount = unreadCount,
            folderId = remoteId,
            messageCount = totalCount,
            isMyFolder = isMyFolder
        )
    }

    /**
     * Children are matched against the parent's remoteId, not its id; because sortedBy is stable,
     * mailboxes of equal depth keep their source order.
     */
    private fun filterByParent(source: List<MpMailbox>, reservedId: Long): List<MpMailbox> =
        source.filter { it.parentId == reservedId }.sortedByOrder()

    private fun MutableList<MpFolderNode>.addUserFolders(parentId: Long) {
        // Only the first match is added, at level 1, so further user folders with the same
        // parentId do not appear at top level.
        sourceEntities.firstOrNull { it.type == MpMailboxType.USER_CREATE && it.parentId == parentId }
            ?.let { add(it.asNode(1, false)) }
    }

    private fun filterSystemFolders(source: List<MpMailbox>): List<MpMailbox> =
        source.filter {
            !MpSystemMailbox.isVirtualMailboxType(it.type) && !MpSystemMailbox.isSystemMailboxType(
                it.type
            ) && it.parentId == -1L
        }.sortedByOrder()

    /**
     * [mailbox] 의 하위 메일함을 [displayDepth] 보다 1 depth 증가된 노드로 만들어 [node] 하위에
     * 재귀적으로 매단다. [attachChildren] 에서 사용.
     */
    private fun attachRecursive(
        node: MpFolderNode?,
        mailbox: MpMailbox,
        displayDepth: Int,
        isMyFolder: Boolean
    ) {
        var mailboxDepth = displayDepth
        // Each recursion level is one deeper than its caller: children of a level-2 node get level
        // 3. The recursion ends at a mailbox with no children.
        mailboxDepth += 1
        var current = node
        filterByParent(sourceEntities, mailbox.remoteId).forEach { sub ->
            current = current?.addChild(sub.asNode(mailboxDepth, isMyFolder = isMyFolder))
            attachRecursive(current, sub, mailboxDepth, isMyFolder)
        }
    }

    private fun addSpecialChildren(
        mailbox: MpMailbox,
        node: MpFolderNode
    ) {
        // Only TO_ME and MY_MAIL get subtrees; every other type returns here without attaching
        // anything.
        val target = when (mailbox.type) {
            MpMailboxType.TO_ME -> filterByParent(sourceEntities, MpMailboxType.TO_ME.reservedId)
            MpMailboxType.MY_MAIL -> filterSystemFolders(sourceEntities)
            else -> return
        }
        attachChildren(node, target)
    }

    private fun MutableList<MpFolderNode>.addInboxOrOther(mailbox: MpMailbox) {
        val parentId = when (mailbox.type) {
            MpMailboxType.INBOX -> 1L
            MpMailboxType.OTHER -> -2L
            else -> return
        }
        addUserFolders(parentId)
    }

    private fun List<MpMailbox>.sortedByOrder(): List<MpMailbox> =
        this.sortedBy { it.depth }

    fun build(): List<MpFolderNode> {
        val result = mutableListOf<MpFolderNode>()
        sourceEntities.asSequence()
            .filter { MpMailboxType.getDrawerHiddenTypes().contains(it.type).not() }
            .filter { it.type != MpMailboxType.USER_CREATE }
            .sortedBy { it.depth }
            .forEach { mailbox ->
                val node = mailbox.asNode(1, false)
                // The order matters here: the mailbox node is added first, so an INBOX or OTHER
                // user folder lands immediately after it in the flat list.
                result.add(node)
                result.addInboxOrOther(mailbox)
                addSpecialChildren(mailbox, node)
            }

        return result
    }

    companion object {
        fun indexOfType(target : List<MpFolderNode>, folderType: Long):Int {
            // Matches on folderId, which holds the mailbox remoteId, and returns -1 when no node
            // matches.
            return target.indexOfFirst { it.folderId == folderType }
        }
    }
}
