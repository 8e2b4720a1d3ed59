/*
 * Wraps a result with an id, a status, optional data, an error code and an optional message, and
 * is built only through the loading, success and error factories. Loading and success always set
 * errorCode 0 and no message, while error carries the given code and message. The nullable message
 * is exposed as a non-null string, and toString reports only whether data exists, never its
 * content.
 */
package com.dallanor.aeolos.model

class MpResource<T> private constructor(
    val id: Long,
    val status: MpStatus,
    val data: T?,
    val errorCode: Int,
    private val rawMessage: String?
) {
    companion object {
        /**
         * Data may be absent while loading, so data stays nullable.
         */
        fun <T> loading(id: Long, data: T? = null, ) : MpResource<T> {
            return MpResource(
                id = id,
                status = MpStatus.LOADING,
                data = data,
                errorCode = 0,
                rawMessage = null
            )
        }

        fun <T> success(id: Long, data: T,) : MpResource<T> {
            return MpResource(
                id = id,
                status = MpStatus.SUCCESS,
                data = data,
                errorCode = 0,
                rawMessage = null
            )
        }

        /**
         * An error may carry partial data or none, so data stays nullable.
         */
        fun <T> error(id: Long, errorCode: Int, msg: String? = null, data: T? = null) : MpResource<T> {
            return MpResource(
                id = id,
                status = MpStatus.ERROR,
                data = data,
                errorCode = errorCode,
                rawMessage = msg
            )
        }
    }

    /**
     * Tests only for LOADING, and none of the factories here creates a CANCELED resource.
     */
    fun isLoading(): Boolean = status == MpStatus.LOADING

    /**
     * A missing message reads as an empty string, so callers need no null check.
     */
    val message: String
        get() = rawMessage ?: ""

    override fun toString(): String {
        return StringBuffer().run {
            append("MpResource")
            append("{")
            append(id)
            append(",")
            append(status)
            append(",")
            append(if (data == null) "-NONE-" else "-EXIST-")
            append(",")
            append(errorCode)
            append(",")
            append(rawMessage ?: "")
            append("}")
            toString()
        }
    }
}
