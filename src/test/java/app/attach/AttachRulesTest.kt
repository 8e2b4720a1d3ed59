package app.attach

import android.net.Uri
import com.dallanor.aeolos.ui.splash.AppStartTest
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.koin.core.context.stopKoin

/** The rule that keeps executable files out of a mail: by the file's extension, not by any part of its path. */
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
}
