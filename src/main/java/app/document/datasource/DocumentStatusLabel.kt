/*
 * A function object that maps a document status to its tag name for joinToString.
 */
package app.document.datasource

import com.dallanor.aeolos.model.v2.eas.MpDocumentStatus

internal object DocumentStatusLabel : (MpDocumentStatus) -> CharSequence {
    override fun invoke(type: MpDocumentStatus): CharSequence {
        return type.tagName
    }
}
