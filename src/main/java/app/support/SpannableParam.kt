/*
 * Holds a keyword string together with a list of style objects.
 */
package app.support

data class SpannableParam(val keyword: String, val styles: List<Any>)
