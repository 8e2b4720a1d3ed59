/*
 * Writes rows through the calendar folder store and the message change, message fix, settings and
 * attachment locator DAOs into an in-memory StoreTestDatabase, then reads them back by their
 * lookup keys. Each test gets a fresh database holding one account row inserted by raw SQL. Its
 * generated id, 1, is the accountId every entity points at, so the foreign keys are satisfied.
 * Updates and deletes are checked by the row counts the DAOs return. The last test deletes the
 * account directly to show the cascade reaching a child table.
 */
package app.contacts5

import account.store.MessageChangeDaoImpl
import android.app.Application
import androidx.room.Room
import app.mail.model.MessageChangeEntity
import com.dallanor.aeolos.model.v2.mail.MpMessageType
import entity.AttachmentLocator
import entity.CalendarFolderEntity
import entity.MessageFixEntity
import entity.SettingEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Rows written through the stores read back the same; foreign keys tie them to their account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoreRoundTripTest {

    private lateinit var db: StoreTestDatabase
    /**
     * Set to 1 in setUp after the only account is inserted; an AUTOINCREMENT key in an empty table
     * starts at 1.
     */
    private var accountId = 0L

    @Before
    fun setUp() {
        // In memory, so nothing survives between tests; main-thread queries are allowed because
        // the DAOs are called directly on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), StoreTestDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        // capability is NOT NULL in the accounts table, so the insert has to give it.
        db.openHelper.writableDatabase.execSQL("INSERT INTO accounts (email_address, capability) VALUES ('a@x.example', 1)")
        accountId = 1L
    }

    @After
    fun tearDown() = db.close()

    @Test
    fun calendarFolderRoundTripAndSyncInfo() {
        val store = CalendarFolderStore(db)
        val rowId = store.insert(CalendarFolderEntity(accountId = accountId, calId = 77, displayName = "Team", color = "#ff0000", referenceUri = "/cal/team/"))
        assertTrue(rowId > 0)

        // Looked up by calId 77, not by the row id that insert returned.
        val read = store.findById(77)!!
        assertEquals("Team", read.displayName)
        assertEquals("/cal/team/", read.referenceUri)
        assertEquals(listOf(77L), store.findByAccount(accountId).map { it.calId })

        // The values are checked back as ctag, sync token, requested sync token and, from the last
        // argument, the last event sync time; the 1000 is not checked.
        store.saveSyncInfo(77, "ctag-2", "token-2", "token-1", 1000L, 2000L)
        // Read back by reference URI, so this second lookup path also sees the updated row.
        val synced = store.findByUri("/cal/team/")!!
        assertEquals("ctag-2", synced.cTag)
        assertEquals("token-2", synced.syncToken2)
        assertEquals("token-1", synced.syncTokenRequest)
        assertEquals(2000L, synced.lastEventSynced)

        assertEquals(1, store.delete(synced))
        assertNull(store.findById(77))
    }

    @Test
    fun messageChangesAreFoundByMessageAndUpdated() {
        val dao = MessageChangeDaoImpl(db)
        // Two changes for messages 500 and 501 in the same account and mailbox.
        val change = MessageChangeEntity.create(accountId, 3L, 500L, "N", "N", false, false, 3L)
        dao.insertChanges(listOf(change, MessageChangeEntity.create(accountId, 3L, 501L, "Y", "Y", true, false, 3L)))

        val stored = dao.loadChangesByIds(accountId, arrayOf(500L)).single()
        assertEquals("N", stored.oldMessageFlag)

        stored.newMessageFlag = "Y"
        stored.newIsStarred = true
        // updateChanges returns the number of rows it changed, one here.
        assertEquals(1, dao.updateChanges(listOf(stored)))
        assertEquals(true, dao.loadChangesByIds(accountId, arrayOf(500L)).single().newIsStarred)

        // Deleting by message id removes only 501, so loadChanges then lists just 500.
        assertEquals(1, dao.deleteChanges(accountId, arrayOf(501L)))
        assertEquals(listOf(500L), dao.loadChanges(accountId).map { it.messageId })
        assertEquals(1, dao.deleteChange(stored))
        assertTrue(dao.loadChanges(accountId).isEmpty())
    }

    @Test
    fun messageFixesSettingsAndAttachmentLocators() {
        val fixes = MessageFixDaoImpl(db)
        fixes.insert(MessageFixEntity.create(accountId, MpMessageType.APPROVAL, 9L, true))
        assertEquals(listOf(9L), fixes.findByType(accountId, MpMessageType.APPROVAL.value).map { it.messageId })
        // A fix stored as APPROVAL is not returned when querying the NORMAL type.
        assertTrue(fixes.findByType(accountId, MpMessageType.NORMAL.value).isEmpty())

        val settings = SettingsRoomDao(db)
        settings.insert(SettingEntity.create(accountId, "mail", "signature", "Regards"))
        assertEquals("Regards", settings.findByDomainName(accountId, "mail", "signature")!!.value)
        // Deleting a name that was never stored returns 0 rather than failing.
        assertEquals(0, settings.delete(accountId, "mail", "other"))
        assertEquals(1, settings.delete(accountId, "mail", "signature"))
        assertNull(settings.findByDomainName(accountId, "mail", "signature"))

        val locators = AttachmentMetaDaoImpl(db)
        assertNull(locators.getString(accountId, "att-1"))
        locators.insert(AttachmentLocator(accountId, "att-1", "a.pdf", "/files/a.pdf"))
        assertEquals("/files/a.pdf", locators.getString(accountId, "att-1"))
        assertEquals(1, locators.getInt(accountId, "att-1"))
        // put writes a new path and file name for the existing key; delete then returns 1, so a
        // single row for att-1 remains.
        locators.put(accountId, "att-1", "/files/b.pdf", "b.pdf")
        assertEquals("/files/b.pdf", locators.getSavePath(accountId, "att-1"))
        assertEquals(1, locators.delete(accountId, "att-1"))
        assertEquals(0, locators.count(accountId, "att-1"))
    }

    @Test
    fun deletingTheAccountRemovesItsRows() {
        CalendarFolderStore(db).insert(CalendarFolderEntity(accountId = accountId, calId = 5))
        MessageFixDaoImpl(db).insert(MessageFixEntity.create(accountId, MpMessageType.NORMAL, 1L, false))
        // Raw SQL delete; with foreign keys switched on in StoreTestDatabase, ON DELETE CASCADE
        // removes the message fix row as well.
        db.openHelper.writableDatabase.execSQL("DELETE FROM accounts WHERE id = 1")
        assertTrue(MessageFixDaoImpl(db).findByType(accountId, MpMessageType.NORMAL.value).isEmpty())
    }
}
