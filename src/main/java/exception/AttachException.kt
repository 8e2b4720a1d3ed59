package exception

/**
 * An attachment that can't be added (unreadable, too large, of a blocked type); errorMessage is
 * the text to show.
 */
class AttachException(val errorMessage: String, cause: Throwable? = null) : Exception(errorMessage, cause)
