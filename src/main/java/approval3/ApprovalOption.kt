/*
 * Holds the approval actions offered for a document and whether its visibility is withheld,
 * compared by value.
 */
package approval3

import app.common.enums.DocumentActionType

class ApprovalOption(
    val actionTypeList: List<DocumentActionType>,
    val isWithholdVisibility: Boolean,
) {

    companion object {
        /**
         * Shared instance with no actions and no withholding; createDocumentState uses it when the
         * screen is not in action mode.
         */
        val emptyOption = ApprovalOption(emptyList(), false)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApprovalOption) return false

        if (actionTypeList != other.actionTypeList) return false
        if (isWithholdVisibility != other.isWithholdVisibility) return false

        return true
    }

    override fun hashCode(): Int {
        var result = actionTypeList.hashCode()
        // The flag adds 1 or 0 after the list hash is multiplied by 31.
        result = 31 * result + if (isWithholdVisibility) 1 else 0
        return result
    }

    override fun toString(): String {
        return "MpApprovalOption(actionTypeList=$actionTypeList, isWithholdVisibility=$isWithholdVisibility)"
    }


}
