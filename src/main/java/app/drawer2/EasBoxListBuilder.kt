/*
 * Builds a fixed tree of MpSystemEasBox entries: drafts and approvals roots, each with opened and
 * closed children, followed by the inspections and organization leaves. The Unit param is unused,
 * and no node is marked selected.
 */
package app.drawer2

import com.dallanor.aeolos.model.MpNode
import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox

class EasBoxListBuilder {

    fun buildBoxTree(param: Unit): List<MpNode<MpSystemEasBox>> {

        val boxList = mutableListOf<MpNode<MpSystemEasBox>>()

        // 임시 저장함
        val draft = MpNode(MpSystemEasBox.DRAFTS)

        draft.addChild(MpNode(MpSystemEasBox.DRAFTS_OPENED))
        draft.addChild(MpNode(MpSystemEasBox.DRAFTS_CLOSED))

        boxList.add(draft)


        // 결재함
        val approvals = MpNode(MpSystemEasBox.APPROVALS)

        approvals.addChild(MpNode(MpSystemEasBox.APPROVALS_OPENED))
        approvals.addChild(MpNode(MpSystemEasBox.APPROVALS_CLOSED))

        boxList.add(approvals)


        // 수신(참조)함
        boxList.add(MpNode(MpSystemEasBox.INSPECTIONS))

        // 조직함
        boxList.add(MpNode(MpSystemEasBox.ORGANIZATION))



        return boxList
    }
}
