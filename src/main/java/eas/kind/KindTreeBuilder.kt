/*
 * Builds the fixed two-level kind tree: three category roots at level 1, each followed by its
 * kinds at level 2. Each kind node is both attached to its root's children and appended to one
 * flat list. The result is therefore already in the order KindAdapter shows when every root is
 * open. KindAdapter and KindViewModel test for these levels.
 */
package eas.kind

import androidx.annotation.StringRes

internal class KindTreeBuilder {

    /**
     * Held across calls, so a second buildTree on the same instance appends a second copy of every
     * node. KindViewModel uses a fresh builder each time.
     */
    private val nodes: MutableList<KindNode> = ArrayList()

    private fun newNode(kindId: Long, @StringRes displayName: Int, type: KindCategory): KindNode {
        return KindNode(kindId, displayName, type, 2)
    }

    private fun newNode(type: KindCategory): KindNode {
        // Roots take kindId -1, which matches no EasKind entry.
        return KindNode(-1, type.displayName, type, 1)
    }

    /**
     * Returns eleven nodes: APPROVAL at 0 with its four kinds at 1 to 4, INQUIRY at 5 with two at
     * 6 and 7, and DRAFT at 8 with two at 9 and 10. Eight of EasKind's twelve entries get a row.
     * CERTIFICATE_REQUEST, REQUEST_REJECT and both withdraw kinds get none.
     */
    fun buildTree(): List<KindNode> {
        newNode(KindCategory.APPROVAL).run {
            nodes.add(this)

            newNode(
                EasKind.APPROVAL_REQUEST.kindId,
                EasKind.APPROVAL_REQUEST.displayNameRes,
                KindCategory.APPROVAL
            ).let {
                this.addChild(it)
                nodes.add(it)
            }
            newNode(
                EasKind.PROXY_APPROVAL_REQUEST.kindId,
                EasKind.PROXY_APPROVAL_REQUEST.displayNameRes,
                KindCategory.APPROVAL
            ).let {
                this.addChild(it)
                nodes.add(it)
            }
            newNode(
                EasKind.DOCUMENT_APPROVED_IS_CLOSED.kindId,
                EasKind.DOCUMENT_APPROVED_IS_CLOSED.displayNameRes,
                KindCategory.APPROVAL
            ).let {
                this.addChild(it)
                nodes.add(it)
            }
            newNode(
                EasKind.DOCUMENT_APPROVED_IS_REJECT.kindId,
                EasKind.DOCUMENT_APPROVED_IS_REJECT.displayNameRes,
                KindCategory.APPROVAL
            ).let {
                this.addChild(it)
                nodes.add(it)
            }
        }
        newNode(KindCategory.INQUIRY).run {
            nodes.add(this)

            newNode(
                EasKind.PUBLIC_DOCUMENT_ARRIVAL.kindId,
                EasKind.PUBLIC_DOCUMENT_ARRIVAL.displayNameRes,
                KindCategory.INQUIRY
            ).let {
                this.addChild(it)
                nodes.add(it)
            }
            newNode(
                EasKind.PERSONAL_DOCUMENT_ARRIVAL.kindId,
                EasKind.PERSONAL_DOCUMENT_ARRIVAL.displayNameRes,
                KindCategory.INQUIRY
            ).let {
                this.addChild(it)
                nodes.add(it)
            }
        }
        newNode(KindCategory.DRAFT).run {
            nodes.add(this)
            newNode(
                EasKind.APPROVAL_CONFIRM.kindId,
                EasKind.APPROVAL_CONFIRM.displayNameRes,
                KindCategory.DRAFT
            ).let {
                this.addChild(it)
                nodes.add(it)
            }
            newNode(
                EasKind.DOCUMENT_REJECT.kindId,
                EasKind.DOCUMENT_REJECT.displayNameRes,
                KindCategory.DRAFT
            ).let {
                this.addChild(it)
                nodes.add(it)
            }
        }
        return nodes
    }
}
