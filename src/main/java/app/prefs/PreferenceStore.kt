/*
 * Base for typed SharedPreferences stores, opened privately under the given file name, that
 * subclasses reach through protected getters and putters. String lists are stored as a JSON array
 * string, and every put writes synchronously with commit. The companion deletes older preference
 * files by name prefix from the app's shared_prefs directory.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.support2.FileUtils
import org.json.JSONArray

/**
 * Base of shared preferences, providing way to access/save value of preference.
 */
abstract class PreferenceStore(appContext: Context, key: String) {
  private val sharedPrefs: SharedPreferences = appContext.getSharedPreferences(key, Context.MODE_PRIVATE)
  protected val prefs: SharedPreferences
    get() = sharedPrefs

  private fun List<String>.toJSONArray(): JSONArray {
    return JSONArray().apply {
      for (s in this@toJSONArray) {
        put(s)
      }
    }
  }

  /**
   * The default list is serialized first, so a missing key is parsed like a stored value. If the
   * stored text is not a JSON array, for example "abc", the error is printed and an empty list is
   * returned.
   */
  protected fun getStringList(key: String, defaultValue: List<String>): List<String> {
    return getString(key, defaultValue.toJSONArray().toString()).run {
      val list = mutableListOf<String>()
      try {
        val arr = JSONArray(this)
        for (i in 0 until arr.length()) {
          val str = arr.optString(i)
          list.add(str)
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
      list
    }
  }

  protected fun getBoolean(key: String, defaultValue: Boolean): Boolean {
    return prefs.getBoolean(key, defaultValue)
  }

  protected fun getLong(key: String, defaultValue: Long): Long {
    return prefs.getLong(key, defaultValue)
  }

  protected fun getString(key: String, defaultValue: String): String {
    // A null from getString falls back to the default, so the return value is never null.
    return prefs.getString(key, defaultValue) ?: defaultValue
  }

  protected fun putStringList(key: String, value: List<String>) {
    putString(key, value.toJSONArray().toString())
  }

  protected fun putBoolean(key: String, value: Boolean) {
    prefs.edit().putBoolean(key, value).commit()
  }

  protected fun putLong(key: String, value: Long) {
    prefs.edit().putLong(key, value).commit()
  }

  protected fun putString(key: String, value: String) {
    prefs.edit().putString(key, value).commit()
  }

  companion object {
    /**
     * Clears the account, general and repository shared preferences files.
     */
    fun clearLegacyPrefs(ctx: Context) {
      // Does nothing when the cache directory or its parent is null.
      if (ctx.cacheDir != null) {
        val parent = ctx.cacheDir.parent
        if (parent != null) {
          FileUtils.deleteFilesInDirectory("$parent/shared_prefs/", "account-pref-")
          FileUtils.deleteFilesInDirectory("$parent/shared_prefs/", "general-pref")
          FileUtils.deleteFilesInDirectory("$parent/shared_prefs/", "repository-pref")
        }
      }
    }
  }
}
