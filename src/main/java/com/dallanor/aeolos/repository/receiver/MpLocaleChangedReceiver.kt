/*
 * Reacts to the system locale-change broadcast by logging the new language and starting a contact
 * locale update job built from the injected preferences store.
 */
package com.dallanor.aeolos.repository.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.contact.LocaleResolver
import app.log.LogWriter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.prefs.GeneralPreferences
import contact.sync.ContactLocaleUpdateWorkManager

class MpLocaleChangedReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Koin resolves this lazily on first access, so Koin must be started before a locale broadcast
     * arrives.
     */
    val store: GeneralPreferences by inject()

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_LOCALE_CHANGED) {
            val locale = LocaleResolver.getLocale(context)
            LogWriter.info("MpLocaleChangedReceiver", -1, "locale changed: ${locale?.language}")
            ContactLocaleUpdateWorkManager(context, store).execute()
        }
    }

    companion object

}
