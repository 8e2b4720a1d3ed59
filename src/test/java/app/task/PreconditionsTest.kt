/*
 * Checks that requireNonNull and notNullRequired return a non-null value as it is, and throw
 * MailApiException with code 50000003 on null. It also checks that exception descriptions read
 * code=…, message=…, with a dash when no message is given.
 */
package app.task

import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

class PreconditionsTest {

    @Test
    fun nonNullValuesPassThrough() {
        assertEquals("x", requireNonNull("x"))
        assertEquals(3, notNullRequired(3))
    }

    @Test
    fun nullThrowsMailApiExceptionWithCode50000003() {
        try {
            requireNonNull<String>(null)
            fail()
        } catch (e: MailApiException) {
            assertEquals(50000003, e.code)
            assertEquals(50000003, e.errorCode)
        }
    }

    @Test
    fun descriptionHoldsCodeAndMessage() {
        val e = MailApiException(50000004, "account not found")
        assertEquals("code=50000004, message=account not found", e.description)
        assertEquals("code=12, message=-", MailIoException(12).description)
    }
}
