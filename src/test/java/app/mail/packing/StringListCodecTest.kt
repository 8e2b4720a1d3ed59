/*
 * Checks that StringListCodec.unpack undoes pack for lists with commas, angle brackets and empty
 * strings, leading empty items included. A null or empty list packs to null, and null or empty
 * text unpacks to an empty list.
 */
package app.mail.packing

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class StringListCodecTest {
    @Test
    fun listsSurviveARoundTrip() {
        val items = listOf("a@example.com", "b, c <c@example.com>", "")
        assertEquals(items, StringListCodec.unpack(StringListCodec.pack(items)))
    }

    @Test
    fun leadingEmptyItemsSurviveARoundTrip() {
        val items = listOf("", "", "3")
        assertEquals(items, StringListCodec.unpack(StringListCodec.pack(items)))
    }

    @Test
    fun emptyOrMissingListsPackToNothing() {
        assertNull(StringListCodec.pack(null))
        assertNull(StringListCodec.pack(emptyList()))
        assertEquals(emptyList<String>(), StringListCodec.unpack(null))
        assertEquals(emptyList<String>(), StringListCodec.unpack(""))
    }
}
