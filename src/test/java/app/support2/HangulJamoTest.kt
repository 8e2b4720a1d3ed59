/*
 * Checks that HangulJamo.toCompatJamo maps a precomposed Hangul syllable to its initial consonant
 * as a compatibility jamo, and returns any other character unchanged.
 */
package app.support2

import org.junit.Assert.assertEquals
import org.junit.Test

class HangulJamoTest {
    @Test
    fun syllablesMapToTheirInitialConsonant() {
        assertEquals('ㄴ', HangulJamo.toCompatJamo('나'))
        assertEquals('ㅎ', HangulJamo.toCompatJamo('힣'))
    }

    @Test
    fun jamoAndOtherCharactersStayAsTheyAre() {
        assertEquals('ㄱ', HangulJamo.toCompatJamo('ㄱ'))
        assertEquals('a', HangulJamo.toCompatJamo('a'))
    }
}
