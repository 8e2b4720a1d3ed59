/*
 * Checks the account store on a fresh in-memory Room database for each test, run under
 * Robolectric. It covers lookups by id and address, the newest-first listing, and that deleting an
 * account also empties its calendar folders and reports how many rows went.
 */
package account.store

import android.app.Application
import androidx.room.Room
import app.contacts5.CalendarFolderStore
import app.contacts5.StoreTestDatabase
import app.mail.model.MailAccount
import entity.CalendarFolderEntity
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

/** Accounts signed in on the device; removing one removes what it owns. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountStoreTest {

    private lateinit var db: StoreTestDatabase
    private lateinit var accounts: ContactDao

    @Before
    fun setUp() {
        // allowMainThreadQueries lets the test query on its own thread, since Room otherwise
        // refuses queries on the main thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), StoreTestDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        accounts = AccountDaoImpl(db)
    }

    @After
    fun tearDown() = db.close()

    /**
     * The accounts differ only in email, while the name and resource URL are fixed.
     */
    private fun account(email: String) = MailAccount().apply {
        emailAddress = email
        name = "User"
        mailResourceUrl = "https://mail.example/"
    }

    @Test
    fun accountsAreFoundByIdAndEmailUnderEveryLookupName() {
        // insertContact returns the new row id, which every lookup below uses.
        val id = accounts.insertContact(account("a@x.example"))
        accounts.insertContact(account("b@x.example"))

        assertEquals("a@x.example", accounts.getContact(id)!!.emailAddress)
        assertEquals(id, accounts.findById(id)!!.id)
        assertEquals(id, accounts.findAccount(id)!!.id)
        assertEquals(id, accounts.findByUsername("a@x.example")!!.id)
        // An unknown address gives null, not an exception.
        assertNull(accounts.findByEmail("nobody@x.example"))
        // Newest first.
        assertEquals(listOf("b@x.example", "a@x.example"), accounts.getAll().map { it.emailAddress })
    }

    @Test
    fun removingAnAccountRemovesItsCalendarFolders() {
        val id = accounts.insertContact(account("a@x.example"))
        val calendars = CalendarFolderStore(db)
        calendars.insert(CalendarFolderEntity(accountId = id, calId = 11, displayName = "Mine"))

        // deleteById reports the rows removed: 1 now, and 0 on the repeat below.
        assertEquals(1, accounts.deleteById(id))
        assertNull(accounts.getContact(id))
        // The folder stored under the account is removed along with it.
        assertTrue(calendars.findByAccount(id).isEmpty())
        assertEquals(0, accounts.deleteById(id))
    }
}
