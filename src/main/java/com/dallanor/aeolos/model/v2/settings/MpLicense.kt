/*
 * Holds one license's name and description text.
 */
package com.dallanor.aeolos.model.v2.settings

data class MpLicense(
    val name: String,
    val description: String
)
