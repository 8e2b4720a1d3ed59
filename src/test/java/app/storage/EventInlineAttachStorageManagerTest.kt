/*
 * Checks that EventInlineAttachStorageManager stores inline files under a calendar id folder, then
 * an id folder. deleteByCalendar removes only that calendar's files, and clearDirectory removes
 * the rest.
 */
package app.storage

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventInlineAttachStorageManagerTest {

    private val store = EventInlineAttachStorageManager(RuntimeEnvironment.getApplication())

    @Test
    fun inlineFilesAreKeptPerCalendarAndRemovedWithIt() {
        val saved = store.saveInlineFile(7L, 42L, "hello".byteInputStream())
        val other = store.saveInlineFile(8L, 1L, "x".byteInputStream())

        // The size is the byte count of the saved stream: "hello" is five bytes.
        assertEquals(5L, store.getFileSize(File(saved.absolutePath)))
        assertTrue(saved.absolutePath.contains("/7/42/"))

        store.deleteByCalendar(7L)
        assertFalse(File(saved.absolutePath).exists())
        assertTrue(File(other.absolutePath).exists())

        store.clearDirectory()
        assertFalse(File(other.absolutePath).exists())
        // A file that no longer exists reports size 0 rather than throwing.
        assertEquals(0L, store.getFileSize(File(other.absolutePath)))
    }
}
