/*
 * Opens the dialer or an SMS compose screen for a number through implicit intents. If starting the
 * activity throws, the user sees a toast and the exception goes to the crash reporter and the
 * error log.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.log.LogWriter
import app.support2.CrashLogger
import app.util.showToastResource
import com.dallanor.aeolos2.R

class ActionHelper {

    companion object ContactActions {

        fun dial(context: Context, number: String) {
            try {

                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
                // NEW_TASK lets callers pass a non-Activity context. SINGLE_TOP keeps an instance
                // already on top from being stacked again.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                context.startActivity(intent)
            } catch (e: Exception) {

                context.showToastResource(R.string.app_failed_to_connect_other_app)
                CrashLogger.recordException(e)
                LogWriter.error("MpActionHelper", -1L, "failed to open dial activity", e)
            }
        }

        fun sendSms(context: Context, number: String) {
            try {

                // SENDTO with an sms: URI only opens a compose screen addressed to the number;
                // nothing is sent here.
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("sms:$number"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                context.startActivity(intent)
            } catch (e: Exception) {

                context.showToastResource(R.string.app_failed_to_connect_other_app)
                CrashLogger.recordException(e)
                LogWriter.error("MpActionHelper", -1L, "failed to open sms activity", e)
            }
        }
    }
}
