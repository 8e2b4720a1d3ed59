/*
 * Supplies a device name that is cached in memory after the first call and persisted in the app
 * files-dir file "deviceName". getDeviceId reads that file, or builds a new name from hashed
 * ANDROID_ID and writes it there; @Synchronized keeps concurrent first calls from racing.
 */
package app.support2

import android.content.Context
import android.provider.Settings
import app.log.LogWriter
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.FileReader
import java.io.FileWriter
import java.util.UUID

object DeviceIdProvider {

    // region Private Helpers
    private fun buildPlugId(context: Context): String {
        val androidId = Settings.Secure
            .getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        // When ANDROID_ID is missing, the current time in milliseconds is hashed instead.
        val base = if (androidId.isNullOrEmpty())
            System.currentTimeMillis().toString()
        else
            androidId

        // md5Hex gives 32 uppercase hex chars; on null or empty, a dash-free random UUID of 32
        // chars is used.
        val hashed = HashKeyUtil.md5Hex(base)
            ?.takeIf { it.isNotEmpty() }
            ?: UUID.randomUUID().toString().replace("-", "")

        return "Plug$hashed"
    }

    private fun readOrCreateDeviceName(context: Context): String {
        val file = context.getFileStreamPath("deviceName")
        if (file.exists()) {
            if (file.canRead()) {
                BufferedReader(FileReader(file), 128).use { reader ->
                    val line = reader.readLine()
                    if (!line.isNullOrBlank()) {
                        return line
                    }
                }
            }
            // Reached for an unreadable file or a blank first line; the old file is removed before
            // a new name is written.
            file.delete()
        }
        val writer = BufferedWriter(FileWriter(file), 128)
        val name = buildPlugId(context)
        writer.use {
            it.write(name)
        }
        return name
    }
    // endregion

    // region Public Helpers
    @Synchronized
    fun getDeviceId(context: Context): String {
        if (deviceId == null) {
            // On any failure an empty string is cached, so later calls return it without retrying.
            deviceId = try {
                readOrCreateDeviceName(context)
            } catch (e: Exception) {
                LogWriter.error("PDeviceId", -1L, "unexpected", e)
                ""
            }
        }
        return deviceId!!
    }
    // endregion

    // region Private Properties
    private var deviceId: String? = null
    // endregion
}
