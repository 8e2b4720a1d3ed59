/*
 * Normalizes hrefs to begin with, and optionally end with, a slash.
 */
package app.calendar.sync2

object SlashPath {

    /**
     * "a/b" gives "/a/b", and "" gives "/".
     */
    fun withLeadingSlash(href: String): String {
        return StringBuffer().apply {
            if (!href.startsWith("/")) {
                this.append("/")
            }

            this.append(href)
        }.toString()
    }

    /**
     * "a/b" gives "/a/b/", and "/" stays "/". An empty string gives "//".
     */
    fun withSlashes(href: String): String {
        return StringBuffer().apply {
            if (!href.startsWith("/")) {
                this.append("/")
            }

            this.append(href)

            if (!href.endsWith("/")) {
                this.append("/")
            }
        }.toString()
    }
}
