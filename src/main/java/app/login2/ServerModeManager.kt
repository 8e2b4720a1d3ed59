/*
 * Stores the chosen server mode as empty marker files in the app's private file area. A choice in
 * the dialog deletes every marker and then creates one for the new mode. Loading picks the first
 * enum value whose marker exists. PRODUCT never gets a file, so having no marker at all means
 * PRODUCT.
 */
package app.login2

import android.content.Context
import android.widget.Toast
import app.serverselect.ServerSelectDialog

object ServerModeManager {

    private var currentMode: ServerMode = ServerMode.PRODUCT
    private val timestamps = mutableListOf<Long>()

    private fun changeServerModeFile(context: Context, mode: ServerMode) {
        deleteModeFiles(context)
        writeModeFile(context, mode)
    }

    private fun writeModeFile(context: Context, mode: ServerMode) {
        if (mode != ServerMode.PRODUCT) {
            try {
                val modeFile = context.getFileStreamPath(mode.tag)
                if (!modeFile.exists()) {
                    modeFile.createNewFile()
                    // The toast appears only when the marker is newly created.
                    Toast.makeText(context, "$mode Changed Success", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun readSavedMode(context: Context): ServerMode = try {
        // Checks modes in enum declaration order, so if several markers exist, the earliest
        // declared mode wins.
        ServerMode.values().firstOrNull { context.getFileStreamPath(it.tag).exists() }
            ?: ServerMode.PRODUCT
    } catch (e: Exception) {
        e.printStackTrace()
        // Any failure while reading falls back to PRODUCT.
        ServerMode.PRODUCT
    }

    private fun deleteModeFiles(context: Context) {
        try {
            ServerMode.values().forEach { mode ->
                context.getFileStreamPath(mode.tag).takeIf { it.exists() }?.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun buildDialog(context: Context): ServerSelectDialog = ServerSelectDialog(context, ::changeServerModeFile)

    @Synchronized
    fun loadMode(context: Context): ServerMode {
        currentMode = readSavedMode(context)
        return currentMode
    }

    @Synchronized
    fun getModeDialog(context: Context): ServerSelectDialog =
        buildDialog(context)
}
