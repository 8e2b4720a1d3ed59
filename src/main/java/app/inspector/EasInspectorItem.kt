/*
 * Pairs a document user with an inspection type for the inspector list.
 */
package app.inspector

import com.dallanor.aeolos.model.v2.eas.MpDocumentUser
import com.dallanor.aeolos.model.v2.eas.MpEasInspectionType

data class EasInspectorItem(
    val inspectorType: MpEasInspectionType,
    val user: MpDocumentUser
)
