package app.contact

/**
 * Utility class which can be used to convert a search term value in to a pattern string which can
 * be used in a search SQLite statement, with % and _ escaped and '\' used to escape them.
 */
object LikePatternBuilder {
    /**
     * Constructs a pattern string in which any %-wildcards and _-wildcards and the escape character
     * itself, if contained in the input string, are escaped.
     *
     * The pattern string is wrapped into the given prefix and suffix wildcards, if any.
     *
     * @param keyword String containing input search term value
     * @return the search string
     */
    fun buildLikePattern(
        keyword: String,
        prefixWildcard: String?,
        suffixWildcard: String?,
    ): String {

        val sb = StringBuffer()

        // A null prefix or suffix adds nothing, which anchors the match at that end.
        prefixWildcard?.let { sb.append(prefixWildcard) }

        val len = keyword.length
        for (i in 0 until len) {
            val currentChar = keyword[i]

            // % and _ are LIKE wildcards. Prefixing a backslash makes them match literally.
            if (currentChar == '%' || currentChar == '_') {
                sb.append("\\")
            } else if (currentChar == '\\') {
                // The escape character itself is doubled. For example, "5%\x" with "%" on both
                // sides becomes "%5\%\\x%".
                sb.append("\\")
            }

            sb.append(currentChar)
        }

        suffixWildcard?.let { sb.append(it) }

        return sb.toString()
    }
}
