/*
 * For each chosen attach type, gets a capture file from attachManager through fileLauncher and
 * passes it to applyCaptureResult.
 */
package com.dallanor.aeolos.ui.email.compose

import app.attach.AttachUtils.AttachType

internal class AttachTypeSelectedHandler(
    private val activity: ComposeActivity
) : (AttachType) -> Unit {
    override fun invoke(attachType: AttachType) {
        val captured = activity.attachManager.createCaptureFile(activity.fileLauncher, attachType)
        activity.applyCaptureResult(captured)
    }
}
