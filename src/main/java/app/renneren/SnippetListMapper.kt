/*
 * Function object passed to switchMap in the view model; it exposes the current listing's paged
 * snippet list, which the return type allows to be null.
 */
package app.renneren

import androidx.lifecycle.LiveData

import com.dallanor.aeolos.model.v2.MpListing
import com.dallanor.aeolos.model.v2.eas.MpEasDocumentSnippet

import androidx.paging.PagedList

internal object SnippetListMapper : (MpListing<MpEasDocumentSnippet>) -> LiveData<PagedList<MpEasDocumentSnippet>>? {
    override fun invoke(listing: MpListing<MpEasDocumentSnippet>): LiveData<PagedList<MpEasDocumentSnippet>>? {
        return listing.pagedList
    }
}
