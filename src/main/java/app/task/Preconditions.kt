@file:JvmName("Preconditions")

package app.task

import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * Returns value, or throws MailApiException 50000003 (a required value is missing) when it is
 * null.
 */
fun <T : Any> requireNonNull(value: T?): T =
    value ?: throw MailApiException(50000003, "required value is null")

/** Extension form of [requireNonNull]. */
@JvmName("requireNonNullExt")
fun <T : Any> T?.requireNonNull(): T = requireNonNull(this)

/** Same check as [requireNonNull], under the name some callers use. */
fun <T : Any> notNullRequired(value: T?): T = requireNonNull(value)

/** The value as a Gson tree (JsonNull for null), for writing a setting back to its cache. */
fun Any?.toJsonTree(): JsonElement = Gson().toJsonTree(this)
