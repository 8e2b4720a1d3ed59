/*
 * Handles delayed requests with the inherited delayMillis set to 5,000. It accepts only
 * CONTACT_UPSYNC commands. For each request it enqueues a dirty-contact sync job for that
 * request's account, and it logs before and after each request through the overridden hooks.
 */
package contact.sync2

import android.content.Context
import app.log.LogWriter
import app.sync.DelayedRequestHandler
import app.sync.SyncCommand
import app.sync.SyncRequestEvent
import contact.sync.ContactDirtySyncWorkManager

class ContactDelayedSyncRequester(private val context: Context) : DelayedRequestHandler() {

    companion object {
        private const val TAG = "ContactDelayedSyncRequester"
    }

    init {
        delayMillis = 5_000
    }

    override fun onTaskFinished(request: SyncRequestEvent) {
        LogWriter.debug(TAG, request.accountId, "after process request: %s", request.command)
    }

    override fun isValidCommand(cmd: SyncCommand): Boolean = SyncCommand.CONTACT_UPSYNC === cmd

    override fun performSync(request: SyncRequestEvent) {
        LogWriter.debug(TAG, request.accountId, "process request: %s", request.command)
        ContactDirtySyncWorkManager(context, request.accountId).enqueue()
    }

    override fun describeHandler(): String = TAG
}
