package app.attach

import android.net.Uri
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.common.enums.BoardAccessType
import app.common.enums.ComposeMode
import app.ui.base.DialogHelper
import com.dallanor.aeolos.model.MpNetworkState
import com.dallanor.aeolos.model.v2.MpFileDownloading
import com.dallanor.aeolos.ui.splash.AppStartTest
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.app
import com.dallanor.aeolos.ui.splash.JobsTestKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.stopKoin
import java.io.File

/**
 * The rule that keeps executable files out of a mail: by the file's extension, not by any part of its path. And the
 * attachment rows: a row shows the download of the file it is bound to.
 */
@RunWith(RobolectricTestRunner::class)
class AttachRulesTest {
    /** The test's application starts Koin; the next test's starts it again. */
    @After fun endApp() = AppStartTest.stopApp()

    @Test
    fun executablesAreBlockedByTheirExtensionOnly() {
        val cached = Uri.parse("content://com.dallanor.aeolos2.fileprovider/temp/Android/data/com.dallanor.aeolos2/cache/temp/minutes.txt")
        assertFalse(AttachUtils.hasBlockedExtension(listOf(cached)))
        assertFalse(AttachUtils.hasBlockedExtension(listOf(Uri.parse("file:///docs/comment.txt"))))
        assertTrue(AttachUtils.hasBlockedExtension(listOf(cached, Uri.parse("file:///downloads/Setup.EXE"))))
        assertTrue(AttachUtils.hasBlockedExtension(listOf(Uri.parse("file:///scripts/start.cmd"))))
        assertFalse(AttachUtils.hasBlockedExtension(null))
    }

    @Test
    fun twoPickedFilesOfOneNameKeepTheirOwnContents() {
        // Two documents picked together from different folders, both called notes.txt by their provider.
        Robolectric.setupContentProvider(JobsTestKit.PickedFiles::class.java, "picker.test")
        val first = Uri.parse("content://picker.test/home/notes.txt")
        val second = Uri.parse("content://picker.test/work/notes.txt")
        shadowOf(app.contentResolver).registerInputStreamSupplier(first) { "Buy milk.\n".byteInputStream() }
        shadowOf(app.contentResolver).registerInputStreamSupplier(second) { "Call the bank.\n".byteInputStream() }
        val paths = AttachUtils.copyUrisToCache(app, listOf(first, second))
        assertEquals(listOf("notes.txt", "notes.txt"), paths.map { File(it).name })
        assertEquals(listOf("Buy milk.\n", "Call the bank.\n"), paths.map { File(it).readText() })
    }

    @Test
    fun aRowScrolledOnToAnotherFileNoLongerShowsTheFirstFilesDownload() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val progress = MutableLiveData<Int>()
        fun file(name: String, downloading: MpFileDownloading?) =
            AttachSnaps(1L, name, "1 KB", 1024L, "text/plain", null, Uri.EMPTY, ComposeMode.BASIC, fileDownloading = downloading)
        val adapter = AttachSnapAdapter(listOf(file("big.zip", MpFileDownloading(progress, MutableLiveData<MpNetworkState>())), file("notes.txt", null)),
            BoardAccessType.VIEWING, DialogHelper(), activity.supportFragmentManager)
        val row = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(row, 0)
        // The list recycles the row for the second file while the first one's download goes on.
        adapter.onBindViewHolder(row, 1)
        progress.value = 40
        assertEquals(0, row.binding.firstProgressBar.progress)
        assertFalse(row.binding.firstProgressBar.visibility == android.view.View.VISIBLE)
    }
}
