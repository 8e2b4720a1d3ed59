package app.util

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dallanor.aeolos2.R

/**
 * Adds a Fragment to the specified container.
 *
 * @param fragment The Fragment to be added.
 * @param containerId The resource ID of the container view where the Fragment will be added.
 * @param tag An optional tag name for the Fragment to be added,
 * so that it can be identified later in the FragmentManager.
 */
fun AppCompatActivity.addFragment(
    fragment: Fragment,
    containerId: Int,
    tag: String? = null,
) {
    // Adds to the container and keeps any fragments already there attached, unlike
    // replaceFragment.
    supportFragmentManager.commitFragmentTransaction {
        add(containerId, fragment, tag)
    }
}

fun Activity.clearFocus() {
    currentFocus?.clearFocus()
}

fun Activity.hideKeyboardAndClearFocus() {
    // The keyboard is hidden first because hideKeyboard needs the focused view's window token, and
    // after clearing focus there may be no focused view.
    hideKeyboard()
    
    clearFocus()
}

/**
 * Android 10(API 29) 기기에서는 finishAfterTransition()으로, 그 외에는 finish()로 Activity 를 종료.
 */
fun Activity.finishCompat() {
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
        finishAfterTransition()
    } else {
        finish()
    }
}

/**
 * Hides the soft keyboard from the current activity.
 */
fun Activity.hideKeyboard() {
    // With no focused view this does nothing and the keyboard stays as it is.
    currentFocus?.let { view ->
        inputMethodManager().hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun Activity.applyRightTransition() {
    // overridePendingTransition only takes effect when called right after startActivity or finish.
    overridePendingTransition(
        R.anim.activity_transition_right_in,
        R.anim.activity_transition_right_out
    )
}

fun Activity.applyLeftTransition() {
    overridePendingTransition(
        R.anim.activity_transition_left_in,
        R.anim.activity_transition_left_out
    )
}

fun Activity.applySlideDownReverseTransition() {
    overridePendingTransition(
        R.anim.activity_transition_slide_down_reverse,
        R.anim.activity_transition_slide_up_reverse
    )
}

fun Activity.applySlideUpTransition() {
    overridePendingTransition(
        R.anim.activity_transition_slide_up,
        R.anim.activity_transition_slide_down
    )
}

/**
 * Replaces the fragment in the specified container with a new fragment.
 *
 * @param fragment The Fragment to be replaced.
 * @param containerId The resource ID of the container view where the Fragment will be replaced.
 * @param tag An optional tag for the Fragment to be replaced.
 */
fun AppCompatActivity.replaceFragment(
    fragment: Fragment,
    containerId: Int,
    tag: String? = null,
) {
    supportFragmentManager.commitFragmentTransaction {
        replace(containerId, fragment, tag)
    }
}

fun Activity.startActivitySafely(intent: Intent, onFailure: (() -> Unit)? = null) {
    try {
        startActivity(intent)
    } catch (e: Exception) {
        // Any exception is caught here. The toast only shows when onFailure is null, because a
        // given callback replaces it.
        onFailure?.invoke() ?: Toast.makeText(
            this,
            resources.getString(R.string.app_working_failed),
            Toast.LENGTH_SHORT
        ).show()
    }
}

/**
 * Activity 에서 공통으로 사용되는 OnBackPressedCallback 등록 함수
 * @param onBackPressed OnBackPressed 콜백
 * */
fun ComponentActivity.addOnBackPressedHandler(onBackPressed: () -> Unit) {
    // The callback is enabled from the start and is removed with this activity's lifecycle. While
    // it is registered, the default back action does not run, so onBackPressed must finish the
    // activity itself if that is wanted.
    val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }
    // 새로운 콜백을 등록
    onBackPressedDispatcher.addCallback(
        this,
        callback,
    )
}
