/*
 * Groups what a paged list screen observes: a paged list, total count, network state and a refresh
 * callback, each of which may be null.
 */
package com.dallanor.aeolos.model.v2

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.dallanor.aeolos.model.MpNetworkState

data class MpListing<T>(
    val pagedList: LiveData<PagedList<T>>?,
    val totalCount: LiveData<Long>?,
    val networkState: LiveData<MpNetworkState>?,
    val refresh: (() -> Unit)?,
    )
