/*
 * Text helpers reachable both as extensions and as static TextUtils calls. Most forward to
 * app.util, while hasSuffix and matchesDomain compute their result here.
 */
@file:JvmName("TextUtils")

package util

import app.util.firstCharCapitalized as firstCharCapitalizedExt
import app.util.isNotEmpty as isNotEmptyExt
import app.util.isSameNonBlank as isSameNonBlankExt
import app.util.lastDotSegment as lastDotSegmentExt
import app.util.splitByDelimiter as splitByDelimiterExt
import app.util.toInt as toIntExt

fun CharSequence?.isNotEmpty(): Boolean = isNotEmptyExt()
@JvmName("isNotEmptyOf")
fun isNotEmpty(text: CharSequence?): Boolean = text.isNotEmptyExt()

fun String?.firstCharCapitalized(): String = firstCharCapitalizedExt()

fun String?.isSameNonBlank(other: String?, ignoreCase: Boolean = false): Boolean = isSameNonBlankExt(other, ignoreCase)

fun String.lastDotSegment(): String? = lastDotSegmentExt()
/**
 * A null text returns null without calling the extension, which needs a non-null receiver.
 */
@JvmName("lastDotSegmentOf")
fun lastDotSegment(text: String?): String? = text?.lastDotSegmentExt()

fun String?.splitByDelimiter(delimiter: String?): List<String> = splitByDelimiterExt(delimiter)
@JvmName("splitByDelimiterOf")
fun splitByDelimiter(text: String?, delimiter: String?): List<String> = text.splitByDelimiterExt(delimiter)

fun Boolean?.toInt(): Int = toIntExt()

/** True when this ends with suffix, ignoring case. */
fun String?.hasSuffix(suffix: String): Boolean = this?.endsWith(suffix, ignoreCase = true) ?: false

/** True when this domain is domain itself or one of its subdomains, ignoring case. */
fun String?.matchesDomain(domain: String): Boolean {
    // A null host gives false, and surrounding blanks and the host's case are ignored.
    val host = this?.trim()?.lowercase() ?: return false
    val target = domain.lowercase()
    // The dot keeps look-alikes out: mail.example.com matches example.com, but badexample.com does
    // not.
    return host == target || host.endsWith(".$target")
}

