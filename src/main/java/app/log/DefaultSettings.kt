package app.log

import android.util.Log
import app.session.Logger

/**
 * The logger that AuthManager uses when the app gives none: writes to logcat; debug and verbose
 * lines only when debug is enabled.
 */
class DefaultSettings : Logger {
    @Volatile
    private var debugEnabled = false

    fun setDebugEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }

    override fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    override fun error(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }

    override fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    override fun debug(tag: String, message: String) {
        if (debugEnabled) Log.d(tag, message)
    }

    override fun verbose(tag: String, message: String) {
        if (debugEnabled) Log.v(tag, message)
    }
}
