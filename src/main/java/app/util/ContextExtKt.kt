/*
 * Context and Fragment helpers that cast system services, look up resources by name, check
 * permissions, restart the app and show toasts. The Fragment variants do nothing while the
 * fragment has no context. The error toasts first turn an optional code into text through
 * ErrorCode.toMessage.
 */
package app.util

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.PowerManager
import android.os.Vibrator
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.config.ErrorCode

fun Context.inputMethodManager(): InputMethodManager {
    return this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}

fun Context.notificationManager(): NotificationManager {
    return this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}

fun Context.powerManager(): PowerManager {
    return this.getSystemService(Context.POWER_SERVICE) as PowerManager
}

fun Context.statusBarHeight(): Int {
    // The lookup runs in the framework's package, and getIdentifier returns 0 when no such
    // dimension exists, which is why 0 is the fallback.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    
    return if (resourceId > 0) {
        resources.getDimensionPixelSize(resourceId)
    } else {
        0
    }
}

fun Context.getStringByName(name: String): String {
    return try {
        // An unknown name yields id 0, which makes getString throw, and the catch turns that into
        // an empty string.
        val resourceId = resources.getIdentifier(name, "string", packageName)
        resources.getString(resourceId)
    } catch (e: Exception) {
        ""
    }
}

fun Context.vibrator(): Vibrator {
    return this.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
}

fun Context.hasPermissions(vararg permissions: String): Boolean {
    // all is true for an empty array, so a call with no permissions counts as granted.
    return permissions.all { permission ->
        ContextCompat.checkSelfPermission(
            this,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }
}

fun Context.restartApp(onIntent: ((Intent) -> Unit)? = null) {
    val packageManager = packageManager
    // The intent clears the current task and starts the package's launch activity as its new root.
    val intent =
        Intent.makeRestartActivityTask(packageManager.getLaunchIntentForPackage(packageName)?.component)
    onIntent?.invoke(intent)
    startActivity(intent)
    // Ends the process with status 0 right after the launch is requested, so no code after this
    // call runs.
    Runtime.getRuntime().exit(0)
}

fun Context.showErrorToast(errorCode: Int? = null, isLong: Boolean = false) {
    showToast(
        ErrorCode.toMessage(
            this,
            errorCode
        ),
        isLong
    )
}

fun Fragment.showErrorToast(errorCode: Int? = null, isLong: Boolean = false) {
    // A detached fragment has a null context, so no toast is shown.
    context?.let {
        showToast(
            ErrorCode.toMessage(
                it,
                errorCode
            ),
            isLong
        )
    }
}

fun Context.showToastResource(resourceId: Int, isLong: Boolean = false) {
    showToast(getString(resourceId), isLong)
}

fun Context.showToast(message: String, isLong: Boolean = false) {
    Toast.makeText(
        this,
        message,
        if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
    ).show()
}

fun Fragment.showToastResource(resourceId: Int, isLong: Boolean = false) {
    context?.showToastResource(
        resourceId = resourceId,
        isLong = isLong
    )
}

fun Fragment.showToast(message: String, isLong: Boolean = false) {
    context?.showToast(
        message = message,
        isLong = isLong
    )
}
