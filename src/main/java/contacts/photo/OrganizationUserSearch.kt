package contacts.photo

import app.contacts5.ContactDao
import app.log.LogWriter
import com.dallanor.aeolos.model.MpSystemContactFolder

/**
 * "기업 주소록(COMPANY 폴더 타입)" 기반 사용자 정보를 빠르게 찾기 위한 유틸리티입니다.
 *
 * 설계 요점:
 * - 메모리 내 캐시(userCacheByAccount)를 계정별로 유지하고, 주기적으로 새 데이터와 동기화합니다.
 * - 이메일 주소와 Contact item id를 동시에 지원합니다 (전략 패턴 사용).
 * - 조회 순서: 메모리 캐시 -> 로컬 DB.
 *
 * 사용 주의:
 * - 이 클래스는 DB/캐시 접근에 동기화(synchronized(this))를 사용합니다. 호출 빈도가 높은 UI 코드에서
 *   불필요하게 호출하면 잠재적 블로킹이 발생할 수 있으니 백그라운드에서 호출하길 권장합니다.
 */
class OrganizationUserSearch(private val dao: ContactDao) {
    /**
     * 계정별 기업 주소록 스니펫 캐시 (메모리).
     *
     * 새로고침 시 최대 1000개까지 폴더 항목을 불러옵니다.
     */
    private val userCacheByAccount = mutableMapOf<Long, MutableSet<UserSnippet>>()
    private val lastRefreshTimeByAccount = mutableMapOf<Long, Long>()
    private val emailSearch = EmailSearch(dao)
    private val idSearch = IdSearch(dao)

    /**
     * 특정 계정의 기업 주소록 캐시를 새로고침합니다.
     *
     * COMPANY 폴더 타입의 최대 1000개 항목을 DB에서 불러와 메모리 캐시에 저장합니다.
     * 이를 통해 이후 findUser 호출 시 DB 쿼리를 최소화할 수 있습니다.
     */
    private fun reloadAccount(accountId: Long) {
        // The existing set is emptied in place. If no set exists for the account, the adds below
        // do nothing, so findUser creates it first.
        userCacheByAccount[accountId]?.clear()

        try {
            // At most 1000 rows are read, from the single folderId type.
            val contacts =
                dao.findItemsByType(accountId, folderId, 1000).filterNotNull()

            contacts.forEach {
                // Field mapping: name→displayName, title→emailAddress, id→contactId,
                // subtitle→photoUri.
                userCacheByAccount[accountId]?.add(
                    UserSnippet(
                        it.name,
                        it.title,
                        it.id,
                        it.subtitle
                    ),
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 사용자를 이메일 주소 또는 Contact ID로 찾습니다.
     *
     * ### 검색 전략
     * - String 파라미터: 이메일 주소 기반 검색
     * - Long 파라미터: Contact item ID 기반 검색
     * - 다른 타입: null 반환
     *
     * ### 조회 순서
     * 1. 메모리 캐시 확인 (빠른 응답)
     * 2. 로컬 DB 쿼리 (ContactDao 사용)
     * 3. 결과 없으면 null 반환
     *
     * ### 캐시 동기화
     * - 60초 이내에 재호출시 캐시에서 로드
     * - 60초 초과 또는 캐시 크기 2000 초과시 DB에서 새로고침
     *
     * @param accountId 계정 ID (예: 123)
     * @param param 검색 파라미터 (String=이메일, Long=ContactID)
     * @return UserSnippet (displayName, emailAddress, contactId, photoUri) 또는 null
     *
     * @example
     * ```
     * val user1 = orgUserSearch.findUser(1L, "user@example.com")  // 이메일로 검색
     * val user2 = orgUserSearch.findUser(1L, 456L)                // Contact ID로 검색
     * ```
     */
    @Synchronized
    fun findUser(
        accountId: Long,
        param: Any,
    ): UserSnippet? {
        // The strategy is chosen by runtime type. An Int such as findUser(1L, 456) matches neither
        // branch and returns null.
        val strategy: SearchStrategy? =
            when (param) {
                is String -> {
                    emailSearch
                }

                is Long -> {
                    idSearch
                }

                else -> {
                    null
                }
            }

        if (strategy == null) {
            return null
        }

        // Blank emails and ids ≤ 0 return null before the cache or DB is touched.
        if (!strategy.accepts(param)) {
            return null
        }

        val currentTime = System.currentTimeMillis()

        if (userCacheByAccount[accountId] == null) {
            userCacheByAccount[accountId] = mutableSetOf()
        }

        // The refresh time is kept per account and is set only when that account's cache is
        // reloaded, so the time rule measures the gap since the last reload.
        if (currentTime > (lastRefreshTimeByAccount[accountId] ?: 0L) + 60_000 ||
            (userCacheByAccount[accountId]?.size ?: 0) > 2000
        ) {
            LogWriter.debug(TAG, accountId, "refresh search caches")
            // This DB read runs inside the synchronized method and blocks other callers until it
            // finishes.
            reloadAccount(accountId)
            lastRefreshTimeByAccount[accountId] = currentTime
        }

        // 캐시에서 조회
        val cached = strategy.findInCache(userCacheByAccount[accountId], param)
        if (cached != null) {
            LogWriter.debug(TAG, accountId, "[cache] photo hit ! $cached")
            return cached
        }

        // DB에서 조회
        val snippet = strategy.queryDatabase(accountId, param)
        if (snippet != null) {
            LogWriter.debug(TAG, accountId, "[db] photo hit ! $snippet")
            // DB hits grow the set. Once it passes 2000 entries, the next call reloads it.
            userCacheByAccount[accountId]?.add(snippet)
            return snippet
        }

        LogWriter.debug(TAG, accountId, "contact not found ! $param")
        return null
    }

    companion object {
        private const val TAG = "OrganizationUserSearch"

        /** 기업 주소록 폴더 타입 ID (COMPANY 폴더의 첫 번째 항목). */
        private val folderId =
            MpSystemContactFolder.COMPANY.typeList[0]
    }

    /**
     * 사용자 검색 전략 인터페이스.
     * 이메일 또는 Contact ID 기반 검색 전략을 정의합니다.
     */
    private interface SearchStrategy {
        /** 파라미터 타입이 이 전략에 적합한지 확인합니다. */
        fun accepts(param: Any): Boolean
        /** 데이터베이스에서 사용자를 조회합니다. */
        fun queryDatabase(accountId: Long, param: Any): UserSnippet?
        /** 캐시에서 사용자를 검색합니다. */
        fun findInCache(cache: Set<UserSnippet>?, param: Any): UserSnippet?
    }

    /**
     * 이메일 주소로 사용자를 검색하는 전략입니다.
     */
    private class EmailSearch(private val contactDao: ContactDao) : SearchStrategy {
        override fun accepts(param: Any): Boolean = param is String && param.isNotBlank()

        override fun queryDatabase(accountId: Long, param: Any): UserSnippet? {
            return try {
                // Exceptions become null, so a failed query looks the same as "not found".
                contactDao.findByEmail(accountId, folderId, param as String)?.let {
                    UserSnippet(it.name, it.title, it.id, it.subtitle)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        override fun findInCache(cache: Set<UserSnippet>?, param: Any): UserSnippet? {
            // Matching is an exact, case-sensitive comparison with the emailAddress field.
            return cache?.find { it.emailAddress == (param as String) }
        }
    }

    /**
     * Contact item ID로 사용자를 검색하는 전략입니다.
     */
    private class IdSearch(private val contactDao: ContactDao) : SearchStrategy {
        override fun accepts(param: Any): Boolean = param is Long && param > 0

        override fun queryDatabase(accountId: Long, param: Any): UserSnippet? {
            return try {
                contactDao.findByContactId(accountId, folderId, param as Long)?.let {
                    UserSnippet(it.name, it.title, it.id, it.subtitle)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        override fun findInCache(cache: Set<UserSnippet>?, param: Any): UserSnippet? {
            return cache?.find { it.contactId == (param as Long) }
        }
    }
}
