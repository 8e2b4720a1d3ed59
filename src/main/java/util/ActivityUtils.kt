/*
 * Gives screens one set of activity helpers, callable both as Kotlin extensions and, through the
 * ActivityUtils class, as static calls from Java. Nearly every function only forwards to the
 * app.util extension imported under an Ext alias, so the behaviour lives there. Only transaction
 * and clearText do work of their own.
 */
@file:JvmName("ActivityUtils")

package util

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.util.addFragment as addFragmentExt
import app.util.addOnBackPressedHandler as addOnBackPressedHandlerExt
import app.util.applyLeftTransition as applyLeftTransitionExt
import app.util.applyRightTransition as applyRightTransitionExt
import app.util.applySlideDownReverseTransition as applySlideDownReverseTransitionExt
import app.util.applySlideUpTransition as applySlideUpTransitionExt
import app.util.finishCompat as finishCompatExt
import app.util.hideKeyboard as hideKeyboardExt
import app.util.hideKeyboardAndClearFocus as hideKeyboardAndClearFocusExt
import app.util.replaceFragment as replaceFragmentExt
import app.util.startActivitySafely as startActivitySafelyExt

// Activity helpers in both the extension form and the static form that callers use; each one
// runs the app.util extension of the same name.

fun ComponentActivity.addOnBackPressedHandler(onBackPressed: () -> Unit) = addOnBackPressedHandlerExt(onBackPressed)

fun Activity.applyRightTransition() = applyRightTransitionExt()
/**
 * Without this name, the static form would compile to the same JVM method as the extension above
 * (a static method taking an Activity) and the two would clash. Java calls it as
 * applyRightTransitionOf.
 */
@JvmName("applyRightTransitionOf")
fun applyRightTransition(activity: Activity) = activity.applyRightTransitionExt()

fun Activity.applyLeftTransition() = applyLeftTransitionExt()
@JvmName("applyLeftTransitionOf")
fun applyLeftTransition(activity: Activity) = activity.applyLeftTransitionExt()

fun Activity.applySlideDownReverseTransition() = applySlideDownReverseTransitionExt()
@JvmName("applySlideDownReverseTransitionOf")
fun applySlideDownReverseTransition(activity: Activity) = activity.applySlideDownReverseTransitionExt()

fun Activity.applySlideUpTransition() = applySlideUpTransitionExt()
@JvmName("applySlideUpTransitionOf")
fun applySlideUpTransition(activity: Activity) = activity.applySlideUpTransitionExt()

/** The transition of a screen that closes: the old screen leaves to the right. */
fun Activity.activityCloseTransition() = applyLeftTransitionExt()

fun Activity.finishCompat() = finishCompatExt()

fun Activity.hideKeyboard() = hideKeyboardExt()
@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity) = activity.hideKeyboardExt()

fun Activity.hideKeyboardAndClearFocus() = hideKeyboardAndClearFocusExt()
@JvmName("hideKeyboardAndClearFocusOf")
fun hideKeyboardAndClearFocus(activity: Activity) = activity.hideKeyboardAndClearFocusExt()

fun AppCompatActivity.addFragment(fragment: Fragment, containerId: Int, tag: String? = null) =
    addFragmentExt(fragment, containerId, tag)

@JvmName("addFragmentOf")
fun addFragment(activity: AppCompatActivity, fragment: Fragment, containerId: Int, tag: String? = null) =
    activity.addFragmentExt(fragment, containerId, tag)

fun AppCompatActivity.replaceFragment(fragment: Fragment, containerId: Int, tag: String? = null) =
    replaceFragmentExt(fragment, containerId, tag)

@JvmName("replaceFragmentOf")
fun replaceFragment(activity: AppCompatActivity, fragment: Fragment, containerId: Int, tag: String? = null) =
    activity.replaceFragmentExt(fragment, containerId, tag)

/**
 * onFailure defaults to null, and the app.util extension decides what counts as a failure.
 */
fun Activity.startActivitySafely(intent: Intent, onFailure: (() -> Unit)? = null) =
    startActivitySafelyExt(intent, onFailure)

/** Runs block in one transaction and commits it (allowing state loss, as the app's other commits do). */
inline fun FragmentManager.transaction(block: FragmentTransaction.() -> Unit) {
    // Because the function is inline, a return inside block leaves the calling function and skips
    // the commit below, which drops the transaction.
    val transaction = beginTransaction()
    transaction.block()
    // commitAllowingStateLoss does not throw after the activity has saved its state, but such a
    // commit can be lost if the activity is later restored.
    transaction.commitAllowingStateLoss()
}

/**
 * TextView treats null as empty text, so the field ends up blank.
 */
fun EditText.clearText() = setText(null)
@JvmName("clearTextOf")
fun clearText(editText: EditText) = editText.setText(null)
