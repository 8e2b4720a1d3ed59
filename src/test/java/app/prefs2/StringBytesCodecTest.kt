package app.prefs2

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The byte parts of EncryptedPreferences are kept as text and read back unchanged. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StringBytesCodecTest {

    @Test
    fun bytesRoundTripThroughText() {
        val bytes = ByteArray(200) { (it * 7).toByte() }
        assertArrayEquals(bytes, StringBytesCodec.decode(StringBytesCodec.encode(bytes)))
    }

    @Test
    fun nullAndInvalidTextDecodeToNull() {
        assertNull(StringBytesCodec.encode(null))
        assertNull(StringBytesCodec.decode(null))
        assertNull(StringBytesCodec.decode("%%% not base64 %%%"))
    }
}
