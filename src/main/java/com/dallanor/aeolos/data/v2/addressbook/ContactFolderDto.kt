/*
 * Reads one contact folder from JSON and turns missing values into defaults: -1L for ids and ""
 * for text. The modification time stays an unparsed string.
 */
package com.dallanor.aeolos.data.v2.addressbook

import com.google.gson.annotations.SerializedName

class ContactFolderDto(
    @field:SerializedName("parentFolderId") private val _parentFolderId: Long?,
    @field:SerializedName("folderId") private val _folderId: Long?,
    @field:SerializedName("folderName") private val _folderName: String?,
    @field:SerializedName("sortOrder") private val _sortOrder: Int?,
    @field:SerializedName("lastModifiedDateTime") private val _lastModifiedDateTime: String?,
    @field:SerializedName("isHidden") private val _isHidden: Boolean = false
) {

    val folderId: Long
        get() = _folderId ?: -1L
    val folderName: String
        get() = _folderName ?: ""
    val lastModifiedDateTime: String
        get() = _lastModifiedDateTime ?: ""
    val parentFolderId: Long
        get() = _parentFolderId ?: -1L
    /**
     * A missing sortOrder becomes Int.MAX_VALUE, so an ascending sort by it puts such folders
     * after any folder with a smaller order.
     */
    val sortOrder: Int
        get() = _sortOrder ?: Int.MAX_VALUE
    /**
     * The field is a non-null Boolean, so it reads false when the JSON has no isHidden key.
     */
    val isHidden: Boolean
        get() = _isHidden
}
