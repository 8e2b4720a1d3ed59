/*
 * Picks a sender name: the "none"-language name for default senders, otherwise the top
 * locale-sorted name.
 */
@file:JvmName("MailSendAsKt")

package com.dallanor.aeolos.model.v2.settings

import android.content.Context

fun MailSendAs.getSenderName(context: Context): String? {
    return try {
        if (isDefault) {
            val senderName = displayNames.find { it.language == "none" }?.name
            // If displayNames is empty, this line throws and the catch yields null, whereas the
            // other branch yields "".
            senderName ?: displayNames[0].name
        } else {
            displayNames.sortByLocale(context).firstOrNull()?.name ?: ""
        }
    } catch (e: Exception) {
        null
    }
}
