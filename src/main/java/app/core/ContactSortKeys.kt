/*
 * Computes an integer key for ordering contacts. The key is a thousands part chosen by
 * MpContactMetaType plus a weight from the first character of the first non-blank string.
 * Character weights are special 100, digit 200, Latin letter 300 to 326, unclassified 400 and
 * Hangul 500 to 519, so these classes keep that numeric order within each metaType block. A list
 * with no non-blank string gets 400, the same as an unclassified character.
 */
package app.core

import app.support2.HangulJamo
import app.util.isAlphabet
import app.util.isHangul
import app.util.isNumber
import app.util.isSpecial
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType

object ContactSortKeys {

    private const val NUMBERS = 200

    private const val SPECIAL = 100

    private const val ALPHABETS = 300

    private const val KORANS = 500

    private const val DEFAULT = 400

    fun sortKey(nullableStrings: List<String?>, metaType: MpContactMetaType = MpContactMetaType.NONE): Int {
        var result = 0

        result += when (metaType) {
            MpContactMetaType.NONE -> 0
            MpContactMetaType.JOB_TITLE -> 1000 * 1
            MpContactMetaType.DEPARTMENT -> 1000 * 2
            MpContactMetaType.POSITION -> 1000 * 3
            MpContactMetaType.PERSONAL_FOLDER -> 1000 * 4
            MpContactMetaType.PUBLIC_FOLDER -> 1000 * 5
            MpContactMetaType.PUBLIC_GROUP -> 1000 * 6
        }

        // 비어 있지 않은 첫 문자열의 첫 글자로 가중치를 정함
        for (nullableString in nullableStrings) {
            // Null, empty and whitespace-only entries are skipped. A kept string is not trimmed,
            // so " Bob" is weighted by its leading space.
            if (!nullableString.isNullOrBlank()) {
                val firstChar = nullableString.toCharArray()[0]
                // Example: DEPARTMENT with first string "Bob" gives 2000 + 300 + 2 = 2302.
                return result + charWeight(firstChar)
            }
        }
        result += DEFAULT

        return result
    }

    private fun charWeight(firstChar: Char): Int {
        var result = 0
        return if (firstChar.isHangul()) {
            result += KORANS
            result += syllableIndex(firstChar)
            result
        } else if (firstChar.isAlphabet()) {
            result += ALPHABETS
            result += alphabetIndex(firstChar)
            result
        } else if (firstChar.isNumber()) {
            result += NUMBERS
            result
        } else if (firstChar.isSpecial()) {
            result += SPECIAL
            result
        } else {
            result += DEFAULT
            result
        }
    }

    private fun alphabetIndex(char: Char): Int {
        if (char in 'A'..'Z') {
            // Upper and lower case map to the same 1 to 26, so 'b' and 'B' get the same weight.
            return char - 'A' + 1
        }
        if (char in 'a'..'z') {
            return char - 'a' + 1
        }
        return 0
    }

    private fun syllableIndex(char: Char): Int {
        // Returns the 1-based position of the first of the 19 entries whose syllableRanges range
        // contains the code or whose compatJamo value equals it, or 0 when none matches.
        for (i in 0..18) {
            val cho = HangulJamo.syllableRanges[i].first
            val jung = HangulJamo.syllableRanges[i].last
            if ((cho <= char.code && char.code <= jung) ||
                char.code == HangulJamo.compatJamo[i]
            ) {
                return i + 1
            }
        }
        return 0
    }
}
