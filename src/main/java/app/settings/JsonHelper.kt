/*
 * Converts objects to and from JSON text with Gson, using a new Gson instance for each call, and
 * can read a JSON array into a typed list.
 */
package app.settings

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

object JsonHelper {
    /** The shared helper; callers reach it as JsonHelper.instance. */
    val instance: JsonHelper
        get() = this

    fun toJson(obj: Any): String {
        return Gson().toJson(obj)
    }

    /**
     * Parses the text as a JSON array and turns each element into klass. For example, "[5, 15]"
     * with Long gives [5, 15].
     */
    fun <T> fromJsonList(jsonString: String, klass: Class<T>): List<T> {
        val parsed = JsonParser.parseString(jsonString)
        val parser = parsed.asJsonArray
        val dtos = mutableListOf<T>()
        for (item in parser) {
            val dto = Gson().fromJson<T>(item, TypeToken.get(klass).type)
            dtos.add(dto)
        }
        return dtos
    }

    /**
     * Reads the whole string as a single klass value.
     */
    fun <T> fromJson(jsonString: String, klass: Class<T>): T? {
        return Gson().fromJson<T>(jsonString, TypeToken.get(klass).type)
    }

}
