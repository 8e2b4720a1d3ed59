/*
 * Pairs a loaded document with its computed approval option and answers the screen's action
 * questions. A confidential document reports no actions and no withheld visibility, whatever its
 * option says. Equality and hashing cover both fields.
 */
package approval3

import com.dallanor.aeolos.model.v2.eas.MpEasDocument

class ApprovalDocument(
    val document: MpEasDocument,
    val approvalOption: ApprovalOption
) {

    fun hasApprovalActions() : Boolean {
        if (document.isConfidential) {
            return false
        }
        return approvalOption.actionTypeList.isNotEmpty()
    }

    fun shouldWithholdVisibility() : Boolean {
        if (document.isConfidential) {
            return false
        }
        return approvalOption.isWithholdVisibility
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApprovalDocument) return false

        if (document != other.document) return false
        if (approvalOption != other.approvalOption) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the two field hashes as 31 times the document hash plus the option hash, so
        // documents that are equal hash equally.
        var result = document.hashCode()
        result = 31 * result + approvalOption.hashCode()
        return result
    }

    override fun toString(): String {
        return "MpBody(document=$document, approvalOption=$approvalOption)"
    }

}
