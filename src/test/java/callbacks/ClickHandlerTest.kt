/*
 * Checks that a ClickHandler set as a View's click listener forwards each click to its Listener,
 * with the id given at construction and the clicked view.
 */
package callbacks

import android.app.Application
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClickHandlerTest {

    @Test
    fun aClickReachesTheListenerWithTheHandlersIdAndView() {
        val clicks = mutableListOf<Pair<Int, View>>()
        val listener = object : ClickHandler.Listener {
            override fun _internalCallbackOnClick(sourceId: Int, callbackArg: View) {
                clicks += sourceId to callbackArg
            }
        }
        // Robolectric supplies the Application context, so a real View can be built and clicked in
        // a JVM test.
        val view = View(RuntimeEnvironment.getApplication())
        view.setOnClickListener(ClickHandler(listener, 3))
        view.performClick()
        // One click must give exactly one callback. assertSame checks that the very same view
        // instance is passed, not just an equal one.
        assertEquals(1, clicks.size)
        assertEquals(3, clicks[0].first)
        assertSame(view, clicks[0].second)
    }
}
