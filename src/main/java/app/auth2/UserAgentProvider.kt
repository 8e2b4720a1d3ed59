/*
 * Builds a slash-separated user-agent string from the app version name, device maker and model,
 * and OS release and SDK level, and caches it after the first successful build.
 */
package app.auth2

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import app.auth.AuthManager

object UserAgentProvider {
    private var _userAgent = "Aeolos/0.0.0/Unknown/Unknown/Android"

    fun getUserAgent(context: Context): String {
        // The placeholder doubles as the not-yet-built marker; if package lookup fails nothing is
        // cached and the next call tries again.
        if (_userAgent == "Aeolos/0.0.0/Unknown/Unknown/Android") {
            loadPackageInfo(context)?.let { packageInfo ->
                val buffer = StringBuffer()
                // With version 1.2.0, maker M, model X1, release 13 and SDK 33, the tail reads
                // 1.2.0/M/X1/Android(13;33).
                buffer.append("Aeolos").append("/")
                    .append(packageInfo.versionName).append("/")
                    .append(Build.MANUFACTURER).append("/")
                    .append(Build.MODEL).append("/")
                appendPlatform(buffer)

                _userAgent = buffer.toString()
            }
        }
        return _userAgent
    }

    private fun appendPlatform(buffer: StringBuffer) {
        buffer
            .append("Android")
            .append("(")
            .append(Build.VERSION.RELEASE).append(";")
            .append(Build.VERSION.SDK_INT)
            .append(")")
    }

    private fun loadPackageInfo(context: Context): PackageInfo? {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (exception: Exception) {
            // Any lookup failure is logged and turned into null.
            AuthManager.logger.error(
                "AppAgent",
                "load package failure",
                exception
            )
            null
        }
    }
}
