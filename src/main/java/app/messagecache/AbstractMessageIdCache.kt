/*
 * Keeps a sliding window of up to cacheSize message ids in memory so that callers can read an id
 * by its absolute position among totalCount entries without a query on each read. add() loads a
 * window centred on the position reported for a message and refreshes totalCount. getIdAt() serves
 * positions from the window and reloads it around any request outside it. Subclasses supply the
 * three queries, and the window, offset, count and position are only read or written under the
 * messageIds lock.
 */
package app.messagecache

import app.contacts5.MailboxMessageDao
import app.log.LogWriter
import com.dallanor.aeolos.model.MpMessageIdCache

/**
 * 메시지 ID 기반의 캐시 로직
 */
abstract class AbstractMessageIdCache protected constructor(
    private val snippetDao: MailboxMessageDao,
    private val folderRowId: Long
) : MpMessageIdCache {
    // window = 슬라이딩 윈도우. 현재의 포인터(이동하는)
    private var position: Int = 0
    /**
     * Absolute position of messageIds[0], so an absolute position p maps to messageIds[p -
     * windowOffset].
     */
    private var windowOffset = 0
    // members
    private var totalCount = 0
    private val messageIds = mutableListOf<Long>()
    /**
     * Window length passed as the limit of every load. With 1000, a window is centred by starting
     * 500 before its target.
     */
    private var cacheSize = 1000

    /**
     * 자료위주로 처리
     */
    class PageWindow(var messageIdList: List<Long>? = null, var offset: Int = -1)

    /**
     * 단순 로직
     * 쿼리위주로 처리
     * 얘네들이 abstract 함수들
     */
    protected abstract fun getLatestCount(messageId: Long): Long

    /**
     * 쿼리위주로 처리
     * 얘네들이 abstract 함수들
     */
    protected abstract fun getTotalCount(): Long

    /**
     * 쿼리위주로 처리
     * 얘네들이 abstract 함수들
     */
    protected abstract fun loadMessageIds(offset: Int, limit: Int): List<Long>

    override fun add(messageId: Long) {
        LogWriter.verbose(TAG, -1L, "loadAround(messageId=%d)", messageId)
        synchronized(messageIds) {
            // 1. 새글로 인한 노출 개수 파악
            val recentCount: Long = getLatestCount(messageId)
            LogWriter.verbose(TAG, -1L, "getRecentCount() returns $recentCount")

            // 2. 노출 개수 만큼 포지션을 이동
            val newPosition = when {
                // Example with cacheSize 1000: a count of 0 skips loading, 300 targets position 0,
                // and 1500 targets 1499, whose window then starts at 999.
                recentCount == 0L -> -1L
                recentCount > cacheSize -> recentCount - 1
                else -> 0L
            }

            // 3. List<Id> 갱신. 새글 기준으로
            val pageWindow = when {
                newPosition >= 0L -> loadAroundPosition(newPosition.toInt(), cacheSize)
                else -> PageWindow(null, -1)
            }

            // 4. 카운트 업데이트
            totalCount = getTotalCount().toInt()

            // 5. 시프팅한 윈도우에 대한 리빌딩. 단순 메모리 시프팅
            messageIds.clear()
            // When nothing was loaded, the window stays empty with its old offset, so the next
            // getIdAt reloads it.
            pageWindow.messageIdList?.let {
                windowOffset = pageWindow.offset
                position = windowOffset + it.indexOf(messageId)
                LogWriter.verbose(TAG, -1L, "loadAround. offset=%d, current pos=%d", windowOffset, position)
                messageIds.addAll(it)

                LogWriter.verbose(TAG, -1L, "loadAround(messageId=" + messageId + "). successfully " + it.size + " item(s) loaded.")
            }
        }

    }

    override fun getIdAt(position: Int): Long {
        LogWriter.verbose(TAG, -1L, "getMessageId(pos=$position)")
        val messageId: Long

        // 위치로 요청. 포지션(position) 정보 주의할것
        synchronized(this.messageIds) {
            // Positions outside 0 until totalCount return -1 without touching the window.
            // getCachedMessageId can also return -1, and that leaves position unchanged.
            messageId = if (position in 0 until this.totalCount) {
                // make position relative index of this.windowOffset
                this.getCachedMessageId(position)
            } else {
                LogWriter.verbose(TAG, -1L, "getMessageId(pos=$position) : request index is out of range [0 ~ ${this.totalCount - 1}]")
                -1
            }

            // success and update current position
            if (messageId != -1L) {
                this.position = position
            }
        }
        return messageId
    }

    private fun loadAroundPosition(position: Int, limit: Int): PageWindow {
        LogWriter.verbose(TAG, -1L, "loadAroundByPosition(pos=$position, limit=$limit)")
        val pageWindow = PageWindow()
        val pos: Int = if (position < 0) 0 else position

        val offset: Int = calcWindowOffset(pos, limit)

        // modify member data
        pageWindow.messageIdList = loadMessageIds(offset, limit)
        // update member
        pageWindow.offset = offset

        return pageWindow
    }

    private fun calcWindowOffset(pos: Int, limit: Int): Int {
        // Starts half the limit before pos and clamps at 0: pos 1200 with limit 1000 gives 700,
        // and pos 300 gives 0.
        val offset = (pos - (limit / 2)).let { if (it < 0) 0 else it }

        LogWriter.verbose(TAG, -1L, "calcOffset(pos=%d, limit=%d) returns offset=%d", pos, limit, offset)
        return offset
    }




    /**
     * Called only from getIdAt with the messageIds lock held. It may replace the window, so
     * windowOffset and messageIds change together.
     */
    private fun getCachedMessageId(position: Int): Long {
        LogWriter.verbose(TAG, -1L, "getMessageIdByPosition(pos=%d)", position)

        // negative positions are clamped to 0
        val relativeIndex = if (position < 0) 0 else position

        // requested position is outside the cached window
        if (relativeIndex > messageIds.size - 1 + windowOffset || relativeIndex < windowOffset) {
            LogWriter.verbose(TAG, -1L, "out of internal cached range. requested pos=%d", position)
            // update window offset
            windowOffset = calcWindowOffset(relativeIndex, cacheSize)
            // refresh offset cache
            messageIds.clear()
            messageIds.addAll(this.loadMessageIds(windowOffset, cacheSize))
        }

        // Example: a window at 700 holding 1000 ids covers 700 to 1699. A request for 1800 reloads
        // from 1300 and reads index 500. If the reload returns too few ids, the check below gives
        // -1.
        val index: Int = relativeIndex - windowOffset

        // out of ranges ??
        if (index >= messageIds.size) {
            LogWriter.verbose(TAG, -1L, "invalid index $index, size is ${messageIds.size}")
            return -1
        }

        return this.messageIds[index]
    }

    override val count: Int
        get() {
            return synchronized(this.messageIds) {
                this.totalCount
            }.also {
                LogWriter.verbose(TAG, -1L, "getCount() returns $it")
            }
        }

    /**
     * Returns the last position set by add or by a successful getIdAt, not a size.
     */
    override val capacity: Int
        get() {
            return synchronized(this.messageIds) {
                this.position
            }
        }

    /**
     * Lets subclasses reach the private constructor values in their queries.
     */
    protected fun getFolderRowId(): Long {
        return this.folderRowId
    }

    protected fun getSnippetDao(): MailboxMessageDao {
        return snippetDao
    }

    companion object {
        private const val TAG: String = "MessageIdCache"
    }

}
