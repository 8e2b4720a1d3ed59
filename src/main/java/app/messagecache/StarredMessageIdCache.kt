/*
 * Supplies the base window cache's queries from the mailbox DAO for one folder row id. findNextId
 * gives the count that places add(), countUnread sets totalCount, and findIdsByOffset loads each
 * window page. Each call runs through TaskExecutor.runWithTimeout, limited to five seconds.
 */
package app.messagecache

import app.contacts5.MailboxMessageDao
import app.log.LogWriter
import app.support2.TaskExecutor
import java.util.concurrent.TimeUnit

class StarredMessageIdCache(dao: MailboxMessageDao, folderRowId: Long): AbstractMessageIdCache(dao, folderRowId) {
    override fun getLatestCount(messageId: Long): Long {
        LogWriter.verbose(TAG, -1L, "getLatestCount(messageId=%d)", messageId)
        // A null result becomes 0, so add() loads nothing and leaves the window empty.
        return TaskExecutor.runWithTimeout({ getSnippetDao().findNextId(getFolderRowId(), messageId) }, 5L, TimeUnit.SECONDS) ?: 0
    }

    override fun getTotalCount(): Long {
        LogWriter.verbose(TAG, -1L, "totalCount")
        return TaskExecutor.runWithTimeout({ getSnippetDao().countUnread(getFolderRowId()) }, 5L, TimeUnit.SECONDS) ?: 0
    }

    override fun loadMessageIds(offset: Int, limit: Int): List<Long> {
        LogWriter.verbose(TAG, -1L, "loadAround(offset=%d, limit=%d)", offset, limit)
        // A null result becomes an empty list, so lookups in that window return -1.
        return TaskExecutor.runWithTimeout({ getSnippetDao().findIdsByOffset(getFolderRowId(), offset, limit) }, 5L, TimeUnit.SECONDS) ?: emptyList()
    }

    companion object {
        private const val TAG: String = "StarredMsgIdCache"
    }
}
