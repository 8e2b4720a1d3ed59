/*
 * Builds calendar provider content URIs. One helper adds the local account name and type to any
 * URI, and can also mark the caller as a sync adapter. The other builds a view URI from a
 * ViewType, start and end ids and an optional search query, adding the start and end ids as path
 * segments.
 */
package app.calendar3

import android.content.ContentUris
import android.net.Uri
import android.provider.CalendarContract
import android.provider.CalendarContract.ACCOUNT_TYPE_LOCAL
import calendar.model.ViewType

object EventUriBuilder {
    fun appendAccountParams(uri: Uri, accountName: String, fromSyncAdapter: Boolean): Uri {
        return uri.buildUpon().apply {
            if (fromSyncAdapter) {
                appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            }
            appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
            appendQueryParameter(
                CalendarContract.Calendars.ACCOUNT_TYPE,
                ACCOUNT_TYPE_LOCAL
            )
        }.build()
    }

    fun buildViewUri(
        accountName: String,
        viewType: ViewType,
        start: Int?,
        end: Int?,
        searchQuery: String?
    ): Uri {
        return when (viewType) {
            // EVENT views get the account name and type query parameters, then start and end as
            // path ids; both must be non-null, or the !! throws.
            ViewType.EVENT -> viewType.baseUri().buildUpon()
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(
                    CalendarContract.Calendars.ACCOUNT_TYPE,
                    ACCOUNT_TYPE_LOCAL
                )
                .apply {
                    if (viewType == ViewType.EVENT) {
                        ContentUris.appendId(this, start!!.toLong())
                        ContentUris.appendId(this, end!!.toLong())
                    }
                }
                .build()
            else -> {
                // Without a search query the plain event range is queried
                if (searchQuery == null || searchQuery.isBlank()) {
                    // Neither non-EVENT branch adds account parameters, and a null or
                    // whitespace-only query swaps the given view type for EVENT.
                    ViewType.EVENT.baseUri().buildUpon()
                        .apply {
                            ContentUris.appendId(this, start!!.toLong())
                            ContentUris.appendId(this, end!!.toLong())
                        }
                        .build()
                } else {
                    // Example: start 100, end 200 and query lunch append 100, 200 and lunch as
                    // path segments to this view type's base URI.
                    viewType.baseUri().buildUpon()
                        .apply {
                            ContentUris.appendId(this, start!!.toLong())
                            ContentUris.appendId(this, end!!.toLong())
                            appendPath(searchQuery)
                        }
                        .build()
                }
            }
        }
    }
}
