package util

import android.app.Activity
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * View helpers of the board body screen: a short fade when a title shows or hides, and the Glide
 * request manager bound to the screen's lifecycle.
 */
object UiUtil {

    private const val FADE_DURATION_MS = 200L

    /**
     * Fades the view in (made VISIBLE first, from transparent) or out (GONE once the fade ends).
     */
    fun fadeVisible(view: View, visible: Boolean) {
        view.animate().cancel()
        if (visible) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(FADE_DURATION_MS).setListener(null)
        } else {
            view.animate().alpha(0f).setDuration(FADE_DURATION_MS).withEndAction {
                view.visibility = View.GONE
                view.alpha = 1f
            }
        }
    }

    fun glide(activity: Activity): RequestManager = Glide.with(activity)
}
