package app.contact

import android.content.Context
import android.os.Build
import java.util.Locale

/**
 * The locale the app runs in, read from the context's configuration.
 */
object LocaleResolver {

    fun getLocale(context: Context): Locale? {
        val configuration = context.resources.configuration
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (configuration.locales.isEmpty) null else configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            configuration.locale
        }
    }

    /**
     * The language code sent to the address-book server ("ko", "en"...), falling back to the JVM
     * default when the configuration has none.
     */
    fun resolve(context: Context): String = (getLocale(context) ?: Locale.getDefault()).language
}
