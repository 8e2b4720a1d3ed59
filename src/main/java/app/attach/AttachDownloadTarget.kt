/*
 * Holds what one attachment download needs: target, id, name, directory and overwrite flag.
 */
package app.attach

import app.params.TargetParam

class AttachDownloadTarget(
    val targetParam: TargetParam,
    val attachId: Long,
    val attachName: String,
    val dirPath: String?,
    val isOverWrite : Boolean
)
