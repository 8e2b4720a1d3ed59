package com.dallanor.aeolos.model

import androidx.lifecycle.LiveData

/**
 * Email Snippet 목록을 구성하기 위해 필요한 모든 정보를 가지는 Class
 */
class MpEmailSnippetFetch<T>(
    val data: LiveData<T>? = null,
    val networkState: LiveData<MpNetworkState>? = null,
    val refreshCallback: (() -> Unit)? = null,
    private val cancelCallback: (() -> Unit)? = null,
    val messageIdCache: MpMessageIdCache? = null
)
