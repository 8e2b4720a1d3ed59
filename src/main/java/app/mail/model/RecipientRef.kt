/*
 * Pairs an optional recipient with an owner id that starts at -1L.
 */
package app.mail.model

import com.dallanor.aeolos.model.MpRecipient

class RecipientRef {
    var recipient: MpRecipient? = null
    var ownerId = -1L
}
