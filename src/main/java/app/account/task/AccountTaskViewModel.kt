/*
 * Runs account tasks such as removing an account, wiping data or cleanup off the main thread and
 * publishes each outcome. execute hands a RestartParam to a single-thread executor, so tasks run
 * one at a time in submission order. runParam picks a helper by mode, blocks on the repository
 * calls, and posts the param paired with a success flag to result. Because the value is posted,
 * observers receive it later on the main thread, and several quick posts may reach them only as
 * the latest one. onCleared shuts the executor down, so tasks already queued still finish but new
 * submissions are rejected.
 */
package app.account.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import jalvino.AccountRepository

class AccountTaskViewModel(private val repository: AccountRepository) : BaseViewModel<Any>() {

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private val mutableResult = MutableLiveData<Pair<RestartParam, Boolean>>()

    /**
     * Read-only view of mutableResult for observers.
     */
    val result: LiveData<Pair<RestartParam, Boolean>> = mutableResult


    /**
     * Logout runs only after the removal succeeds, and its result is ignored, so the returned flag
     * reflects the removal alone.
     */
    private fun removeMailboxEntry(accountId: Long, emailAddress: String): Boolean {
        val removeResult = repository.removeAccount(accountId).execute()

        if (removeResult.isSuccess) {
            repository.remoteSource.logout(accountId, emailAddress).execute()
        }

        return removeResult.isSuccess
    }

    private fun succeed(): Boolean {
        return true
    }

    /**
     * Same steps as removeMailboxEntry; only mode 3 reaches it.
     */
    private fun removeAccountEntry(accountId: Long, emailAddress: String): Boolean {
        val removeResult = repository.removeAccount(accountId).execute()

        if (removeResult.isSuccess) {
            repository.remoteSource.logout(accountId, emailAddress).execute()
        }

        return removeResult.isSuccess
    }

    /**
     * The cache clear has no result to check, so success comes only from the encrypt executor.
     */
    private fun runCleanup(): Boolean {
        repository.provider.clearChipCache()
        return repository.createEncryptExecutor().execute().isSuccess
    }

    /**
     * permanently goes straight to wipeData; logout follows only a successful wipe and does not
     * affect the return value.
     */
    private fun purgeEntry(accountId: Long, emailAddress: String, permanently: Boolean): Boolean {
        val wipeResult = repository.wipeData(permanently).execute()

        if (wipeResult.isSuccess) {
            repository.remoteSource.logout(accountId, emailAddress).execute()
        }

        return wipeResult.isSuccess
    }

    // Runs the task selected by the param's mode and publishes the outcome.
    private fun runParam(param: RestartParam, viewModel: AccountTaskViewModel) {
        // Modes 1 and 5 share one helper, and mode 0 and any unlisted mode report success without
        // doing work. Modes 1, 2, 3 and 5 need data1 to parse as a Long, otherwise toLong throws
        // inside the submitted task and nothing is posted.
        val succeeded = when (param.mode) {
            0 -> viewModel.succeed()
            1 -> viewModel.removeMailboxEntry(param.data1.toLong(), param.data2)
            // toBoolean gives true only for "true" in any letter case, so "yes" or "1" gives
            // false.
            2 -> viewModel.purgeEntry(
                param.data1.toLong(),
                param.data2,
                param.data3.toBoolean()
            )

            3 -> viewModel.removeAccountEntry(param.data1.toLong(), param.data2)
            4 -> viewModel.runCleanup()
            5 -> viewModel.removeMailboxEntry(param.data1.toLong(), param.data2)
            else -> viewModel.succeed()
        }

        mutableResult.postValue(Pair(param, succeeded))
    }

    fun execute(param: RestartParam) {
        executor.submit { runParam(param, this) }
    }

    override fun onCleared() {
        super.onCleared()
        executor.shutdown()
    }
}
