/*
 * Sorts a contact into an index bucket from the first character of its name, with a background
 * color for each bucket. fromName classifies that character as Hangul, special, number or Latin
 * letter and turns it into a key string. It then maps the key to one of the enum entries, and
 * anything it can't place falls to CHAR_ETC.
 */
package app.common.enums

import androidx.annotation.ColorRes
import app.util.isAlphabet
import app.util.isHangul
import app.util.isNumber
import app.util.isSpecial
import app.support2.HangulJamo
import com.dallanor.aeolos2.R
import java.util.Locale

enum class ContactIndexChar(
        val indexKey: String,
        @ColorRes val bgColor: Int
) {
    /**
     * Only the fourteen basic Hangul consonants have entries; fromName folds the doubled
     * consonants into their base letter.
     */
    CHAR_ㄱ("ㄱ", R.color.material_red_400),
    CHAR_ㄴ("ㄴ", R.color.material_pink_400),
    CHAR_ㄷ("ㄷ", R.color.material_purple_400),
    CHAR_ㄹ("ㄹ", R.color.material_deep_purple_400),
    CHAR_ㅁ("ㅁ", R.color.material_indigo_400),
    CHAR_ㅂ("ㅂ", R.color.material_blue_400),
    CHAR_ㅅ("ㅅ", R.color.material_light_blue_400),
    CHAR_ㅇ("ㅇ", R.color.material_cyan_400),
    CHAR_ㅈ("ㅈ", R.color.material_teal_400),
    CHAR_ㅊ("ㅊ", R.color.material_green_400),
    CHAR_ㅋ("ㅋ", R.color.material_light_green_400),
    CHAR_ㅌ("ㅌ", R.color.material_lime_400),
    CHAR_ㅍ("ㅍ", R.color.material_yellow_600),
    CHAR_ㅎ("ㅎ", R.color.material_amber_400),

    /**
     * The letters A through N reuse the color order of the Hangul entries, so CHAR_A and CHAR_ㄱ
     * share a color.
     */
    CHAR_A("A", R.color.material_red_400),
    CHAR_B("B", R.color.material_pink_400),
    CHAR_C("C", R.color.material_purple_400),
    CHAR_D("D", R.color.material_deep_purple_400),
    CHAR_E("E", R.color.material_indigo_400),
    CHAR_F("F", R.color.material_blue_400),
    CHAR_G("G", R.color.material_light_blue_400),
    CHAR_H("H", R.color.material_cyan_400),
    CHAR_I("I", R.color.material_teal_400),
    CHAR_J("J", R.color.material_green_400),
    CHAR_K("K", R.color.material_light_green_400),
    CHAR_L("L", R.color.material_lime_400),
    CHAR_M("M", R.color.material_yellow_600),
    CHAR_N("N", R.color.material_amber_400),
    CHAR_O("O", R.color.material_orange_400),
    CHAR_P("P", R.color.material_deep_orange_400),
    CHAR_Q("Q", R.color.material_brown_400),
    CHAR_R("R", R.color.material_blue_gray_400),
    CHAR_S("S", R.color.material_red_300),
    CHAR_T("T", R.color.material_pink_300),
    CHAR_U("U", R.color.material_purple_300),
    CHAR_V("V", R.color.material_deep_purple_300),
    CHAR_W("W", R.color.material_indigo_300),
    CHAR_X("X", R.color.material_blue_300),
    CHAR_Y("Y", R.color.material_light_blue_300),
    CHAR_Z("Z", R.color.material_cyan_300),

    /**
     * These are the fallback buckets for symbols, digits and anything unclassified.
     */
    CHAR_SPECIAL("#", R.color.material_orange_300),
    CHAR_NUMBER("123", R.color.material_deep_orange_300),
    CHAR_ETC("...", R.color.material_gray_600);

    companion object {
        /**
         * Works in two steps: the first character becomes a key string, and the key is then
         * matched against fixed cases. For example, "kim" gives "K", which maps to CHAR_K.
         */
        fun fromName(name: String) : ContactIndexChar {

            // A blank name, whether empty or whitespace only, returns CHAR_ETC before the
            // substring call, so that call never sees an empty string.
            if (name.isBlank()) {
                return CHAR_ETC
            }

            val firstStr = name.substring(0, 1)
            val firstChar = firstStr[0]

            // The checks run in this order, so a character that satisfies more than one helper
            // takes the first matching branch.
            var inputStr = when {
                firstChar.isHangul() -> {
                    // The string from HangulJamo.toCompatJamo is matched against the consonant
                    // cases below. Only a result equal to one of those letters lands in a Hangul
                    // bucket.
                    HangulJamo.toCompatJamo(firstChar).toString()
                }
                // These keys are sentinel words rather than the characters themselves, so the
                // mapping step can route them to CHAR_SPECIAL and CHAR_NUMBER.
                firstChar.isSpecial() -> {
                    "special_char"
                }
                firstChar.isNumber() -> {
                    "number"
                }
                // A lowercase letter is title-cased with the default locale so that it matches the
                // uppercase cases below. For example, 'b' becomes "B", then CHAR_B. Since _str
                // holds one character, substring(1) adds nothing.
                firstChar.isAlphabet() -> {
                    var _str = firstChar.toString()
                    if (_str.isNotEmpty()) {
                        _str = _str[0].run {
                            if (isLowerCase()) {
                                titlecase(Locale.getDefault())
                            } else {
                                toString()
                            }
                        } + _str.substring(1)
                    }
                    _str
                }
                else -> {
                    ""
                }
            }

            // The doubled consonants ㄲ, ㄸ, ㅃ, ㅆ and ㅉ share their base consonant's entry. Any
            // other key, including the empty string from an unclassified character, gives
            // CHAR_ETC.
            return when(inputStr) {
                "ㄱ", "ㄲ" -> CHAR_ㄱ
                "ㄴ" -> CHAR_ㄴ
                "ㄷ", "ㄸ" -> CHAR_ㄷ
                "ㄹ" -> CHAR_ㄹ
                "ㅁ" -> CHAR_ㅁ
                "ㅂ", "ㅃ" -> CHAR_ㅂ
                "ㅅ", "ㅆ" -> CHAR_ㅅ
                "ㅇ" -> CHAR_ㅇ
                "ㅈ", "ㅉ" -> CHAR_ㅈ
                "ㅊ" -> CHAR_ㅊ
                "ㅋ" -> CHAR_ㅋ
                "ㅌ" -> CHAR_ㅌ
                "ㅍ" -> CHAR_ㅍ
                "ㅎ" -> CHAR_ㅎ

                "A" -> CHAR_A
                "B" -> CHAR_B
                "C" -> CHAR_C
                "D" -> CHAR_D
                "E" -> CHAR_E
                "F" -> CHAR_F
                "G" -> CHAR_G
                "H" -> CHAR_H
                "I" -> CHAR_I
                "J" -> CHAR_J
                "K" -> CHAR_K
                "L" -> CHAR_L
                "M" -> CHAR_M
                "N" -> CHAR_N
                "O" -> CHAR_O
                "P" -> CHAR_P
                "Q" -> CHAR_Q
                "R" -> CHAR_R
                "S" -> CHAR_S
                "T" -> CHAR_T
                "U" -> CHAR_U
                "V" -> CHAR_V
                "W" -> CHAR_W
                "X" -> CHAR_X
                "Y" -> CHAR_Y
                "Z" -> CHAR_Z

                "special_char" -> CHAR_SPECIAL
                "number" -> CHAR_NUMBER

                else -> CHAR_ETC
            }
        }
    }
}
