package util

import android.content.Context
import android.os.Build
import androidx.core.text.HtmlCompat
import java.util.Locale

object HtmlUtils {
    /** The text of html without its tags and with entities decoded. */
    @JvmStatic
    fun stripTags(html: String?): String =
        HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
}

object LocaleUtils {
    /** The first locale of the app's configuration. */
    @JvmStatic
    fun getLocale(context: Context): Locale? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.resources.configuration.locales.get(0)
        else @Suppress("DEPRECATION") context.resources.configuration.locale
}

object TextHelper {
    /** A notification title: HTML markup rendered, surrounding blanks removed. */
    @JvmStatic
    fun format(text: String?): CharSequence =
        HtmlCompat.fromHtml(text ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
}
