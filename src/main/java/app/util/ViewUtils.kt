package app.util

import android.view.View

object ViewUtils {
    /** Shows the view when visible is true, else hides it (GONE). */
    @JvmStatic
    fun isVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
