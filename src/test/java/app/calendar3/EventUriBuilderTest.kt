/*
 * Checks the layout of instance query URIs from EventUriBuilder.buildViewUri. The path is
 * instances, a by-day kind, the start and end day numbers and, for a search, the search text last.
 * The account name and the local account type go in as query parameters. A search whose text is
 * blank falls back to the plain day-range path. appendAccountParams adds the
 * caller-is-sync-adapter parameter only when its flag is true, and adds the account name either
 * way.
 */
package app.calendar3

import android.provider.CalendarContract
import calendar.model.ViewType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The instance URIs the calendar screens query, and the account parameters of writes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventUriBuilderTest {

    @Test
    fun dayRangeOfTheAccount() {
        // The two day numbers are passed through unchanged as the last two path segments.
        val uri = EventUriBuilder.buildViewUri("kim@example.com", ViewType.EVENT, 2460311, 2460341, null)

        assertEquals(listOf("instances", "whenbyday", "2460311", "2460341"), uri.pathSegments)
        assertEquals("kim@example.com", uri.getQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME))
        // The account type is the platform's local type, even though an email address is given as
        // the account name.
        assertEquals(CalendarContract.ACCOUNT_TYPE_LOCAL, uri.getQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE))
    }

    @Test
    fun searchPutsTheTextAfterTheDays() {
        val uri = EventUriBuilder.buildViewUri("kim@example.com", ViewType.SEARCH, 1, 2, "lunch")

        assertEquals(listOf("instances", "searchbyday", "1", "2", "lunch"), uri.pathSegments)
    }

    @Test
    fun aBlankSearchListsTheDayRange() {
        val uri = EventUriBuilder.buildViewUri("kim@example.com", ViewType.SEARCH, 1, 2, " ")

        assertEquals(listOf("instances", "whenbyday", "1", "2"), uri.pathSegments)
    }

    @Test
    fun syncAdapterFlagOnlyWhenAsked() {
        val asAdapter = EventUriBuilder.appendAccountParams(CalendarContract.Events.CONTENT_URI, "kim@example.com", true)
        val asUser = EventUriBuilder.appendAccountParams(CalendarContract.Events.CONTENT_URI, "kim@example.com", false)

        assertEquals("true", asAdapter.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER))
        // Without the flag the parameter is absent, not set to false.
        assertNull(asUser.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER))
        assertEquals("kim@example.com", asUser.getQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME))
    }
}
