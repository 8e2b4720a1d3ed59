/*
 * Wraps the list of file extensions held under the JSON key etc, which reads as an empty list when
 * absent.
 */
package com.dallanor.aeolos.data.v2.settings.mail

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.model.v2.settings.MpFileExt

class FileExtDto(
    @SerializedName("etc")
    private val _etc: List<String>?
) : MpFileExt {
    companion object {
        private val EMPTY = FileExtDto(
            emptyList()
        )

        fun getEmpty(): FileExtDto = EMPTY
    }

    override val extensions: List<String>
        get() = _etc ?: emptyList()

    /**
     * Compares the raw list, so an instance built with null differs from getEmpty() though both
     * report no extensions, and lists holding the same items in another order are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileExtDto) return false

        if (_etc != other._etc) return false

        return true
    }

    override fun hashCode(): Int {
        return _etc?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "FileExtDto(_etc=$_etc)"
    }
}
