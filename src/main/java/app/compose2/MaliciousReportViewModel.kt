/*
 * Sends a report of malicious messages through the account repository and republishes its LiveData
 * through result. The sheet observes result and starts each report with reportMessages.
 */
package app.compose2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.prefs.GeneralPreferences
import app.ui.base.BaseViewModel
import com.dallanor.aeolos.model.MpMessageReportMaliciousResult
import com.dallanor.aeolos.model.MpResource
import jalvino.AccountRepository

class MaliciousReportViewModel(
        appPrefs: GeneralPreferences,
        private val repository: AccountRepository
) : BaseViewModel<Any>() {

    /**
     * The account id is read once when the view model is built, and every report uses that value.
     */
    private val accountId = appPrefs.accountId

    /**
     * A mediator lets the source change between calls while observers stay attached to one result.
     */
    private var mutableResult = MediatorLiveData<MpResource<MpMessageReportMaliciousResult>>()
    val result: LiveData<MpResource<MpMessageReportMaliciousResult>> = mutableResult

    private var currentSource: LiveData<MpResource<MpMessageReportMaliciousResult>>? = null

    fun reportMessages(targetArray: List<Long>, description: String) {
        val data = repository.handler.reportMaliciousMessages(accountId, targetArray, description)
        // Every call replaces the previous source, and each of its emissions replaces result.
        currentSource?.let { mutableResult.removeSource(it) }
        currentSource = data
        mutableResult.addSource(data) {
            mutableResult.value = it
        }
    }
}
