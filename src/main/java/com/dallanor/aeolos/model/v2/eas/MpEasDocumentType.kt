/*
 * Maps document-type tags to types, each bundling an Android string resource for its label and
 * color resources for its badge text and background.
 */
package com.dallanor.aeolos.model.v2.eas

import com.dallanor.aeolos2.R

/**
 * The three resource IDs are private, so only code inside this enum can use them.
 */
enum class MpEasDocumentType(
    val tagName: String,
    private val displayName: Int,
    private val textColor: Int,
    private val backgroundColor: Int
) {
    DRAFT("draft", R.string.document_type_draft, R.color.eas_type_draft_text, R.color.eas_type_draft_background),
    APPROVAL("approval", R.string.document_type_approval, R.color.eas_type_approval_text, R.color.eas_type_approval_background),
    INSPECTION("inspection", R.string.document_type_inspection, R.color.eas_type_inspection_text, R.color.eas_type_inspection_background);

    companion object {
        /**
         * A null or unrecognized tag yields DRAFT.
         */
        fun fromTagName(tagName: String?): MpEasDocumentType {
            return when (tagName) {
                DRAFT.tagName -> DRAFT
                APPROVAL.tagName -> APPROVAL
                INSPECTION.tagName -> INSPECTION
                else -> DRAFT
            }
        }
    }

}
