/*
 * Checks how ServerModeManager.loadMode picks a ServerMode from empty files in the application's
 * files directory, each named by a mode's tag. With no such file it gives PRODUCT, and with one
 * file it gives that file's mode. With several files present, the mode found first in loadMode's
 * order wins, which puts PRESET ahead of DEV here.
 */
package app.login2

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Picking the server environment: the choice is kept as an empty marker file named by its mode. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerModeManagerTest {

    private val context: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun withoutAMarkerFileTheModeIsProduct() {
        assertEquals(ServerMode.PRODUCT, ServerModeManager.loadMode(context))
    }

    @Test
    fun aMarkerFileSelectsItsMode() {
        // getFileStreamPath resolves the tag inside the app's private files directory.
        context.getFileStreamPath(ServerMode.TEST.tag).createNewFile()
        assertEquals(ServerMode.TEST, ServerModeManager.loadMode(context))
        // The TEST marker is removed first, so only the DEV marker is present for the next read.
        context.getFileStreamPath(ServerMode.TEST.tag).delete()
        context.getFileStreamPath(ServerMode.DEV.tag).createNewFile()
        assertEquals(ServerMode.DEV, ServerModeManager.loadMode(context))
    }

    @Test
    fun withSeveralMarkersTheFirstModeInOrderWins() {
        context.getFileStreamPath(ServerMode.DEV.tag).createNewFile()
        context.getFileStreamPath(ServerMode.PRESET.tag).createNewFile()
        assertEquals(ServerMode.PRESET, ServerModeManager.loadMode(context))
    }
}
