/*
 * Describes one attached document, with its id, title, drafter and drafting time, as a
 * ContentItem.
 */
package app.eas.bodies

import com.dallanor.aeolos.model.v2.eas.MpDocumentUser
import org.joda.time.DateTime

data class AttachedDocumentItem(
    val documentId: Long,
    val title: String,
    val drafter: MpDocumentUser,
    val draftedDateTime: DateTime,
) : ContentItem()
