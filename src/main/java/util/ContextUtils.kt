/*
 * Offers the app's Context and Fragment helpers under util, both as Kotlin extensions and, through
 * the ContextUtils class, as static Java calls. Each one forwards to the app.util extension
 * imported under an Ext alias. Only restartApp(action) adds logic, turning an action string into
 * the intent callback.
 */
@file:JvmName("ContextUtils")

package util

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.os.Vibrator
import androidx.fragment.app.Fragment
import app.util.hasPermissions as hasPermissionsExt
import app.util.notificationManager as notificationManagerExt
import app.util.powerManager as powerManagerExt
import app.util.restartApp as restartAppExt
import app.util.showErrorToast as showErrorToastExt
import app.util.showToast as showToastExt
import app.util.showToastResource as showToastResourceExt
import app.util.vibrator as vibratorExt

// Context helpers in the extension and static forms callers use; each runs the app.util
// extension of the same name.

fun Context.showToastResource(resourceId: Int, isLong: Boolean = false) = showToastResourceExt(resourceId, isLong)
fun Fragment.showToastResource(resourceId: Int, isLong: Boolean = false) = showToastResourceExt(resourceId, isLong)
@JvmName("showToastResourceOf")
fun showToastResource(context: Context, resourceId: Int, isLong: Boolean = false) =
    context.showToastResourceExt(resourceId, isLong)

fun Context.showToast(message: String, isLong: Boolean = false) = showToastExt(message, isLong)
/**
 * The Int overloads of showToast are the string-resource form and go to showToastResourceExt, so
 * showToast(R.string.x) and showToastResource(R.string.x) behave alike.
 */
fun Context.showToast(resourceId: Int, isLong: Boolean = false) = showToastResourceExt(resourceId, isLong)
fun Fragment.showToast(message: String, isLong: Boolean = false) = showToastExt(message, isLong)
fun Fragment.showToast(resourceId: Int, isLong: Boolean = false) = showToastResourceExt(resourceId, isLong)
/**
 * Both static forms share the name showToastOf. Java picks between them by the second argument, an
 * Int resource id or a String message, and must pass isLong.
 */
@JvmName("showToastOf")
fun showToast(context: Context, resourceId: Int, isLong: Boolean = false) = context.showToastResourceExt(resourceId, isLong)
@JvmName("showToastOf")
fun showToast(context: Context, message: String, isLong: Boolean = false) = context.showToastExt(message, isLong)

fun Context.showErrorToast(errorCode: Int? = null, isLong: Boolean = false) = showErrorToastExt(errorCode, isLong)
fun Fragment.showErrorToast(errorCode: Int? = null, isLong: Boolean = false) = showErrorToastExt(errorCode, isLong)
@JvmName("showErrorToastOf")
fun showErrorToast(context: Context, errorCode: Int? = null, isLong: Boolean = false) =
    context.showErrorToastExt(errorCode, isLong)

/**
 * The vararg is spread with *, so each permission reaches the extension as its own argument.
 */
fun Context.hasPermissions(vararg permissions: String): Boolean = hasPermissionsExt(*permissions)

/**
 * The getter calls the extension on every read, and nothing is stored here.
 */
val Context.notificationManager: NotificationManager get() = notificationManagerExt()

val Context.powerManager: PowerManager get() = powerManagerExt()

fun Context.vibrator(): Vibrator = vibratorExt()

/**
 * Restarts the app from its launcher activity; action, when given, is set on the launch intent
 * so that the new start can act on it.
 */
fun Context.restartApp(action: String? = null) =
    restartAppExt { intent -> if (action != null) intent.action = action }

/**
 * With no callback the extension's own default applies, so the launch intent is left as the
 * extension builds it.
 */
@JvmName("restartAppOf")
fun restartApp(context: Context) = context.restartAppExt()

@JvmName("restartAppOf")
fun restartApp(context: Context, onIntent: ((Intent) -> Unit)?) = context.restartAppExt(onIntent)
