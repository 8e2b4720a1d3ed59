/*
 * Stores, clears and checks the lock-screen password as a char array under the "password" key of
 * LockscreenPreferences' common preferences, and commits after each write. Verification reads the
 * stored chars, compares every position without stopping early, and then zero-fills the copy it
 * read. Save and verify both refuse an empty array, and the log records only whether the input was
 * empty.
 */
package app.lockscreen

import android.content.Context
import app.log.LogWriter
import app.prefs2.LockscreenPreferences
import java.util.Arrays

class LockScreenPrefHandler(context: Context) {

    private val prefStore = LockscreenPreferences(context)

    fun resetLockScreenPassword(): Boolean {
        LogWriter.info("LockScreenPrefHandler", -1, "resetLockScreenPassword")

        val prefs = prefStore.getCommonPreferences()
        prefs.putChars("password", null)
        prefs.commitEdits()
        return true
    }

    fun saveLockScreenPassword(password: CharArray): Boolean {
        LogWriter.info(
            "LockScreenPrefHandler", -1,
            "saveLockScreenPassword: %s", if (password.isEmpty()) "-" else "*"
        )
        if (password.isNotEmpty()) {
            val prefs = prefStore.getCommonPreferences()
            prefs.putChars("password", password)
            prefs.commitEdits()
            return true
        }
        return false
    }

    fun verifyLockScreenPassword(password: CharArray): Boolean {
        LogWriter.info(
            "LockScreenPrefHandler", -1,
            "verifyLockScreenPassword: %s", if (password.isEmpty()) "-" else "*"
        )
        if (password.isNotEmpty()) {
            val prefs = prefStore.getCommonPreferences()
            val raw = prefs.getChars("password", null)

            if (raw != null) {
                try {
                    return constantTimeEquals(password, raw)
                } finally {
                    // Runs even if the comparison throws, so the stored password's characters are
                    // always wiped from this read copy.
                    Arrays.fill(raw, '\u0000')
                }
            }
        }
        return false
    }

    private fun constantTimeEquals(a: CharArray, b: CharArray): Boolean {
        // Starts non-zero when the lengths differ, then ORs in the difference at every index up to
        // the longer length; e.g. "ab" against "abc" gives 2 xor 3 = 1, so the result is false
        // without any early return.
        var diff = a.size xor b.size
        val n = maxOf(a.size, b.size)
        for (i in 0 until n) {
            // Indexes past the end of the shorter array compare as code 0.
            val x = if (i < a.size) a[i].code else 0
            val y = if (i < b.size) b[i].code else 0
            diff = diff or (x xor y)
        }
        return diff == 0
    }

    companion object {
    }
}
