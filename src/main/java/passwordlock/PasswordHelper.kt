/*
 * Maps lock-screen input type codes to hint string resources, compares entered PIN character
 * arrays, and gives a 400 ms vibration as feedback, posted to the main thread.
 */
package passwordlock

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import util.vibrator
import com.dallanor.aeolos2.R

object PasswordHelper {

    /**
     * Codes 0 to 5 each pick their own hint, with 5 picking a blank text; any other code falls
     * back to the plain password prompt.
     */
    fun getInputHintForType(type: Int): Int = when (type) {
        0 -> R.string.lockscreen_input_password_set
        1 -> R.string.lockscreen_input_password_confirm
        2 -> R.string.lockscreen_input_type_current_password
        3 -> R.string.lockscreen_input_type_new_password
        4 -> R.string.lockscreen_input_password
        5 -> R.string.app_text_blank
        else -> R.string.lockscreen_input_password
    }

    /**
     * Gives the alternate hint for the same codes, e.g. type 3 gives the confirm hint here but the
     * new-password hint in getInputHintForType.
     */
    fun getInputHintAltForType(type: Int): Int = when (type) {
        0 -> R.string.lockscreen_input_password_set
        1 -> R.string.lockscreen_input_password
        2 -> R.string.lockscreen_input_type_new_password
        3 -> R.string.lockscreen_input_password_confirm
        else -> R.string.lockscreen_input_password
    }

    /**
     * Checks the sizes first so pinCode[index] cannot go out of range, then returns false at the
     * first differing character; two empty arrays match.
     */
    fun isPinMatching(pinCode: CharArray, pinConfirm: CharArray): Boolean {
        if (pinConfirm.size != pinCode.size) return false
        pinConfirm.forEachIndexed { index, char ->
            if (char != pinCode[index]) return false
        }
        return true
    }

    /** Posts the vibration to the main looper instead of running it immediately. */
    fun vibrateDeferred(activity: Activity) {
        Handler(Looper.getMainLooper()).post {
            vibrate(activity)
        }
    }

    private fun vibrate(activity: Activity) {
        val vibe = activity.vibrator()
        // Above API 25 the VibrationEffect overload is used, while older releases take the plain
        // millisecond duration.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            vibe.vibrate(VibrationEffect.createOneShot(400, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibe.vibrate(400)
        }
    }
}
