/*
 * Checks the parameter objects built for mail actions: ModifyParam collecting message identities,
 * the single-field update bodies of MessageUpdateValueDto, matchChange deciding whether a local
 * move still needs sending after a push, the empty-folder action, and the read-receipt actions.
 * Gson leaves null fields out by default, so each update factory's body holds just the one field
 * it sets.
 */
package app.sync2

import app.mail.model.MessageChangeEntity
import com.dallanor.aeolos.data.v2.mail.MessageUpdateValueDto
import com.dallanor.aeolos.model.MpMessageIdentity
import com.dallanor.aeolos.model.MpMessageReadReceiptActionParam
import com.dallanor.aeolos.model.v2.mail.MpMailboxActionParam
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The parameters that mail actions (read, star, pin, move, delete, empty, receipts) send. */
class MailActionParamsTest {

    @Test
    fun modifyParamKeepsIdentitiesInOrderWithDuplicatesAndIgnoresEmptyInput() {
        val param = ModifyParam("move").apply { label = "7" }
        val a = MpMessageIdentity.create(1L, 10L, 100L)
        val b = MpMessageIdentity.create(1L, 10L, 101L)
        // Null and empty lists are both accepted and add nothing.
        param.addIdentities(null)
        param.addIdentities(emptyList())
        assertTrue(param.identities.isEmpty())
        param.addIdentities(listOf(a, b))
        // Adding a again does not merge with the earlier a: identities are kept as a list in
        // insertion order, duplicates included.
        param.addIdentities(listOf(a))
        assertEquals(listOf(100L, 101L, 100L), param.identities.map { it.messageId })
        // toString puts the action first and the label last, with the identities in between.
        assertTrue(param.toString().startsWith("ModifyParam{move,"))
        assertTrue(param.toString().endsWith(",7}"))
    }

    @Test
    fun eachUpdateBodySetsOnlyItsOwnField() {
        val gson = Gson()
        val starred = JsonParser.parseString(gson.toJson(MessageUpdateValueDto.ofStarred(true))).asJsonObject
        assertEquals(setOf("isStarred"), starred.keySet())
        assertTrue(starred["isStarred"].asBoolean)

        val pinned = JsonParser.parseString(gson.toJson(MessageUpdateValueDto.ofPinned(false))).asJsonObject
        assertEquals(setOf("isPinned"), pinned.keySet())
        assertFalse(pinned["isPinned"].asBoolean)

        val read = JsonParser.parseString(gson.toJson(MessageUpdateValueDto.ofReadFlag("Y"))).asJsonObject
        // The read flag is sent as the string Y in messageFlag, not as a boolean.
        assertEquals("Y", read["messageFlag"].asString)

        val moved = JsonParser.parseString(gson.toJson(MessageUpdateValueDto.ofParentId(42L))).asJsonObject
        // The new parent id is nested inside parentReference, so that is the only top-level key.
        assertEquals(setOf("parentReference"), moved.keySet())
    }

    @Test
    fun aMoveMadeWhileTheQueueWasPushedStaysQueuedFromWhereThePushLeftTheMail() {
        val pushed = MessageChangeEntity.create(1L, 5L, 100L, "", "Y", false, false, 10L)
            .apply { newMailboxId = 20L }
        // An identical change gives null: the push already left the mail where this change wants
        // it, so nothing remains to send.
        assertNull(MessageChangeEntity.matchChange(pushed, pushed.copy()))

        // The mail was moved on to 30 while the queue was pushed, so the remaining change starts
        // from 20, where the push left it, not from the original 10.
        val movedAgain = MessageChangeEntity.matchChange(pushed, pushed.copy(newMailboxId = 30L))
        assertNotNull(movedAgain)
        assertEquals(20L, movedAgain!!.oldMailboxId)
        assertEquals(30L, movedAgain.newMailboxId)

        // Even a move back to the original mailbox 10 is kept, because after the push the mail
        // sits in 20.
        val movedBack = MessageChangeEntity.matchChange(pushed, pushed.copy(newMailboxId = 10L))
        assertNotNull(movedBack)
        assertEquals(20L, movedBack!!.oldMailboxId)
        assertEquals(10L, movedBack.newMailboxId)
    }

    @Test
    fun emptyFolderActionCarriesTheMailboxRowId() {
        // The row id is read back through the generic getValue, typed here as Long.
        val action = MpMailboxActionParam.forEmptyFolder(12L)
        assertEquals(MpMailboxActionParam.Action.EMPTY, action.action)
        assertEquals(12L, action.getValue<Long>())
    }

    @Test
    fun receiptActionsTargetTheMessageOrTheGivenRecipients() {
        // Withdrawing for everyone targets the whole message, so the recipient list stays null.
        val all = MpMessageReadReceiptActionParam.createWithdrawAll()
        assertEquals("withdraw", all.action.value)
        assertEquals("message", all.target)
        assertNull(all.recipients)

        val some = MpMessageReadReceiptActionParam.createScheduleSendCancel(listOf("a@b.example"))
        assertEquals("cancelScheduleSend", some.action.value)
        assertEquals("recipient", some.target)
        assertEquals(listOf("a@b.example"), some.recipients)
    }
}
