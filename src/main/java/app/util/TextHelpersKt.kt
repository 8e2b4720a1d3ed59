package app.util

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** True when text has a character other than white space. */
fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()

/** True when this contains text, ignoring case. */
fun String?.containsText(text: String): Boolean = this?.contains(text, ignoreCase = true) ?: false

/** True when this host or address ends with domain, ignoring case. */
fun String?.containsDomain(domain: String): Boolean = this?.trim()?.endsWith(domain, ignoreCase = true) ?: false

/** True when this domain equals domain, ignoring case and surrounding blanks. */
fun String?.isSameDomain(domain: String): Boolean = this?.trim()?.equals(domain.trim(), ignoreCase = true) ?: false

/** True when both texts are the same after trimming, ignoring case; null equals only null. */
fun String?.isSameText(other: String?): Boolean =
    if (this == null || other == null) this == other else this.trim().equals(other.trim(), ignoreCase = true)

/** The text made safe for a JavaScript string literal in single or double quotes. */
fun String.escapeForScript(): String {
    val sb = StringBuilder(length + 16)
    for (c in this) {
        when (c) {
            '\\' -> sb.append("\\\\")
            '\'' -> sb.append("\\'")
            '"' -> sb.append("\\\"")
            '\n' -> sb.append("\\n")
            '\r' -> sb.append("\\r")
            '\u2028' -> sb.append("\\u2028")
            '\u2029' -> sb.append("\\u2029")
            else -> sb.append(c)
        }
    }
    return sb.toString()
}

/** HTML of a notification text as styled text; null gives "". */
fun toDisplayText(html: String?): Spanned = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

/** Notification texts. */
object TextUtil {
    /** The text with its HTML markup rendered and surrounding blanks removed. */
    @JvmStatic
    fun format(text: String?): CharSequence = toDisplayText(text).trim()
}

/** Texts of calendar events as shown: HTML entities decoded, line ends unified, blanks trimmed. */
object TextSanitizer {
    @JvmStatic
    fun sanitize(text: String?): String =
        HtmlCompat.fromHtml((text ?: "").replace("\r\n", "\n").replace("\n", "<br>"), HtmlCompat.FROM_HTML_MODE_LEGACY)
            .toString().trim()
}
