/*
 * Checks for an app update by fetching Firebase Remote Config, parsing the JSON under the
 * "android" key into AppRemoteConfigDto and comparing its version codes with the installed one. On
 * success, setListener hands the listener the below-minimum and update flags, a priority, the
 * target version text and release notes. Each of these values calls fetchConfig again, which
 * re-parses the stored JSON. A parse failure falls back to a default built from the installed
 * version code.
 */
package app.support2

import android.content.Context
import android.os.Build
import util.LocaleUtils
import app.settings.JsonHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.dallanor.aeolos.data.v2.firebase.AppRemoteConfigDto
import java.util.Locale

class UpdateChecker(
    private val appContext: Context,
    private val config: FirebaseRemoteConfig
) : PriorityNotifier {

    override fun setListener(listener: PriorityNotifier.Listener) {
        // Exactly one of listener.onConfirm or listener.onCancel runs per callback, chosen by
        // task.isSuccessful; task.result is only read after onConfirm returns.
        config.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                listener.onConfirm(
                    checked = isBelowMinimum,
                    enabled = hasUpdate,
                    priority = PriorityNotifier.PriorityParser.fromCode(this, fetchConfig().start),
                    key = targetVersionText,
                    value = formatReleaseNotes()
                )
                task.result
            } else {
                listener.onCancel()
            }
        }
    }

    override fun getKey(): String {
        return try {
            appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName
        } catch (e: Exception) {
            "1.5.14"
        }
    }

    val versionCode: Int
        get() = try {
            val packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
            // On P and later the 64-bit longVersionCode is narrowed with toInt.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode.toInt() else packageInfo.versionCode
        } catch (e: Exception) {
            1051400
        }

    private val isBelowMinimum: Boolean
        get() = versionCode < fetchConfig().end

    /**
     * For example, a remote total of 12030400 against an installed 12030300 reports an update, but
     * equal codes do not.
     */
    private val hasUpdate: Boolean
        get() = fetchConfig().total > versionCode

    fun fetchConfig(): SegmentedRange {
        return try {
            val json = config.getString(ANDROID)
            JsonHelper.fromJson(json, AppRemoteConfigDto::class.java)!!
        } catch (e: Exception) {
            AppRemoteConfigDto(versionCode, PriorityNotifier.Priority.NORMAL.getPriority(), 0, emptyList())
        }
    }

    val targetVersionText: String
        get() = formatVersion(fetchConfig().total)

    private fun formatReleaseNotes(): String {
        var lang = LocaleUtils.getLocale(appContext)
        val language = (lang?.language ?: Locale.ENGLISH.language)
        val config = fetchConfig()

        // Picks the segment whose title equals the locale's language code. Tags ["A","B"] become
        // "・ A\n・ B" with no trailing newline, and no match gives "".
        val tags = config.segments.firstOrNull { it.title == language }?.tags ?: emptyList()

        return if (tags.isNotEmpty()) {
            val buffer = StringBuffer()
            tags.forEachIndexed { index, tag ->
                buffer.append("・ ").append(tag)
                if (index != tags.lastIndex) buffer.append("\n")
            }
            buffer.toString()
        } else ""
    }

    /**
     * Pads to nine digits, skips the first, then reads two digits each for major, minor and patch
     * and the rest as a suffix. So 12030400 becomes "012030400" and then "12.3.4", and a suffix of
     * 1 appends 'a' (1 + 96).
     */
    private fun formatVersion(code: Int): String {
        val buffer = StringBuffer()
        val text = String.format("%09d", code)

        val major = text.substring(1, 3).toInt()
        val minor = text.substring(3, 5).toInt()
        val patch = text.substring(5, 7).toInt()
        val alphaNum = text.substring(7).toInt()

        buffer.append(major).append(".").append(minor).append(".").append(patch)
        if (alphaNum != 0) buffer.append((alphaNum + 96).toChar())
        return buffer.toString()
    }

    companion object {
        private const val ANDROID = "android"
    }
}
