/*
 * Builds a remote executor that loads one message's content for an account. The account lookup
 * sits inside a parameter lambda, so the database read and the MailApiException for a missing
 * account happen when MessageFetcher invokes the lambda, not when queryMessageContent is called.
 */
package app.mail.message

import api.DataApiFactory
import app.data.ResultProvider
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.mail.MessageDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import mail.content.ContentLoader

class MessageContentQuery<T>(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory
) {
    companion object ContentQueryCompanion {

    }

    private fun createContentProvider(accountId: Long, contentLoader: ContentLoader<T>): () -> ContentParam<T> {
        return {
            val account = database.accountStoreDao.getContact(accountId)
                ?: throw MailApiException(50000004)
            ContentParam(account, contentLoader)
        }
    }

    fun queryMessageContent(accountId: Long, contentLoader: ContentLoader<T>): ResultProvider<MpResource<MessageDto>> {
        LogWriter.verbose("MpMessageContentQuery", accountId, "getMessageContent")
        val paramProvider = createContentProvider(accountId, contentLoader)
        val fetcher = MessageFetcher(apiHelper, paramProvider)
        return RemoteExecutor(fetcher)
    }

    /**
     * Carries the account found by the provider lambda, together with the caller's loader, to
     * MessageFetcher.
     */
    data class ContentParam<T>(val account: MpAccount, val contentLoader: ContentLoader<T>)
}
