/*
 * Checks that buildLikePattern backslash-escapes %, _ and backslash, then adds the given prefix
 * and suffix; a null one adds nothing.
 */
package app.contact

import org.junit.Assert.assertEquals
import org.junit.Test

class LikePatternBuilderTest {
    @Test
    fun escapesWildcardsAndTheEscapeCharacter() {
        assertEquals("%5\\%\\\\x\\_%", LikePatternBuilder.buildLikePattern("5%\\x_", "%", "%"))
    }

    @Test
    fun nullWildcardsAnchorTheMatch() {
        assertEquals("kim%", LikePatternBuilder.buildLikePattern("kim", null, "%"))
    }
}
