/*
 * Maps inspection-type tags to personal, public or none, with label and color resources.
 */
package com.dallanor.aeolos.model.v2.eas

import com.dallanor.aeolos2.R

enum class MpEasInspectionType(
    val tagName: String,
    val displayName: Int,
    private val textColor: Int,
    private val backgroundColor: Int
) {
    PERSONAL("personal", R.string.document_type_personal, R.color.eas_type_inspection_text, R.color.eas_type_inspection_background),
    PUBLIC("public", R.string.document_type_public, R.color.eas_type_inspection_text, R.color.eas_type_inspection_background),
    /**
     * All resource IDs here are 0, which Android treats as no resource. NONE's displayName must
     * not be passed to a resource lookup.
     */
    NONE("none", 0, 0, 0);

    companion object {
        /**
         * Null or unknown tags yield NONE.
         */
        fun fromTagName(tagName: String?): MpEasInspectionType {
            return when (tagName) {
                PERSONAL.tagName -> PERSONAL
                PUBLIC.tagName -> PUBLIC
                else -> NONE
            }
        }
    }

}
