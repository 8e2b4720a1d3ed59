/*
 * Wraps two Gson-read string lists as a StringListPair, returning an empty list whenever either
 * key is missing or null in the JSON.
 */
package com.dallanor.aeolos.data.v2.firebase

import app.support2.StringListPair
import com.google.gson.annotations.SerializedName

data class AppDevHostsDto(
    @SerializedName("hosts") private val _hosts: List<String>?,
    @SerializedName("hostPrefixes") private val _hostPrefixes: List<String>?
) : StringListPair {

    override val keys: List<String> get() = _hosts ?: emptyList()
    override val values: List<String> get() = _hostPrefixes ?: emptyList()

    companion object {
        // Created once and handed out by none, so every caller shares this one empty instance.
        private val NONE = AppDevHostsDto(emptyList(), emptyList())
        val none: AppDevHostsDto get() = NONE
    }
}
