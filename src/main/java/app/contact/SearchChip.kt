/*
 * Runs contact-chip searches for an account on one background thread and hands each result back
 * through a new LiveData. search normalizes the keyword, cancels the previous task and queues a
 * SearchTask. On a cache miss, the task asks ExcludedTypeLoader which folder types to skip, then
 * runs queryFunc against the database. Query rows are expanded into chips per address,
 * de-duplicated, cached when small enough and posted. The result cache and the loader's remembered
 * types are shared by every task and are cleared only by cancel.
 */
package app.contact

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import entity.ContactEntity
import entity.ContactSnippetDraft
import app.log.LogWriter
import app.settings.MailSettingRepository
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType
import com.dallanor.aeolos.model.v2.settings.MpSettingMailReadWrite
import java.util.concurrent.Executors

class SearchChip constructor(
    private val database: MpDatabase,
    mailSetting: MailSettingRepository,
) {

    /**
     * A single thread runs tasks one at a time in submission order, so a task cancelled while
     * still queued returns before querying; the cache and ExcludedTypeLoader are read and written
     * from this thread during searches.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Shared by every task, keyed by account id and normalized keyword, and offered only lists of
     * at most NUM_MAX_CACHE_ITEMS pairs.
     */
    private val resultCache = SearchResultCache(NUM_MAX_CACHE_ITEMS)
    private var excludedTypeLoader: ExcludedTypeLoader = ExcludedTypeLoader(mailSetting)

    private class SearchTask(
        private val observer: MutableLiveData<List<MpContactChip>>,
        private val resultCache: SearchResultCache,
        private val queryFunc: (Long, MpAccountCapability?, List<Int>, String) -> List<ContactSnippetDraft>,
        private val accountId: Long,
        private val capability: MpAccountCapability?,
        private val excludedTypeLoader: ExcludedTypeLoader,
        private val keyword: String,
    ) : Runnable {

        // Set from the caller's thread through cancel and read on the executor thread; it is
        // checked once, before any work starts, so a query already running is not interrupted.
        @Volatile
        private var cancelRequested: Boolean = false
        private var finished: Boolean = false

        fun cancel() {
            cancelRequested = true
            LogWriter.verbose("SearchContactChip", accountId, "cancel requested")
        }

        fun isFinished(): Boolean = finished

        // Any exception from search is logged and swallowed, and finished is set either way, so a
        // failing search posts nothing to its observer.
        override fun run() {
            try {
                search()
            } catch (e: Exception) {
                LogWriter.errorWithThrowable("SearchContactChip", accountId, "unexpected", e)
            } finally {
                finished = true
                LogWriter.verbose("SearchContactChip", accountId,
                    "search task terminated ! ${keyword}"
                )
            }
        }

        // Posts nothing when cancelled or when the keyword is blank, so the returned LiveData then
        // never gets a value; every other path ends in exactly one postValue, possibly of an empty
        // list.
        private fun search() {
            if (cancelRequested) {
                return
            }

            if (keyword.isBlank()) {
                return
            }

            // Only the chips are taken from the cached pairs; a missing or empty entry counts as a
            // miss and leads to a fresh query.
            var result: List<MpContactChip> = resultCache.peek(accountId, keyword)?.map { it.first } ?: emptyList()
            if (result.isNotEmpty()) {
                LogWriter.verbose("SearchContactChip", accountId,
                    "found in cache ! ${result.size} item(s)")
            } else {
                LogWriter.verbose("SearchContactChip", accountId,
                    "not found in cache")

                val searchBegin = System.currentTimeMillis()
                val excludedTypes = excludedTypeLoader.getExcludedTypes(accountId)
                val searched: List<ContactSnippetDraft> = queryFunc.invoke(
                    accountId, capability, excludedTypes, keyword
                )
                val searchEnd = System.currentTimeMillis()

                LogWriter.verbose("SearchContactChip", accountId,
                    "searched: ${searched.size} item(s), ${searchEnd - searchBegin} mills")

                // An empty query result skips building and caching, and the empty list is posted.
                if (searched.isNotEmpty()) {
                    val buildBegin = System.currentTimeMillis()
                    val list: MutableList<Pair<MpContactChip, String>> = mutableListOf()
                    for (s in searched) {
                        when {
                            // Rows with a meta type are added once with their raw search term,
                            // whatever addresses they hold; rows without any address are dropped.
                            s.metaType != MpContactMetaType.NONE -> {
                                val searchTerm = s.searchTerm
                                val p = Pair(
                                    MpContactChip.fromSnippet(s),
                                    searchTerm,
                                )
                                LogWriter.verbose("SearchContactChip", accountId,
                                    "HIT#3: $p")
                                list.add(p)
                            }
                            s.emailAddresses.isEmpty() -> {
                                LogWriter.verbose("SearchContactChip", accountId,
                                    "HIT#0: ${s.name} (none email)")
                            }
                            s.emailAddresses.size == 1 -> {
                                val p = Pair(
                                    MpContactChip.fromSnippet(s),
                                    s.searchTerm,
                                )
                                LogWriter.verbose("SearchContactChip", accountId,
                                    "HIT#1: $p")
                                list.add(p)
                            }
                            else -> {
                                // Example: if splitEmails gives [a, b, c] and the representative
                                // is a, the representative's term keeps [a] once b and c are
                                // removed. The base list for the other addresses becomes empty.
                                // The chip for b then gets term [b] and the chip for c gets [c].
                                val searchTermInitialList = ContactEntity.splitEmails(s.searchTerm)
                                val otherScreenAddresses = s.emailAddresses
                                    .filter { it.address != s.emailAddress }
                                    .map { it.address }

                                val searchTermInitialListWithUserPreferences = searchTermInitialList.toMutableList()
                                searchTermInitialListWithUserPreferences.removeAll(otherScreenAddresses)

                                val searchTermForEachOtherSearchAddresses = searchTermInitialList.toMutableList()
                                /* 대표 주소 제외 */
                                searchTermForEachOtherSearchAddresses.remove(s.emailAddress)
                                /* 나머지 주소 제외 */
                                searchTermForEachOtherSearchAddresses.removeAll(otherScreenAddresses)

                                // Matching is a case-insensitive substring test. When no address
                                // matches, the keyword hit something else, so the representative
                                // chip and one chip per other address are all added; otherwise
                                // only addresses containing the keyword get a chip.
                                val matchedEmail = s.emailAddresses.firstOrNull { it.address.contains(keyword, true) }
                                if (matchedEmail == null) {
                                    /* 주소에서 검색이 안되면 모든 주소 한묶음으로 출력 */

                                    val p = Pair(
                                        MpContactChip.fromSnippet(s),
                                        ContactEntity.joinEmails(searchTermInitialListWithUserPreferences),
                                    )
                                    LogWriter.verbose("SearchContactChip", accountId,
                                        "HIT#2: $p"
                                    )
                                    list.add(p)

                                    for (address in otherScreenAddresses) {
                                        val searchTerm = searchTermForEachOtherSearchAddresses.toMutableList()
                                        searchTerm.add(address)

                                        val p2 = Pair(
                                            MpContactChip.fromSnippetWithEmail(s, address),
                                            ContactEntity.joinEmails(searchTerm)
                                        )
                                        LogWriter.verbose("SearchContactChip", accountId,
                                            "HIT#2-0: $p2",
                                        )
                                        list.add(p2)
                                    }
                                } else {
                                    // The representative chip is added only when its own address
                                    // contains the keyword. For example, with keyword "b" and
                                    // addresses a, b, c, only the chip for b is added.
                                    if (s.emailAddress.contains(keyword, true)) {
                                        val p = Pair(
                                            MpContactChip.fromSnippet(s),
                                            ContactEntity.joinEmails(searchTermInitialListWithUserPreferences)
                                        )
                                        LogWriter.verbose("SearchContactChip", accountId,
                                            "HIT#2-1: $p")
                                        list.add(p)
                                    }

                                    for (address in otherScreenAddresses) {
                                        if (address.contains(keyword, true)) {
                                            val searchTerm: MutableList<String> = searchTermForEachOtherSearchAddresses.toMutableList()
                                            searchTerm.add(address)

                                            val p = Pair(
                                                MpContactChip.fromSnippetWithEmail(s, address),
                                                ContactEntity.joinEmails(searchTerm),
                                            )
                                            LogWriter.verbose("SearchContactChip", accountId,
                                                "HIT#2-2: $p")
                                            list.add(p)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The first pair for each concatenation of name, address and folder name wins,
                    // and query order is kept.
                    val duplication = mutableSetOf<String>()
                    val refined = mutableListOf<Pair<MpContactChip, String>>()

                    for (pair in list) {
                        val c = pair.first
                        val idx = c.name + c.emailAddress + c.mapped.folderName
                        if (duplication.add(idx)) {
                            refined.add(pair)
                        }
                    }

                    LogWriter.verbose("SearchContactChip", accountId,
                        "searched result: [total=${list.size}, refined=${refined.size}]"
                    )
                    list.clear()

                    // The query is limited to NUM_MAX_SEARCH_RESULTS rows, but address expansion
                    // can push the list past that. Such lists are still posted but never cached,
                    // so the same keyword is queried again next time.
                    if (refined.size > NUM_MAX_CACHE_ITEMS) {
                        LogWriter.verbose("SearchContactChip", accountId,
                            "too many search results. $keyword")
                    } else {
                        resultCache.offer(accountId, keyword, refined)
                    }

                    result = refined.map { it.first }

                    val buildEnd = System.currentTimeMillis()
                    LogWriter.verbose("SearchContactChip", accountId,
                        "result: ${result.size} item(s), ${buildEnd - buildBegin} mills"
                    )
                }
            }

            observer.postValue(result)
        }
    }

    /**
     * A null capability yields no rows. The keyword becomes a contains-pattern: for example,
     * 50%_off becomes %50\%\_off%.
     */
    private val queryFunc: (Long, MpAccountCapability?, List<Int>, String) -> List<ContactSnippetDraft> = { id, cap, exclude, k ->
        when (cap) {
            null -> {
                emptyList()
            }
            else -> {
                val prepared = LikePatternBuilder.buildLikePattern(k, "%", "%")
                // shownMetaType decides which META_GROUP rows survive the final filter.
                val shownMetaType: List<MpContactMetaType> = MpContactMetaType.groupsFor(cap)
                // Rows from either branch then drop those whose meta entry references a hidden
                // folder. A missing meta entry, reference or folder keeps the row, because only an
                // explicit true removes it.
                when {
                    // Phone-like keywords search only group folders: hash group types for
                    // organization accounts, or else the meta group types. This branch ignores the
                    // excluded list.
                    ContactEntity.isPhoneKeyword(k) -> {
                        val folderTypes = if (cap.organization) {
                            MpSystemContactFolder.hashGroupTypes
                        } else {
                            MpSystemContactFolder.META_GROUP.typeList
                        }
                        database.contactDao.searchContacts(id, folderTypes, prepared, NUM_MAX_SEARCH_RESULTS).filterNotNull()
                    }
                    else -> {
                        val allTypes = MpSystemContactFolder.getTypesFor(MpSystemContactFolder.ALL, cap)
                        val allGroupFolders = MpSystemContactFolder.hashGroupTypes
                        // Excluded types from the allowed-senders setting are removed after the
                        // folder lists are joined and reversed.
                        val allFolders = (allTypes + MpSystemContactFolder.RECENT.typeList + allGroupFolders).reversed()
                            .filterNot { exclude.contains(it) }
                            .toIntArray()
                        database.contactDao.searchContacts(id, allFolders, prepared, NUM_MAX_SEARCH_RESULTS).filterNotNull()
                    }
                }
                    .filterNot { database.contactMetaDao.findById(it.loadedAt)?.referenceId?.let { refId ->
                        database.folderDao.getFolderByRowId(refId)?.isHidden
                    } == true }
                    .filter { if (it.folderType == MpContactFolderType.META_GROUP) {
                        // META_GROUP rows are kept only if their meta type is among the groups for
                        // this capability; rows of other folder types pass unchanged.
                        shownMetaType.contains(it.metaType)
                    } else {
                        true
                    } }
            }
        }
    }

    /**
     * Holds the most recently submitted task so that the next search can cancel it.
     */
    private var currentTask: SearchTask? = null

    /**
     * Drops cached results and the remembered excluded types, so the next search re-reads both; it
     * does not stop the current task.
     */
    fun cancel() {
        resultCache.clear()
        excludedTypeLoader.reset()
    }

    /**
     * Each call returns its own LiveData. A superseded search stays silent only if its task had
     * not started; a query already running still posts to its old observer.
     */
    fun search(accountId: Long, capability: MpAccountCapability?, keyword: String): LiveData<List<MpContactChip>> {
        currentTask?.cancel()

        LogWriter.verbose("SearchContactChip", accountId, "search: $keyword")

        val observer = MutableLiveData<List<MpContactChip>>()

        // The cache key and the query both use the normalized keyword, not the raw input.
        val normalized = ContactEntity.normalizeKeyword(keyword)
        val task = SearchTask(observer, resultCache, queryFunc, accountId, capability, excludedTypeLoader, normalized)
        currentTask = task
        executor.execute(task)

        if (currentTask?.isFinished() == true) {
            currentTask = null
        }

        return observer
    }

    /**
     * Remembers excluded folder types for one account at a time; switching accounts reloads them,
     * and reset forces a reload.
     */
    private class ExcludedTypeLoader(private val mailSetting: MailSettingRepository) {
        private var cachedTypes: List<Int>? = null
        private var cachedAccountId: Long = -1L

        fun getExcludedTypes(accountId: Long): List<Int> {
            // Account ids of zero or below bypass both the setting and the remembered types, and
            // exclude nothing.
            if (accountId > 0) {
                if (cachedAccountId != accountId) {
                    // Runs on the calling thread, which in this class is the executor thread. A
                    // null response gives an empty list, which is remembered like any other result
                    // until reset or an account change.
                    val res = mailSetting.loadReadWriteExecutor(accountId, false)
                        .execute().value

                    val allowedSenders = res?.data?.allowedSenders ?: emptyList()
                    cachedTypes = allowedSenders
                        .map { MpContactFolderType.fromDisplayName(it).value }
                    cachedAccountId = accountId
                }
            } else {
                /*
                    any accountId not greater than 0, always full. what ever allowedSenders is.
                 */
                return emptyList()
            }

            return cachedTypes ?: emptyList()
        }

        fun reset() {
            cachedAccountId = -1L
            cachedTypes = null
        }
    }

    companion object {
        /**
         * Also used as the query row limit, so rows from one query stay within the cache bound
         * until address expansion adds more.
         */
        const val NUM_MAX_CACHE_ITEMS = 1000
        private const val NUM_MAX_SEARCH_RESULTS = NUM_MAX_CACHE_ITEMS
    }
}
