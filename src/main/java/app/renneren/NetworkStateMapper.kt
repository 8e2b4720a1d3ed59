/*
 * Function object passed to switchMap in the view model; it exposes the network-state LiveData of
 * the snippet listing that is current.
 */
package app.renneren

import androidx.lifecycle.LiveData

import com.dallanor.aeolos.model.MpNetworkState
import com.dallanor.aeolos.model.v2.MpListing
import com.dallanor.aeolos.model.v2.eas.MpEasDocumentSnippet

internal object NetworkStateMapper : (MpListing<MpEasDocumentSnippet>) -> LiveData<MpNetworkState>? {
    override fun invoke(listing: MpListing<MpEasDocumentSnippet>) = listing.networkState
}
