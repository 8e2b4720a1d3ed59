/*
 * Checks two helpers of ICalMisc. unquote drops one pair of surrounding double quotes and turns an
 * escaped quote inside back into a bare quote. sanitizeReader wraps a Reader, rewrites an
 * out-of-range UTC offset value and passes valid iCalendar text through unchanged.
 */
package calendar

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.StringReader

class ICalMiscTest {

    @Test
    fun etagsLoseTheirQuotes() {
        assertEquals("e1", ICalMisc.unquote("\"e1\""))
        assertEquals("a\"b", ICalMisc.unquote("\"a\\\"b\""))
        assertEquals("plain", ICalMisc.unquote("plain"))
    }

    @Test
    fun outOfRangeUtcOffsetsAreRepaired() {
        val ics = "BEGIN:STANDARD\nTZOFFSETFROM:+1800\nTZOFFSETTO:+0900\nEND:STANDARD\n"

        val fixed = ICalMisc.sanitizeReader(StringReader(ics)).readText()

        // The four-digit +1800 comes back as six digits with two leading zeros. The valid +0900 on
        // the next line is kept as it was.
        assertTrue(fixed, fixed.contains("TZOFFSETFROM:+001800"))
        assertTrue(fixed, fixed.contains("TZOFFSETTO:+0900"))
    }

    @Test
    fun validTextIsLeftAsItIs() {
        val ics = "BEGIN:STANDARD\nTZOFFSETFROM:+0900\nEND:STANDARD\n"

        assertEquals(ics, ICalMisc.sanitizeReader(StringReader(ics)).readText())
    }
}
