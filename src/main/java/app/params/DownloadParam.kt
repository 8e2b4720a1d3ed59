/*
 * Download request: target, file name, overwrite flag and optional directory.
 */
package app.params

data class DownloadParam(
    val target: TargetParam,
    val filename: String,
    val isOverWrite: Boolean,
    val dirPath: String?
)
