package app.support

/**
 * Equality compares both fields, so matching keywords with different styles differ.
 */
data class MpSpannableParam(val keyword: String, val styles: List<Any>)
