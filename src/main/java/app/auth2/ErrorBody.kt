/*
 * Gson model of a server error carrying a nullable code and message, with getters that turn null
 * into 0 or an empty string.
 */
package app.auth2

import com.google.gson.annotations.SerializedName

/**
 * JvmName renames the generated getters to rawCode and rawMessage so they do not clash with
 * getCode and getMessage.
 */
class ErrorBody constructor(
    @SerializedName("code") @get:JvmName("rawCode") val code: Int? = 0,
    @SerializedName("message") @get:JvmName("rawMessage") val message: String? = ""
) {
    fun getCode(): Int {
        return code ?: 0
    }

    fun getMessage(): String {
        return message ?: ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorBody) return false

        // Compares the raw nullable values, so a null code and a 0 code are unequal although
        // getCode returns 0 for both.
        if (code != other.code) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ErrorBody(_code=$code, _message=$message)"
    }

    companion object {
        private val SUCCESS = ErrorBody(0, "")
        private val UNKNOWN_ERROR = ErrorBody(720005, "unknown error")

        fun getUnknownError(): ErrorBody {
            return UNKNOWN_ERROR
        }
    }
}
