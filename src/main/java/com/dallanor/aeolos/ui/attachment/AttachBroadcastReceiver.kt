/*
 * Broadcast receiver that accepts any intent and does nothing with it.
 */
package com.dallanor.aeolos.ui.attachment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AttachBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) { /* no-op */ }
}
