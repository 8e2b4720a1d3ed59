/*
 * Predicate that is true only for attachment snapshots whose fileAddType is ComposeMode.ADDED.
 */
package com.dallanor.aeolos.ui.email.compose

import app.attach.AttachSnaps
import app.common.enums.ComposeMode

internal object AddedAttachmentFilter : (AttachSnaps) -> Boolean {
    override fun invoke(it: AttachSnaps): Boolean {
        return it.fileAddType == ComposeMode.ADDED
    }
}
