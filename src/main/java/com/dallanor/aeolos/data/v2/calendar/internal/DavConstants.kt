package com.dallanor.aeolos.data.v2.calendar.internal

/**
 * Compile-time constants; a const val is inlined where Kotlin code uses it.
 */
object DavConstants {

    /**
     * Sabre backend가 발행하는 `sync-token` 문자열 prefix.
     */
    const val SABRE_SYNC_TOKEN_PREFIX = "http://sabre.io/ns/sync/"
}
