/*
 * Runs a mailbox action for an account and returns its result as LiveData. performAction picks the
 * action from the param's type: EMPTY builds a MailboxEmptyAction, and every other type gets an
 * UnimplementedMailboxAction. LocalExecutor wraps the chosen action, and executeAsLiveData runs it
 * on the serial executor.
 */
package mailbox

import android.content.Context
import androidx.lifecycle.LiveData
import api.DataApiFactory
import app.data.executeAsLiveData
import app.executor.LocalExecutor
import app.mailbox2.MailboxEmptyAction
import app.mailbox2.UnimplementedMailboxAction
import app.task.AppExecutors
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.mail.MpMailboxActionParam

internal class MailboxActionRepository(
        context: Context,
        private val executors: AppExecutors,
        private val database: MpDatabase,
        private val mailboxFetch: MailboxSyncTask,
        apiHelper: DataApiFactory
) {

    private val mailboxHelper = MailboxQuery(database, apiHelper)

    /**
     * Returns a lambda, so the account lookup happens only when the action invokes it, not when
     * performAction is called; an unknown account id throws MailApiException.
     */
    private fun loadAccount(accountId: Long): () -> Param = {
        val account = database.accountStoreDao.getContact(accountId) ?: throw MailApiException(50000004)
        Param(account)
    }

    fun performAction(accountId: Long, actionParam: MpMailboxActionParam): LiveData<MpResource<Boolean>> {
        val action = when (actionParam.action) {

            MpMailboxActionParam.Action.EMPTY -> MailboxEmptyAction(database, mailboxHelper, mailboxFetch, loadAccount(accountId), actionParam)

            else -> UnimplementedMailboxAction()
        }

        val executor = LocalExecutor(action)

        return executor.executeAsLiveData(executors.serialExecutor)
    }

    internal data class Param(val account: MpAccount)
}
