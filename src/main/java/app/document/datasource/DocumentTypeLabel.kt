/*
 * A function object that maps a document type to its tag name for joinToString.
 */
package app.document.datasource

import com.dallanor.aeolos.model.v2.eas.MpEasDocumentType

internal object DocumentTypeLabel : (MpEasDocumentType) -> CharSequence {
    override fun invoke(type: MpEasDocumentType): CharSequence {
        return type.tagName
    }
}
