package app.util.text

/** The text with unified line ends and trimmed, or "" for null. */
fun String?.normalize(): String = (this ?: "").replace("\r\n", "\n").replace('\r', '\n').trim()
