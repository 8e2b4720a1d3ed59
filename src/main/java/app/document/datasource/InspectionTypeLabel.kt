/*
 * A function object that maps an inspection type to its tag name for joinToString.
 */
package app.document.datasource

import com.dallanor.aeolos.model.v2.eas.MpEasInspectionType

internal object InspectionTypeLabel : (MpEasInspectionType) -> CharSequence {
    override fun invoke(type: MpEasInspectionType): CharSequence {
        return type.tagName
    }
}
