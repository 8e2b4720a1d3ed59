/*
 * Contract for one account-loading step: it exposes an order number and a load that returns a
 * LoadResult or throws MailApiException.
 */
package app.login5

import app.task.MailApiException
import com.dallanor.aeolos.model.MpLoggedParam
import com.dallanor.aeolos.model.MpProgressObserver

interface AccountLoader {
    val order: Int

    @Throws(MailApiException::class)
    fun load(verified: MpLoggedParam, extra: ExtraLoginParam? = null, progress: MpProgressObserver? = null): LoadResult
}
