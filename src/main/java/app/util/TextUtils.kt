package app.util

/**
 * Text helpers of the document (EAS) body screen.
 */
object TextUtils {
    /**
     * The body as the page script takes it: escaped for a JavaScript string literal, so that it can
     * be passed to setBodyContent('...') without breaking out of the quotes.
     */
    @JvmStatic
    fun sanitize(content: String): String = content.escapeForScript()
}
