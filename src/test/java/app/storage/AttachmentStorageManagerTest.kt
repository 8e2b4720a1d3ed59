/*
 * Checks how AttachmentStorageManager picks a file for a downloaded attachment and writes it
 * there. With no directory given, it chooses one itself. A name already on disk gets a number
 * before the extension unless overwriting is allowed. Slash and colon in a name become
 * underscores. saveAttachment writes the stream to the path chooseSavePath returned.
 */
package app.storage

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import android.app.Application
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AttachmentStorageManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun downloadIsWrittenToTheChosenFileAndAnExistingNameGetsANumber() {
        val store = AttachmentStorageManager(context)
        val first = store.chooseSavePath(null, "report.pdf", false)
        val saved = store.saveAttachment(first.filename, "pdf-bytes".byteInputStream())
        assertEquals(first.absolutePath, saved.absolutePath)
        assertEquals("pdf-bytes", File(saved.absolutePath).readText())

        val second = store.chooseSavePath(null, "report.pdf", false)
        assertEquals("report (1).pdf", second.filename)
        // Passing true allows the existing name to be reused, so no number is added.
        assertEquals("report.pdf", store.chooseSavePath(null, "report.pdf", true).filename)
    }

    @Test
    fun givenDirectoryAndUnsafeNamesAreHandled() {
        val dir = File(context.cacheDir, "picked")
        val store = AttachmentStorageManager(context)
        // Slash and colon cannot appear in a file name, so each becomes an underscore; this keeps
        // the file directly in the given directory rather than in a subfolder.
        val path = store.chooseSavePath(dir.absolutePath, "a/b:c.txt", false)
        assertEquals("a_b_c.txt", path.filename)
        assertEquals(File(dir, "a_b_c.txt").absolutePath, path.absolutePath)
        assertTrue(StorageManager.AttachmentSavePath.empty().isEmpty)
    }
}
