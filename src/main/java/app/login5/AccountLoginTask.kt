/*
 * Runs an account login or restore as a chain of AccountLoader steps on a background thread and
 * reports the outcome through LiveData. Callers register loaders with addOperation and may set an
 * ExtraLoginParam, then call start, which hands runLogin to a one-thread executor and returns the
 * LiveData at once. runLogin removes leftover accounts for ADD, then calls each loader's load in
 * registration order with the same extra object, so loaders can pass values to later ones through
 * it. It posts success with the first loader's account id; any exception ends the run, triggers
 * action-specific account cleanup, and posts an error with a numeric code.
 */
package app.login5

import account.manage.AccountRemover
import account.store.ContactDao
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.log.LogWriter
import app.support2.CrashLogger
import app.task.MailApiException
import app.task.MailIoException
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpAccountRestoreParam
import com.dallanor.aeolos.model.MpProgressObserver
import com.dallanor.aeolos.model.MpResource
import contact.sync.ContactAutoUpdateWorkManager
import java.util.concurrent.Executors

/**
 * A login task pipeline runner.
 *
 * This executes registered [AccountLoader]s in sequential order.
 * After completed with result, provides the loaded data to [liveData].
 */
class AccountLoginTask(
    private val context: Context,
    private val dao: ContactDao,
    private val param: MpAccountRestoreParam,
    private val remover: AccountRemover,
    private val progress: MpProgressObserver?
) {

    companion object {
        private const val TAG = "AccountLogin"
    }

    /**
     * Loaders in registration order; each one's order value is its share of progress steps, and an
     * empty list makes runLogin fail.
     */
    private val operations = ArrayList<AccountLoader>()

    private val liveData = MutableLiveData<MpResource<MpAccount>>()

    /**
     * One object shared by every loader in a run: AccountUpdateOperation writes the refreshed
     * token into it and ContactsRebuildOperation reads it back, so the updater has to be
     * registered before the rebuilder.
     */
    private var extraParam: ExtraLoginParam? = null

    /**
     * Runs on the executor thread, so results go out with postValue. Only a loop that finishes
     * every loader reaches the success post.
     */
    private fun runLogin() {

        val startedAt = System.currentTimeMillis()

        val loadResults = ArrayList<LoadResult>()
        try {

            liveData.postValue(MpResource.loading(-1L, null))

            // for progress
            progress?.run {

                // two fixed steps plus the step count of each operation
                var count = 1 + 1
                val iterator = operations.iterator()
                while (iterator.hasNext()) {
                    val op = iterator.next()
                    // Example: with AccountUpdateOperation and ContactsRebuildOperation, each
                    // reporting order 1, count is 2 + 1 + 1 = 4, covering the advance just below,
                    // one advance inside each loader and the final complete.
                    count += op.order
                }

                start(count)
                markStarted()

                LogWriter.verbose(
                    TAG, -1L, "progress job count: $count"
                )
            }
            progress?.advance()

            // before start, remove leftover temporary accounts.
            removeTemporaryAccounts(param)

            // check operations.
            if (operations.isEmpty()) {
                // Thrown inside the try, so it takes the same catch path as loader failures and
                // reaches observers as an error with this code and account id -1.
                throw MailApiException(
                    50000003,
                    "none task to execute"
                )
            }

            // RUN!

            val iterator = operations.iterator()

            // A loader that throws stops the loop before its result is added, so loadResults holds
            // only the steps that finished.
            while (iterator.hasNext()) {

                val op = iterator.next()

                // this will throw exception if occurred error.
                val loadResult = op.load(param.loggedParam, extraParam, progress)

                // used for error detection.
                loadResults.add(loadResult)
            }
            // --------------------------------------------

            val finishedAt = System.currentTimeMillis()

            // we could safely access index.

            val contact = dao.getContact(loadResults[0].accountId)
            val account = contact as MpAccount

            // Index 0 exists here because the empty check above threw otherwise and each load
            // returned a result or threw; the first loader's id is the one reported.
            liveData.postValue(MpResource.success(loadResults[0].accountId, account))
            progress?.complete() // login-done

            // Only a newly added account enqueues the contact auto-update work; other actions skip
            // it.
            if (param.action == MpAccountRestoreParam.Action.ADD) {
                ContactAutoUpdateWorkManager(context).enqueue()
            }

            LogWriter.info(
                TAG, -1L,
                "account [${param.action}] success. elapsed: ${finishedAt - startedAt} ms"
            )

        } catch (exception: Exception) {

            val finishedAt = System.currentTimeMillis()

            LogWriter.info(
                TAG, -1L,
                "account [${param.action}] failure. elapsed: ${finishedAt - startedAt} ms"
            )

            // workaround: infinity login
            // --------------------------------------------
            removeTemporaryAccountsOnError(param, exception)
            // --------------------------------------------

            val accountId = if (loadResults.isNotEmpty()) {
                // Id from the first loader if it finished before the failure, otherwise -1.
                loadResults[0].accountId
            } else -1L

            // Both app exception types carry their own code; any other exception is reported as
            // code 1.
            val errorCode = if (exception is MailApiException) {
                exception.code
            } else if (exception is MailIoException) {
                exception.code
            } else 1

            liveData.postValue(
                MpResource.error(
                    accountId,
                    errorCode,
                    exception.message,
                    null
                )
            )

            progress?.error(errorCode, exception.message)

            // exception report
            LogWriter.errorWithThrowable(
                TAG, -1L,
                "unexpected login failure exception", exception
            )
            CrashLogger.recordException(exception)

        } finally {
            loadResults.clear()
        }
    }

    /**
     * Clears partial state after a failure, chosen by action and code. For ADD with 50000027,
     * which AccountSaveOperation throws when the email is already stored, or 50000202, it removes
     * the account stored under the login username, skipping an empty username. For UPDATE_ALL with
     * 50000004, thrown when the account row is missing, it removes every stored account. Any other
     * exception, including MailIoException, leaves storage as it is.
     */
    private fun removeTemporaryAccountsOnError(param: MpAccountRestoreParam, exception: Exception) {

        if (param.action == MpAccountRestoreParam.Action.ADD) {

            if (exception is MailApiException) {
                val errorCode = exception.code
                if (errorCode == 50000027 ||
                    errorCode == 50000202
                ) {

                    // if the username is empty, ignore.
                    val saveUsername = param.loggedParam.username
                    val isNotEmpty = (saveUsername.length > 0)
                    if (isNotEmpty) {
                        LogWriter.warning(TAG, -1L, "user: $saveUsername")
                        val saved = dao.findByEmail(param.loggedParam.username)
                        if (saved != null) {
                            remover.removeAccount(saved)
                            LogWriter.info(
                                TAG, -1L,
                                "remove temporary account: ${param.loggedParam.username}"
                            )
                        }
                    }
                }
            }

        } else if (param.action == MpAccountRestoreParam.Action.UPDATE_ALL) {

            if (exception is MailApiException) {
                val errorCode = exception.code
                if (errorCode == 50000004) {

                    // Remove every stored account, so the login doesn't loop
                    LogWriter.warning(TAG, -1L, "user: ${param.loggedParam.username}")

                    val contacts = dao.getAllContacts()
                    if (contacts.isNotEmpty()) {
                        for (contact in contacts) {
                            remover.removeAccount(contact)
                            LogWriter.info(
                                TAG, -1L,
                                "workaround fix #2 [infinity login]: temporary account removed: [%s, %s]",
                                contact.emailAddress, contact.mailResourceUrl
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * For ADD, every stored account is removed before any loader runs, so the duplicate-email
     * check in AccountSaveOperation starts from an empty store; other actions keep their accounts.
     */
    private fun removeTemporaryAccounts(param: MpAccountRestoreParam) {

        if (param.action == MpAccountRestoreParam.Action.ADD) {

            // Remove the stored accounts, so a stale one doesn't loop the login

            val contacts = dao.getAllContacts()
            if (contacts.isNotEmpty()) {
                for (contact in contacts) {
                    remover.removeAccount(contact)
                    LogWriter.info(
                        TAG, -1L,
                        "workaround fix [infinity login]: temporary account removed: [%s, %s]",
                        contact.emailAddress, contact.mailResourceUrl
                    )
                }
            }
        }
    }


    // =================================================================================================
    // API
    // =================================================================================================


    fun addOperation(op: AccountLoader) {
        operations.add(op)
    }

    /**
     * Each call creates a new single-thread executor; shutdown lets the submitted runLogin finish
     * before the thread is released. Operations and the extra parameter are read on that thread,
     * so set them before calling this.
     */
    fun start(): LiveData<MpResource<MpAccount>> {
        Executors.newSingleThreadExecutor().let {
            it.submit { runLogin() }
            it.shutdown()
        }
        return liveData
    }

    fun setExtraParam(extra: ExtraLoginParam?) {
        extraParam = extra
    }
}
