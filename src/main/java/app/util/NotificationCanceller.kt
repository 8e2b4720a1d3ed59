package app.util

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Clears the app's posted notifications once nothing is left to show (count 0 or less). */
object NotificationCanceller {
    @JvmStatic
    fun cancel(context: Context, count: Int) {
        if (count <= 0) {
            NotificationManagerCompat.from(context).cancelAll()
        }
    }
}
