/*
 * Holds a sender's locale name and IP address, both nullable and mutable, with one shared empty
 * instance exposed through none. Equality and hashing cover both fields, and toString builds a
 * country name followed by the IP in parentheses.
 */
package com.dallanor.aeolos.model

import app.util.isNotEmpty
import java.util.Locale

data class MpSenderLocale(
    var localeName: String? = null,
    var ip: String? = null
) {
    companion object {
        /**
         * Because the fields are var, a change made through none affects every reader of this
         * shared instance.
         */
        private val NONE = MpSenderLocale()
        val none : MpSenderLocale
            get() = NONE
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MpSenderLocale) return false
        if (localeName != other.localeName) return false
        if (ip != other.ip) return false
        return true
    }

    override fun hashCode(): Int {
        var result = localeName?.hashCode() ?: 0
        result = 31 * result + (ip?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val sb = StringBuffer()
        // The locale name is passed as both the language and the country, so "fr" yields the
        // display name of country FR in the default locale.
        if (localeName.isNotEmpty()) Locale(localeName ?: "", localeName ?: "").getDisplayCountry(Locale.getDefault()).also { sb.append(it) }
        if (ip.isNotEmpty()) "($ip)".also { sb.append(it) }
        return sb.toString()
    }
}
