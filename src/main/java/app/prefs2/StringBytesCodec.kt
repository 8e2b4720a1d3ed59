package app.prefs2

import android.util.Base64

/**
 * Turns the byte parts of EncryptedPreferences into the strings that SharedPreferences can hold
 * (Base64 without line breaks) and back. Text that is not valid Base64 decodes to null.
 */
object StringBytesCodec {
    fun encode(bytes: ByteArray?): String? =
        bytes?.let { Base64.encodeToString(it, Base64.NO_WRAP) }

    fun decode(text: String?): ByteArray? =
        try {
            text?.let { Base64.decode(it, Base64.NO_WRAP) }
        } catch (e: IllegalArgumentException) {
            null
        }
}
