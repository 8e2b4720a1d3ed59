/*
 * Checks PasswordPolicy.validate, which returns 0 for an accepted password and otherwise a code
 * tied to the rule broken. 50700002 means fewer characters than minLength, empty input included.
 * 50700004 means repeated or consecutive digits while simple passwords are refused. 50700003 means
 * fewer character classes than complexity.
 */
package app.lockscreen

import org.junit.Assert.assertEquals
import org.junit.Test

class PasswordPolicyTest {
    /**
     * At least four characters and one character class; simple PINs refused.
     */
    private val pinPolicy = PasswordPolicy(minLength = 4, complexity = 1, simplePasswordAllowed = false)

    @Test
    fun aPinOfFourDistinctDigitsPasses() {
        assertEquals(0, pinPolicy.validate("2580".toCharArray()))
    }

    @Test
    fun aPinShorterThanTheMinimumIsRejected() {
        assertEquals(50700002, pinPolicy.validate("258".toCharArray()))
        assertEquals(50700002, pinPolicy.validate(CharArray(0)))
    }

    @Test
    fun repeatedAndSequentialPinsAreRejectedWhenSimplePinsAreNotAllowed() {
        assertEquals(50700004, pinPolicy.validate("1111".toCharArray()))
        assertEquals(50700004, pinPolicy.validate("1234".toCharArray()))
        // A descending run counts as simple just as an ascending one does.
        assertEquals(50700004, pinPolicy.validate("4321".toCharArray()))
    }

    @Test
    fun simplePinsPassWhenThePolicyAllowsThem() {
        val lenient = PasswordPolicy(minLength = 4, complexity = 1, simplePasswordAllowed = true)
        assertEquals(0, lenient.validate("1111".toCharArray()))
    }

    @Test
    fun tooFewCharacterClassesAreRejected() {
        val strict = PasswordPolicy(minLength = 4, complexity = 2, simplePasswordAllowed = true)
        // 2580 has only digits, one class; putting the letter a in its place makes two classes and
        // passes.
        assertEquals(50700003, strict.validate("2580".toCharArray()))
        assertEquals(0, strict.validate("25a0".toCharArray()))
    }
}
