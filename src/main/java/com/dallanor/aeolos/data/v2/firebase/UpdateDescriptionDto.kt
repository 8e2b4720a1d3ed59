/*
 * Holds one language's description lines, which Gson fills through reflection into the private
 * vars and callers read through TaggedItem, with title taken from the language code.
 */
package com.dallanor.aeolos.data.v2.firebase

import app.support2.TaggedItem
import com.google.gson.annotations.SerializedName

class UpdateDescriptionDto : TaggedItem {

    @SerializedName("description")
    private var _description: List<String>? = null
    @SerializedName("langCode")
    private var _languageCode: String? = null

    override val title: String get() = _languageCode ?: ""
    override val tags: List<String> get() = _description ?: emptyList()

    /**
     * Compares the raw fields, so a null description list does not equal an empty one even though
     * both give empty tags.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateDescriptionDto) return false
        if (_languageCode != other._languageCode) return false
        if (_description != other._description) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0; with both fields null the hash is 0 * 31 + 0 = 0.
        var result = _languageCode?.hashCode() ?: 0
        result = result * 31 + (_description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UpdateDescriptionDto(_languageCode=$_languageCode, _description=$_description)"
    }
}
