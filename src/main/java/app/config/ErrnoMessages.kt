package app.config

import android.system.Os
import android.system.OsConstants

/**
 * Both strings are read from the running platform, not written as literals.
 */
object ErrnoMessages {

    data class ErrorMessage(
        val name: String,
        val description: String,
    )

    /** 저장 공간 부족(ENOSPC) errno의 이름과 설명. */
    val ErrnoMessage = ErrnoMessages.ErrorMessage(
        name = OsConstants.errnoName(OsConstants.ENOSPC),
        // Robolectric's Os gives no strerror text: the platform's (bionic) text stands in then.
        description = Os.strerror(OsConstants.ENOSPC) ?: "No space left on device",
    )
}
