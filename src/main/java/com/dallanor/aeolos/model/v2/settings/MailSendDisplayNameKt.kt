/*
 * Orders display names so those in the device language come first and "none"-language ones come
 * last.
 */
@file:JvmName("MailSendDisplayNameKt")

package com.dallanor.aeolos.model.v2.settings

import android.content.Context
import app.contact.LocaleResolver
import java.util.Locale

fun List<MailSendDisplayName>.sortByLocale(context: Context): List<MailSendDisplayName> {
    // A null locale falls back to English.
    val lang = LocaleResolver.getLocale(context)?.language ?: Locale.ENGLISH.language
    return sortedWith(Comparator { o1, o2 ->
        var oLang = 0
        oLang = if (o1.language == lang) {
            -1
        } else if (o1.language == "none") {
            1
        } else {
            0
        }

        var o2Lang = 0
        o2Lang = if (o2.language == lang) {
            -1
        } else if (o2.language == "none") {
            1
        } else {
            0
        }

        // The ranks are -1, 0 and 1, and sortedWith is stable, so with lang "ko" the list [none,
        // en, ko] becomes [ko, en, none].
        compareValues(oLang, o2Lang)
    })

}
