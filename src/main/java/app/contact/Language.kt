/*
 * Picks the app language code from the device locale, returning the locale's language only when it
 * is Korean or English.
 */
package app.contact

import android.content.Context

enum class Language(val code: String) {
    KOREAN("ko"),
    ENGLISH("en");

    companion object {
        private val SUPPORTED_CODES: List<String> = listOf(
            KOREAN.code, ENGLISH.code
        )
        private val DEFAULT = ENGLISH

        fun defaultLanguage(): Language = DEFAULT

        fun detectFromContext(context: Context): String {
            val locale = LocaleResolver.getLocale(context)
            val code = locale?.language
            // A null locale or any other language falls back to "en".
            return SUPPORTED_CODES.firstOrNull { it == code } ?: defaultLanguage().code
        }
    }
}
