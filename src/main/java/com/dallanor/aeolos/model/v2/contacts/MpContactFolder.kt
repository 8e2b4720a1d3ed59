/*
 * Read-only view of a contact folder: parent link, type, name, item count, modification time and
 * depth.
 */
package com.dallanor.aeolos.model.v2.contacts

interface MpContactFolder {
    val id: Long
    val parentId: Long
    val folderType: MpContactFolderType
    val name: String
    val itemCount: Long
    val modifiedTime: Long
    val depth: Int
}
