/*
 * Exposes an optional box id together with an integer load limit.
 */
package com.dallanor.aeolos.model.v2.settings

interface MailLoadingBox {
    val boxId: Long?
    val loadLimit: Int
}
