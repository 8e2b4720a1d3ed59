/*
 * Holds a list of file extension strings.
 */
package com.dallanor.aeolos.model.v2.settings

interface MpFileExt {
    val extensions: List<String>
}
