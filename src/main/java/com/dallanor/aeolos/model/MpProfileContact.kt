/*
 * Read-only contact part of a profile, exposing only an email address.
 */
package com.dallanor.aeolos.model

interface MpProfileContact {
    val email: String
}
