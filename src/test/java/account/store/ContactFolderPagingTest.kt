/*
 * Checks the paged folder search of the contact folder store against an in-memory Room database.
 * Each test inserts folders for accounts 1 and 2, builds a data source for one account and the
 * personal type, and reads it with countItems and loadRange. It checks the order, the parent
 * names, and that other accounts' folders stay out.
 */
package account.store

import android.app.Application
import androidx.room.Room
import androidx.room.paging.LimitOffsetDataSource
import app.contacts5.StoreTestDatabase
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import converter.ContactTypeConverter
import entity.ContactFolderEntity
import entity.ContactFolderSnippetImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The folder picker's paged list: roots first, then sort base and name, one page at a time. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactFolderPagingTest {

    private lateinit var db: StoreTestDatabase
    private lateinit var folders: ContactFolderDaoImpl
    /**
     * The personal folder type in its stored integer form, which is the filter passed to every
     * search.
     */
    private val personal = ContactTypeConverter.fromContactType(MpContactFolderType.PERSONAL)

    @Before
    fun setUp() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), StoreTestDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        // Accounts 1 and 2 are written in plain SQL before any folder is stored.
        db.openHelper.writableDatabase.execSQL("INSERT INTO accounts (id, capability) VALUES (1, 0), (2, 0)")
        folders = ContactFolderDaoImpl(db)
    }

    @After
    fun tearDown() = db.close()

    private fun folder(account: Long, folderId: Long, parent: Long, name: String, sortBase: Int = 400) =
        ContactFolderEntity(accountId = account, folderId = folderId, parentId = parent, displayName = name, sortBase = sortBase)

    /**
     * Each call makes a new data source from the factory, and the cast exposes countItems and
     * loadRange.
     */
    private fun page(accountId: Long): LimitOffsetDataSource<ContactFolderSnippetImpl> =
        folders.getFolderSearchPaging(accountId, intArrayOf(personal)).create() as LimitOffsetDataSource<ContactFolderSnippetImpl>

    @Test
    fun pagesRootsFirstThenBySortBaseAndName() {
        folders.insertFolders(listOf(
            folder(1, 10, 0, "Root"),
            folder(1, 11, 10, "Beta"),
            folder(1, 12, 10, "Alpha"),
            folder(1, 13, 10, "Zulu", sortBase = 100),
            folder(2, 20, 0, "Other account"),
        ))

        val source = page(1)

        // The count is four, not five, because the folder of account 2 is left out.
        assertEquals(4, source.countItems())
        assertEquals(listOf("Root"), source.loadRange(0, 1).map { it.displayName })
        val second = source.loadRange(1, 2)
        // Zulu (sortBase 100) comes before Alpha and Beta (400), which are then ordered by name.
        assertEquals(listOf("Zulu", "Alpha"), second.map { it.displayName })
        assertTrue(second.all { it.parentDisplayName == "Root" && !it.root })
        // Asking for 2 rows from offset 3 returns the one row left.
        assertEquals(listOf("Beta"), source.loadRange(3, 2).map { it.displayName })
    }

    @Test
    fun twoRootsAreListedOnceEachUnderTheirOwnName() {
        folders.insertFolders(listOf(
            folder(1, 10, 0, "Mine"),
            folder(1, 20, 0, "Shared"),
            folder(1, 21, 20, "Team"),
        ))

        val rows = page(1).loadRange(0, 20)

        assertEquals(listOf("Mine", "Shared", "Team"), rows.map { it.displayName })
        // A root carries its own name as its parent name, and Team carries Shared.
        assertEquals(listOf("Mine", "Shared", "Shared"), rows.map { it.parentDisplayName })
    }

    @Test
    fun emptyAccountHasNoPages() {
        assertEquals(0, page(1).countItems())
        assertTrue(page(1).loadRange(0, 20).isEmpty())
    }
}
