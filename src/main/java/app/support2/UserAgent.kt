/*
 * Builds a slash-separated user agent from versionName, manufacturer, model, Android release and
 * SDK level plus fixed trailing fields, and caches it in userAgent. The initial value doubles as a
 * not-yet-built marker: getUserAgent rebuilds only while the field still equals it. A failed
 * package lookup therefore returns the default and is retried on the next call.
 */
package app.support2

import android.content.Context
import android.os.Build
import app.log.LogWriter

object UserAgent {

    private var userAgent: String = "Aeolos/0.0.0/Unknown/Unknown/Android"

    /**
     * Writes one segment shaped "Android(<release>;<sdk level>)".
     */
    private fun appendDeviceInfo(buffer: StringBuffer) {
        buffer.append("Android")
        buffer.append("(")
        buffer.append(android.os.Build.VERSION.RELEASE)
        buffer.append(";")
        buffer.append(android.os.Build.VERSION.SDK_INT)
        buffer.append(")")
    }

    private fun findPackageInfo(context: Context) = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: Exception) {
        LogWriter.error("AppInfo", -1, "unexpected", e)
        null
    }

    fun getUserAgent(context: Context): String {
        if (userAgent == "Aeolos/0.0.0/Unknown/Unknown/Android") {
            findPackageInfo(context)?.run {
                userAgent = StringBuffer().apply {
                    append("Aeolos")
                    append("/")
                    append(versionName)
                    append("/")
                    append(Build.MANUFACTURER)
                    append("/")
                    append(Build.MODEL)
                    append("/")
                    appendDeviceInfo(this)
                    append("/")
                    append("APP_NORTHWIND/APP_MAIL/ANDROID/NA")
                }.toString()

            }
        }
        return userAgent
    }
}
