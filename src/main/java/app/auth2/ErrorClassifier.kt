/*
 * Sorts numeric server error codes into token errors and temporary errors by fixed ranges.
 */
package app.auth2

object ErrorClassifier {
    private const val ERROR_TOKEN_START = 720001
    /**
     * End is exclusive, so auth codes are 720001 to 720004; 720005 matches neither check.
     */
    private const val ERROR_TOKEN_END = ERROR_TOKEN_START + 4
    private const val ERROR_TEMPORARY_START = 720009
    /**
     * Temporary codes are 720009 to 720013, plus 720007 handled separately.
     */
    private const val ERROR_TEMPORARY_END = ERROR_TEMPORARY_START + 5
    private const val ERROR_TEMPORARY_7 = 720007

    fun isAuthErrorCode(code: Int): Boolean {
        return ERROR_TOKEN_START <= code && code < ERROR_TOKEN_END
    }

    fun isTemporaryErrorCode(code: Int): Boolean {
        return (ERROR_TEMPORARY_START <= code && code < ERROR_TEMPORARY_END) || (code == ERROR_TEMPORARY_7)
    }
}
