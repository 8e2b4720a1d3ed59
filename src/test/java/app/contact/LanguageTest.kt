/*
 * Uses Robolectric locale qualifiers to check that LocaleResolver reports the device language as
 * it is. Language.detectFromContext passes a supported code through and replaces an unsupported
 * one with English.
 */
package app.contact

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LanguageTest {

    /**
     * A getter, so each access fetches the application Robolectric set up for the running test and
     * its qualifiers.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    @Config(qualifiers = "ko")
    fun supportedLocaleIsSentAsItsCode() {
        assertEquals("ko", LocaleResolver.resolve(context))
        assertEquals("ko", Language.detectFromContext(context))
    }

    @Test
    @Config(qualifiers = "fr")
    fun unsupportedLocaleFallsBackToEnglish() {
        assertEquals("fr", LocaleResolver.resolve(context))
        assertEquals("en", Language.detectFromContext(context))
    }
}
