/*
 * Caches contact-chip search results per account and keyword, with a cap on the total number of
 * pairs across all accounts. offer stores a fresh result. peek returns an exact hit, or else
 * filters the cached list of the longest stored prefix and caches that narrower list too. Both
 * paths store through storeResults, which then evicts the smallest keyword lists until the total
 * fits.
 */
package app.contact

import com.dallanor.aeolos.model.MpContactChip
import app.log.LogWriter

/**
 * inputLimit is the extra room granted to lists narrowed inside peek, above the base ceiling of
 * 3000 pairs.
 */
class SearchResultCache(inputLimit: Int) {

    private val limit = inputLimit

    /**
     * Maps account id to keyword to result pairs; null until the first store and again after
     * clear.
     */
    private var cache : MutableMap<Long, MutableMap<String, List<Pair<MpContactChip, String>>>> ? = null

    private fun getTotalCount(cache: MutableMap<Long, MutableMap<String, List<Pair<MpContactChip, String>>>> ?): Int {
        var totalCount = 0
        cache?.forEach {
            it.value.forEach {
                totalCount += it.value.size
            }
        }
        LogWriter.verbose("SearchResultCache", -1L, "getTotalCount: $totalCount")
        return totalCount
    }


    /**
     * The lock is held here and in peek, which calls this while already holding the same reentrant
     * monitor.
     */
    @Synchronized
    private fun storeResults(accountId: Long, targetKeyword: String, akeywordResults: List<Pair<MpContactChip,String>>, allowOverHeat: Boolean) {
        // results narrowed down from a similar keyword may exceed the base maximum by the input limit
        val heat = if (allowOverHeat) limit else 0
        // With limit 200, offer caps at 3000 and peek-narrowed lists at 3200, so a narrowed list
        // of 3100 pairs is kept, but the same list offered directly is not.
        val maximum = 3000 + heat
        val results = akeywordResults

        if (results.isEmpty()) {
            LogWriter.verbose("SearchResultCache", accountId,"empty request. $targetKeyword")
            return
        } else if (results.size <= maximum) {
            if (cache == null) {
                cache = mutableMapOf()
            }
            val accountCache = cache?.get(accountId)
            if (accountCache != null) {

                LogWriter.verbose("SearchResultCache", accountId, "offer/account cache exist. add it")
                // Removing before put moves the keyword to the end of the map's insertion order,
                // so among lists of equal size it is evicted last.
                accountCache.remove(targetKeyword)
                accountCache.put(targetKeyword, results)
            } else {
                LogWriter.verbose("SearchResultCache", accountId, "offer/account cache not exist. create & add it")
                val keywordResultMap = mutableMapOf<String,List<Pair<MpContactChip,String>>>().apply {
                    put(targetKeyword, results)
                }
                cache?.put(accountId, keywordResultMap)
            }
        }

        // Each pass drops one smallest list, which may be the one just stored; account maps left
        // empty stay in place.
        while (getTotalCount(cache) > maximum) {
            LogWriter.verbose("SearchResultCache", accountId, "chip cache maximum reached. ${maximum}")
            cache?.let { removeSmallestEntry(it) }
        }
    }

    // looks up the cached results of the longest prefix of the keyword
    private fun peekSimilarKeyword(accountCached: MutableMap<String, List<Pair<MpContactChip,String>>>, newKeyword: String): List<Pair<MpContactChip,String>>? {
        LogWriter.verbose("SearchResultCache", -1L,"peekSimilarKeyword/input: $newKeyword, target size=${accountCached.size}")
        // Keywords shorter than two characters have no shorter prefix to try.
        if (newKeyword.length >= 2) {
            // Tries the longest prefix first: for "abc" it tries "ab" and then "a", and returns
            // the first cached list.
            for (i in newKeyword.length-1 downTo 1) {
                val possibleKeyword = newKeyword.substring(0, i)
                LogWriter.verbose("SearchResultCache", -1L,"try to find similar keyword: ${possibleKeyword}")
                val similar = accountCached[possibleKeyword]
                if (similar != null)
                    return similar
            }

        }
        return null
    }

    private fun removeSmallestEntry(map: MutableMap<Long, MutableMap<String, List<Pair<MpContactChip, String>>>>) {
        var lastSmallest = Int.MAX_VALUE
        var lastkeyword : String ? = null
        var lastAccountId : Long ? = null
        map.forEach { accountEntry ->
            accountEntry.value.forEach {
                // The strict comparison keeps the first list found among equal sizes, following
                // account and then keyword insertion order.
                if (lastSmallest > it.value.size) {
                    lastSmallest = it.value.size
                    lastkeyword = it.key
                    lastAccountId = accountEntry.key
                }
            }
        }
        if (lastkeyword != null && lastAccountId != null) {
            map.get(lastAccountId!!)?.remove(lastkeyword!!)
            LogWriter.verbose("SearchResultCache", -1L, "removeSmallOne: $lastkeyword")
        }
    }



    @Synchronized
    fun clear() {
        LogWriter.verbose("SearchResultCache", -1L, "offer/clear cache")
        cache?.let {
            for (c in it) {
                c.value.clear()
            }
            it.clear()
        }
        cache = null
    }

    fun offer(accountId : Long, keyword: String, result: List<Pair<MpContactChip,String>>) {
        LogWriter.verbose("SearchResultCache", accountId,"offer: $keyword")
        storeResults(accountId,keyword, result, false)
    }


    /**
     * When nothing usable is cached, this returns the shared empty list rather than null.
     */
    @Synchronized
    fun peek(accountId: Long, keyword: String) : List<Pair<MpContactChip,String>>? {
        LogWriter.verbose("SearchResultCache", accountId,"peek: $keyword")
        if (cache !=null) {
            var found : List<Pair<MpContactChip,String>> ? = null
            var accountCache = cache!!.get(accountId)
            if (accountCache == null) {
                LogWriter.verbose("SearchResultCache", accountId,"peek/account cached not found")
            } else {
                val cached = accountCache.get(keyword)
                if (cached == null) {
                    LogWriter.verbose("SearchResultCache", accountId,"peek/not found: $keyword")
                    val similar = peekSimilarKeyword(accountCache, keyword)
                    if (similar != null) {
                        LogWriter.verbose("SearchResultCache", accountId, "similar cache found. size: ${similar.size}")
                        val newList = ArrayList<Pair<MpContactChip,String>>().apply {
                            similar.forEach {
                                // Narrows by case-insensitive substring match on the pair's
                                // string, so a list cached for "ki" keeps an entry whose string is
                                // "Kim" for the keyword "kim".
                                if (it.second.contains(keyword, ignoreCase = true)) {
                                    this.add(it)
                                }
                            }
                        }
                        LogWriter.verbose("SearchResultCache", accountId, "matched. size: ${newList.size}")
                        // An empty narrowed list is returned but not cached, so the next peek
                        // filters again.
                        if (newList!!.isNotEmpty()) {
                            storeResults(accountId, keyword, newList, true)
                        }
                        found = newList
                    }

                } else {
                    LogWriter.verbose("SearchResultCache", accountId, "peek/found: $accountId, $keyword, size=${cached.size}")
                    found = cached
                }
            }

            return found ?: emptyResults
        } else {
            return emptyResults
        }
    }

    companion object {
        private val emptyResults = emptyList<Pair<MpContactChip, String>>()
    }
}
