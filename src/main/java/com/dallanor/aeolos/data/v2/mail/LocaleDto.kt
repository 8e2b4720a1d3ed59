/*
 * Carries a locale name and IP address read by Gson; getters give empty strings when either is
 * missing, and none shares one all-null instance.
 */
package com.dallanor.aeolos.data.v2.mail

import com.google.gson.annotations.SerializedName

data class LocaleDto(
    @SerializedName("localeName") private val _localeName: String?,
    @SerializedName("ip") private val _ip: String?
) {

    val ip: String get() = _ip ?: ""
    val localeName: String get() = _localeName ?: ""

    companion object {
        private val NONE = LocaleDto(null, null)
        val none: LocaleDto get() = NONE
    }
}
