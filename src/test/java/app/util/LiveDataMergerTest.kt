/*
 * Checks the three ways LiveDataMerger builds one value from several LiveData sources. merge
 * recomputes on any change. attach leaves the value unset while the function returns null. combine
 * uses the given initial flag until the flag source holds a value. Each test observes forever
 * because MediatorLiveData only listens to its sources while it has an active observer.
 */
package app.util

import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveDataMergerTest {

    @Test
    fun mergeRecomputesWhenAnySourceChanges() {
        val a = MutableLiveData(1)
        val b = MutableLiveData(2)
        val sum = MediatorLiveData<Int>()
        LiveDataMerger.merge(sum, a, b) { (a.value ?: 0) + (b.value ?: 0) }
        sum.observeForever { }
        b.value = 5
        // Runs pending main-looper tasks, so any posted update lands before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(6, sum.value)
    }

    @Test
    fun attachKeepsTheValueUntilEveryInputIsThere() {
        val a = MutableLiveData<String>()
        val b = MutableLiveData<String>()
        val joined = MediatorLiveData<String>()
        LiveDataMerger.attach(joined, a, b) { val x = a.value ?: return@attach null; val y = b.value ?: return@attach null; x + y }
        joined.observeForever { }
        a.value = "x"
        assertNull(joined.value)
        b.value = "y"
        assertEquals("xy", joined.value)
    }

    @Test
    fun combineFallsBackToTheInitialFlag() {
        val flag = MutableLiveData<Boolean>()
        val trigger = MutableLiveData<Int>()
        val state = LiveDataMerger.combine(flag, trigger, false)
        state.observeForever { }
        trigger.value = 1
        // trigger fired while flag was still unset, so the initial false is used.
        assertEquals(false, state.value)
        flag.value = true
        assertEquals(true, state.value)
    }
}
