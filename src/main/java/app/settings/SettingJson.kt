package app.settings

import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * JSON form of cached settings: a settings object is turned into a tree (toJsonTree) and written
 * with [toJson]; [fromJson] reads it back into a DTO class.
 */
object SettingJson {
    private val gson = Gson()

    fun toJson(tree: JsonElement): String = gson.toJson(tree)

    /** Null for an empty or "null" string. */
    fun <T> fromJson(jsonString: String, klass: Class<T>): T? = gson.fromJson(jsonString, klass)
}
