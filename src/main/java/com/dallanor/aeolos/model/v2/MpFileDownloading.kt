/*
 * Bundles observable download progress and network state with an optional save path and an
 * optional cancel callback.
 */
package com.dallanor.aeolos.model.v2

import androidx.lifecycle.LiveData
import com.dallanor.aeolos.model.MpNetworkState

data class MpFileDownloading(
    val progress: LiveData<Int>,
    val networkState: LiveData<MpNetworkState>,
    val savePath: LiveData<String>? = null,
    val cancel: (() -> Unit)? = null
)
