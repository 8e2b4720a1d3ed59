/*
 * String helpers that treat null and blank input as ordinary cases and answer with an empty
 * string, an empty list or false rather than failing. The styling helper builds a two-part label.
 * It sets the receiver text bold in one colour and size. It then adds a space and a position and
 * department line, which joinPositionDepartment builds. The end of the label gets its own colour,
 * size and baseline shift.
 */
package app.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.dallanor.aeolos2.R
import java.util.Locale

/**
 * Drops every character outside 0-9, so "a1-2b3" becomes "123"; null gives "".
 */
fun String?.stripNonDigits(): String {
    return this?.replace("[^0-9]".toRegex(), "") ?: ""
}

// True when both are blank, or both hold text that compares equal.
fun String?.isSameNonBlank(other: String?, ignoreCase: Boolean = false): Boolean {
    if (!this.isNullOrBlank() && !other.isNullOrBlank()) {
        return this.compareTo(other, ignoreCase = ignoreCase) == 0
    }
    return this.isNullOrBlank() == other.isNullOrBlank()
}

/**
 * A string with no dot comes back whole, and a trailing dot, as in "a.", gives an empty string.
 */
fun String.lastDotSegment(): String? {
    return try {
        this.split(".").lastOrNull()
    } catch (e: Exception) {
        null
    }
}

/**
 * Returns only the first character, title-cased when it is lowercase: "hello" gives "H", and null
 * or empty gives "".
 */
fun String?.firstCharCapitalized(): String {
    return try {
        this?.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }?.firstOrNull()?.toString() ?: ""
    } catch (e: Exception) {
        ""
    }
}

/**
 * Null counts as empty, so a null receiver gives false.
 */
fun CharSequence?.isNotEmpty(): Boolean {
    return !this.isNullOrEmpty()
}

/**
 * ("Dev", "") gives "Dev", ("", "HR") gives "HR", and when both are blank the blank department is
 * returned.
 */
fun joinPositionDepartment(position: String, department: String): String {
    if (position.isBlank()) return department
    return if (department.isBlank()) position else "$position • $department"
}

fun String.styledPositionText(
    context: Context,
    position: String,
    department: String,
    mainSize: Int,
    subSize: Int
): SpannableStringBuilder {
    val mainSpan = SpannableStringBuilder(this).apply {
        setSpan(
            ForegroundColorSpan(context.getColor(R.color.chocolate_700)),
            0,
            length,
            0
        )
        // The true flag makes mainSize a size in dp, not in pixels.
        setSpan(AbsoluteSizeSpan(mainSize, true), 0, length, 0)
        setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, length, 0)
    }

    val subText = joinPositionDepartment(position, department)
    val subSpan = SpannableStringBuilder(subText).apply {
        setSpan(
            ForegroundColorSpan(context.getColor(R.color.cool_gray_400)),
            0,
            length,
            0
        )
        setSpan(AbsoluteSizeSpan(subSize, true), 0, length, 0)
    }

    return SpannableStringBuilder().apply {
        append(mainSpan)
        append(" ")
        append(subSpan)
        // The shift covers only the second part and starts after the space: with "abc" and "Dev •
        // HR", it spans 4 to 12.
        setSpan(
            BaselineShiftSpan(),
            mainSpan.length + 1,
            mainSpan.length + subSpan.length + 1,
            0
        )
    }
}

/**
 * Blank or null input gives "" without compiling the pattern; a null replacement removes each
 * match.
 */
fun String?.replaceByRegex(regEx: String, alteredText: String? = null): String {
    return if (this.isNullOrBlank()) "" else {
        val regex = regEx.toRegex()
        this.replace(regex, alteredText ?: "")
    }
}

fun String?.splitByDelimiter(delimiter: String?): List<String> {
    // The delimiter is taken as literal text, not as a regex, so "a,,b" split on "," gives ["a",
    // "", "b"].
    return if (this.isNullOrEmpty() || delimiter.isNullOrEmpty()) emptyList() else try {
        this.split(delimiter)
    } catch (e: Exception) {
        emptyList()
    }
}
