/*
 * Three folder filters, each pairing a numeric code with a query string; both stay private.
 */
package com.dallanor.aeolos.model.v2.contacts

enum class MpContactFolderFilterType(private val type: Long, private val query: String) {
    ALL(0, "folderFilterAll"),
    PRIVATE(1, "folderFilterPrivate"),
    PUBLIC(2, "folderFilterPublic");

    companion object {
    }
}
