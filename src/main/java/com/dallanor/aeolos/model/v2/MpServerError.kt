/*
 * Describes a server error by message, numeric code and whether it is recoverable.
 */
package com.dallanor.aeolos.model.v2

interface MpServerError {
    val isRecoverable: Boolean
    val message: String
    val code: Int
}
