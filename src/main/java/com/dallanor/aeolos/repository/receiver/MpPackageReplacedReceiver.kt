/*
 * Runs a package-replaced task when this app's own package is updated, and offers a helper that
 * registers this receiver at runtime. Both the receive path and the registration print and swallow
 * any exception, so a failure never reaches the caller.
 */
package com.dallanor.aeolos.repository.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.log.LogWriter
import upgrade.PackageReplacedTask

class MpPackageReplacedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            if (intent.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
                LogWriter.info("PkgReplacedReceiver", -1, "my package replaced ! 1.5.14")
                PackageReplacedTask(context).execute()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        fun register(context: Context) {
            try {
                // Below API 26 nothing is registered and the call does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val receiver = MpPackageReplacedReceiver()
                    val filter = IntentFilter()
                    filter.addAction(Intent.ACTION_MY_PACKAGE_REPLACED)
                    // Each call creates and registers a new receiver instance, so calling register
                    // more than once delivers the broadcast to several receivers.
                    context.registerReceiver(receiver, filter)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
