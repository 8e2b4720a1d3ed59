/*
 * Gson fills all three fields, which start null. The getters give "" or -1L for any key the JSON
 * lacks, so a group without parentId reads -1.
 */
package com.dallanor.aeolos.data.v2.addressbook

import com.google.gson.annotations.SerializedName

//{"displayName":"dd","groupId":6,"parentId":2}
class ContactGroupDto {
    @field:SerializedName("displayName") private var _displayName: String? = null
    @field:SerializedName("groupId") private var _groupId: Long? = null
    @field:SerializedName("parentId") private var _parentId: Long? = null

    val displayName: String
        get() = _displayName ?: ""
    val groupId: Long
        get() = _groupId ?: -1L
    val parentId: Long
        get() = _parentId ?: -1L
}
