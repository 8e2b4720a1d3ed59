/*
 * Read-only policy part of a profile, holding its text as a string.
 */
package com.dallanor.aeolos.model

interface MpProfilePolicy {
    val text: String
}
