package contact

/**
 * Helpers for e-mail address text.
 */
object EmailUtils {
    /**
     * The id part of an address, before the last '@' ("kim@example.com" gives "kim"). An address
     * without '@' is returned whole.
     */
    @JvmStatic
    fun getIdFromEmail(email: String?): String {
        val text = email?.trim() ?: return ""
        val at = text.lastIndexOf('@')
        return if (at > 0) text.substring(0, at) else text
    }
}
