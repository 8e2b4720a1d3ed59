package app.secure

import android.app.Application
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The database key: made once when asked for, then loaded unchanged by every later open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DbPassPhraseHandlerTest {

    @Test
    fun keyIsMadeOnceAndLoadedAfterwards() {
        val app = RuntimeEnvironment.getApplication()
        // Opening without leave to generate finds no key (the database then opens plain).
        assertNull(DbPassPhraseHandler(app).loadOrCreatePassPhrase(false))

        val made = DbPassPhraseHandler(app).loadOrCreatePassPhrase(true)!!
        assertEquals(32, made.size)

        // A later open, even without leave to generate, reads the same stored key back.
        assertArrayEquals(made, DbPassPhraseHandler(app).loadOrCreatePassPhrase(false))
        assertArrayEquals(made, DbPassPhraseHandler(app).loadOrCreatePassPhrase(true))
    }
}
