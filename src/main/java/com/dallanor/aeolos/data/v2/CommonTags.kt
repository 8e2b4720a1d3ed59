/*
 * JSON key names for the SerializedName annotations of the response DTOs; a key that does not
 * match leaves that field null.
 */
package com.dallanor.aeolos.data.v2

internal object CommonTags {
    const val RESULT = "result"

    const val CODE = "code"

    const val MESSAGE = "message"

    const val COUNT = "count"

    const val OFFSET = "offset"

    const val VALUE = "value"

    const val TOTAL = "total"

    const val LIMIT = "limit"

    const val ERROR = "error"
}
