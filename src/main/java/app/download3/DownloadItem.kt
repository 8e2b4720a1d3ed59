package app.download3

import com.dallanor.aeolos.model.MpAccount

/**
 * What a [DownloadSource] resolves in prepare(): the account whose API the download call uses.
 */
data class DownloadItem(val account: MpAccount)
