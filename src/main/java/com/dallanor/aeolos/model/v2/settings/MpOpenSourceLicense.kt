/*
 * Exposes a list of license entries.
 */
package com.dallanor.aeolos.model.v2.settings

interface MpOpenSourceLicense {
    val licenses: List<MpLicense>
}
