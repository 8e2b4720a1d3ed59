/*
 * Checks string helpers. escapeForScript backslash-escapes quotes, newlines and backslashes for
 * use inside a script string literal. The comparison helpers ignore case and surrounding blanks,
 * treat two nulls as equal, and match a domain within a longer host name.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TextHelpersTest {

    @Test
    fun bodiesAreEscapedForAScriptStringLiteral() {
        assertEquals("it\\'s \\\"a\\\"\\nb\\\\c", "it's \"a\"\nb\\c".escapeForScript())
    }

    @Test
    fun textComparisonsIgnoreCaseAndBlanks() {
        assertTrue(" Sales ".isSameText("sales"))
        assertTrue((null as String?).isSameText(null))
        assertFalse("sales".isSameText(null))
        assertTrue("mail.Test01.example".containsDomain("test01.example"))
        assertTrue("TEST.example ".isSameDomain("test.example"))
        assertFalse(hasText("  "))
        assertTrue("mark as READ".containsText("read"))
    }
}
