/*
 * Keeps one EncryptedPreferences wrapper per email address over a private SharedPreferences file,
 * creating it on first request and caching it under a lock on the map. Subclasses read through
 * getPreferences. evictPreferences only drops the wrapper from the cache. deletePreferences and
 * clearAll also remove the files, so the next getPreferences builds a new wrapper.
 */
package app.prefs2

import android.content.Context
import android.os.Build
import app.support2.FileUtils

abstract class SecurePreferenceStore(private val context: Context, preferenceNameSuffix: String) {

    private val cache: HashMap<String, EncryptedPreferences> = HashMap()
    private val prefsPrefix = "secure-pref-" + preferenceNameSuffix

    private fun prefsFileName(emailAddress: String): String {
        return StringBuffer()
            .append(prefsPrefix)
            .apply {
                if ("common" != emailAddress) {
                    append("-").append(emailAddress)
                }
            }
            .toString()
    }

    /**
     * 계정의 preference에 접근하는 로직
     * 1. prefs에 캐시 되어 있으면 반환
     * 2. 없으면 생성하여 반환
     */
    protected fun getPreferences(emailAddress: String): EncryptedPreferences {
        synchronized(cache) {
            return if (cache.containsKey(emailAddress)) {
                cache.getValue(emailAddress)
            } else {
                val p = EncryptedPreferences(
                    context.getSharedPreferences(
                        prefsFileName(emailAddress),
                        Context.MODE_PRIVATE
                    )
                )
                cache[emailAddress] = p
                p
            }
        }
    }

    /**
     * 계정의 preference를 날리는 게 아니라 메모리에만 제거하는 로직
     */
    fun evictPreferences(emailAddress: String) {
        synchronized(cache) {
            cache.remove(emailAddress)
        }
    }

    fun deletePreferences(emailAddress: String) {
        synchronized(cache) {
            cache.remove(emailAddress)
        }
        // Below API 24 there is no deleteSharedPreferences, so the XML file is removed directly
        // from the shared_prefs directory beside the cache directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.deleteSharedPreferences(prefsFileName(emailAddress))
        } else {
            val parent = context.cacheDir.parent!!
            FileUtils.deleteFile(parent + "/shared_prefs/" + prefsFileName(emailAddress) + ".xml")
        }
    }

    fun clearAll() {
        try {
            synchronized(cache) {
                cache.clear()
            }
            val parent = context.cacheDir.parent!!
            // Files are selected with prefsPrefix, and any exception is only printed, so a failure
            // here still lets clearAll return normally.
            FileUtils.deleteFilesInDirectory("$parent/shared_prefs", prefsPrefix)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
