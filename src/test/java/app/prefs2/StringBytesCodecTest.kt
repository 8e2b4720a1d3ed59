/*
 * Checks that StringBytesCodec turns bytes into text and back unchanged, and maps null or
 * malformed text to null. It also checks that EncryptedPreferences keeps a key apart from a longer
 * key that ends in the same name. The preference test calls commitEdits after each putString and
 * before reading, so every read sees the committed value.
 */
package app.prefs2

import android.content.Context
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The byte parts of EncryptedPreferences are kept as text and read back unchanged. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StringBytesCodecTest {

    @Test
    fun bytesRoundTripThroughText() {
        // Multiplying the index by 7 and truncating to a byte wraps past 127 into negative values
        // (index 19 gives 133, stored as -123), so the round trip covers signed bytes as well as
        // small ones.
        val bytes = ByteArray(200) { (it * 7).toByte() }
        assertArrayEquals(bytes, StringBytesCodec.decode(StringBytesCodec.encode(bytes)))
    }

    @Test
    fun aKeyEndingInAnotherKeysNameKeepsItsOwnParts() {
        val prefs = EncryptedPreferences(
            RuntimeEnvironment.getApplication().getSharedPreferences("parts", Context.MODE_PRIVATE)
        )
        prefs.putString("app_token", "longer key")
        prefs.commitEdits()
        // Only the longer key is stored: the shorter one is absent and reads as its default.
        assertEquals("none", prefs.getString("token", "none"))

        // Writing the shorter key after the longer one must neither overwrite nor hide the longer
        // key's value, which the two reads below check.
        prefs.putString("token", "short key")
        prefs.commitEdits()
        assertEquals("short key", prefs.getString("token", "none"))
        assertEquals("longer key", prefs.getString("app_token", "none"))
    }

    @Test
    fun nullAndInvalidTextDecodeToNull() {
        assertNull(StringBytesCodec.encode(null))
        assertNull(StringBytesCodec.decode(null))
        assertNull(StringBytesCodec.decode("%%% not base64 %%%"))
    }
}
