package app.oauth

import com.google.gson.JsonObject

/**
 * The claims of a decoded access token. A claim that is missing or of another type reads as the
 * default.
 */
class DecodedToken(private val claims: JsonObject) {
    companion object {
        fun empty(): DecodedToken = DecodedToken(JsonObject())
    }

    fun getString(name: String, defaultValue: String): String {
        val value = claims.get(name) ?: return defaultValue
        return if (value.isJsonPrimitive) value.asString else defaultValue
    }

    /**
     * A JSON array gives its items as text; a single text value gives a list split at spaces
     * (the OAuth form of a scope).
     */
    fun getList(name: String, defaultValue: List<String>): List<String> {
        val value = claims.get(name) ?: return defaultValue
        return when {
            value.isJsonArray -> value.asJsonArray.filter { it.isJsonPrimitive }.map { it.asString }
            value.isJsonPrimitive -> value.asString.split(' ').filter { it.isNotBlank() }
            else -> defaultValue
        }
    }
}
