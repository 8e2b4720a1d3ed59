/*
 * Read-only contact settings: a server URL plus sync and TLS on/off flags.
 */
package com.dallanor.aeolos.model.v2.contacts

interface MpConfiguration {
    val serverUrl: String
    val isSyncEnabled: Boolean
    val isTlsEnabled: Boolean
}
