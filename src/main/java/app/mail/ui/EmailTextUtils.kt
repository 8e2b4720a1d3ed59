/*
 * Static helpers for showing email addresses and for turning a nesting level into pixel offsets.
 * The address helpers return an empty string for input without "@" instead of failing. The indent
 * helpers map levels 2 to 6 to dimension resources, fall back to md_0 for any other level, and
 * truncate the result of getDimension to Int.
 */
package app.mail.ui

import android.content.Context
import util.splitByDelimiter
import com.dallanor.aeolos2.R

class EmailTextUtils {
    companion object {
        fun getDomainPart(email: String): String {
            return if (!email.contains("@")) {
                ""
            } else {
                // getOrNull gives an empty string when the split yields fewer than two pieces.
                splitByDelimiter(email, "@").getOrNull(1) ?: ""
            }
        }

        /**
         * Levels 0, 1, negative values and values above 6 all give md_0, so indentation starts at
         * level 2.
         */
        fun getIndentStart(
            context: Context,
            indent: Int
        ): Int {
            val resId = when (indent) {
                2 -> R.dimen.md_16
                3 -> R.dimen.md_32
                4 -> R.dimen.md_48
                5 -> R.dimen.md_64
                6 -> R.dimen.md_80
                else -> R.dimen.md_0
            }
            return context.resources.getDimension(resId).toInt()
        }

        fun getIndentTop(context: Context, indent: Int): Int {
            val resId = when (indent) {
                // Unlike getIndentStart, level 2 maps to md_0 here, so the top offset first grows
                // at level 3.
                2 -> R.dimen.md_0
                3 -> R.dimen.md_28
                4 -> R.dimen.md_56
                5 -> R.dimen.md_84
                6 -> R.dimen.md_112
                else -> R.dimen.md_0
            }
            return context.resources.getDimension(resId).toInt()
        }

        fun getLocalPart(email: String): String {
            return if (!email.contains("@")) {
                ""
            } else {
                splitByDelimiter(email, "@").getOrNull(0) ?: ""
            }
        }

        /**
         * A non-empty name wins. Otherwise the result is getLocalPart(email), or "" if email is
         * null or empty, so it is never null. For example, a null name with email "ann" gives "",
         * because that address has no "@".
         */
        fun displayNameOrEmail(name: String?, email: String?): String? {
            return when {
                name.isNullOrEmpty() -> if (!email.isNullOrEmpty()) getLocalPart(email) else ""
                else -> name
            }
        }
    }
}
