/*
 * Classifies a character as an ASCII letter, Hangul jamo or syllable, any Unicode digit, or
 * printable non-space ASCII punctuation.
 */
package app.util

import app.support2.HangulJamo

fun Char.isAlphabet(): Boolean {
    return (this in 'A'..'Z') || (this in 'a'..'z')
}

fun Char.isHangul(): Boolean {
    return HangulJamo.isCompatJamo(this) || HangulJamo.isHangulSyllable(this)
}

fun Char.isNumber(): Boolean {
    return this.isDigit()
}

fun Char.isSpecial(): Boolean {
    return (this in '!'..'/') || (this in ':'..'@') || (this in '['..'`') || (this in '{'..'~')
}
