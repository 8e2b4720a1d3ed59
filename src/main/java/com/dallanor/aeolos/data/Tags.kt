/*
 * JSON field names for the file upload reply, read through SerializedName annotations.
 */
package com.dallanor.aeolos.data

object Tags {
    object FileFree {
        const val SUCCESS: String = "success"
        const val ERROR: String = "error"
        const val UUID: String = "uuid"
        const val NEW_FILENAME: String = "newfilename"
        const val TYPE: String = "type"
    }
}
