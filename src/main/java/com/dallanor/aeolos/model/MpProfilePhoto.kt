/*
 * Read-only photo part of a profile, holding its data as a string.
 */
package com.dallanor.aeolos.model

interface MpProfilePhoto {
    val data: String
}
