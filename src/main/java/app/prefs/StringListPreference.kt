/*
 * A property delegate that stores a list of strings as a JSON array text under one
 * SharedPreferences key and parses that text back on read. When writing, the commit flag picks
 * commit() over apply(); it defaults to apply().
 */
package app.prefs

import android.annotation.SuppressLint
import android.content.SharedPreferences
import kotlin.reflect.KProperty
import org.json.JSONArray

internal class StringListPreference (
    override val preferences: SharedPreferences,
    override val key: String,
    private val defaultValue: List<String>,
    private val commit: Boolean = false
) : PreferenceDelegate<List<String>>(preferences, key) {
    override operator fun getValue(thisRef: Any, property: KProperty<*>): List<String> {
        // When the key is absent, the default list is turned into JSON and then parsed by the same
        // loop, so defaults and stored values follow one path.
        val jsonString: String = preferences.getString(key, null) ?: defaultValue.toJSONArray().toString()
        val result = mutableListOf<String>()
        try {
            val jsonArray = JSONArray(jsonString)
            val length = jsonArray.length()
            for (i in 0 until length) {
                // optString turns non-string elements into text, so a stored [1,"b"] reads as
                // ["1","b"].
                result.add(jsonArray.optString(i))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    @SuppressLint("CommitPrefEdits")
    override operator fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: List<String>
    ) {
        val editor = preferences.edit().putString(key, value.toJSONArray().toString())
        if (commit) editor.commit() else editor.apply()
    }
    private fun List<String>.toJSONArray(): JSONArray {
        return JSONArray().also {
            for (id in this@toJSONArray) {
                it.put(id)
            }
        }
    }
}
