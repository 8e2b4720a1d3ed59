/*
 * Checks the LongPreference, StringPreference, BooleanPreference and StringListPreference
 * delegates against one SharedPreferences file that setUp empties before each test. Holder
 * declares one property per delegate. Values written through one Holder are read back by a second
 * Holder on the same file, showing each value lives in the preferences under its key rather than
 * in the delegate. A stored list that is not JSON reads as an empty list, not as the default.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The property delegates the preference stores are built from. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PreferenceDelegatesTest {

    private lateinit var prefs: SharedPreferences

    /**
     * inner, so its delegates can use prefs, which is set only in setUp; a Holder must not be
     * created before setUp runs.
     */
    private inner class Holder {
        var count by LongPreference(prefs, "count", 7L, true)
        var name by StringPreference(prefs, "name", "none", true)
        var enabled by BooleanPreference(prefs, "enabled", true, true)
        var ids by StringListPreference(prefs, "ids", listOf("-10"), true)
    }

    @Before
    fun setUp() {
        val context: Context = RuntimeEnvironment.getApplication()
        prefs = context.getSharedPreferences("delegates-test", Context.MODE_PRIVATE)
        // commit rather than apply, so the clearing is written before any test reads.
        prefs.edit().clear().commit()
    }

    @Test
    fun missingKeysReadAsTheDefaults() {
        val holder = Holder()
        assertEquals(7L, holder.count)
        assertEquals("none", holder.name)
        assertEquals(true, holder.enabled)
        assertEquals(listOf("-10"), holder.ids)
    }

    @Test
    fun writesAreStoredUnderTheKeyAndReadBack() {
        val holder = Holder()
        holder.count = 42L
        holder.name = "alice"
        holder.enabled = false
        holder.ids = listOf("540", "-10")

        val other = Holder()
        assertEquals(42L, other.count)
        assertEquals("alice", other.name)
        assertEquals(false, other.enabled)
        assertEquals(listOf("540", "-10"), other.ids)
        // Read with a different default, so 42 can only come from the stored value.
        assertEquals(42L, prefs.getLong("count", 0L))
    }

    @Test
    fun aListThatIsNotJsonReadsAsEmpty() {
        prefs.edit().putString("ids", "not json").commit()
        assertEquals(emptyList<String>(), Holder().ids)
    }
}
