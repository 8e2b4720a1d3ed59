package history

import app.common.enums.ServiceType

/**
 * The recent plain-text queries of one screen, newest first (at most 20, no duplicates), shown
 * through adapter while the history is shown. Picking a row passes its query to onPick.
 */
class HistoryHandler(
    val serviceType: ServiceType,
    private val onPick: (String) -> Unit
) {
    private val queries = mutableListOf<String>()
    private var shown = true

    val adapter = HistoryAdapter<String>({ _, query -> query }) { query -> onPick(query) }

    fun addHistory(query: String) {
        queries.remove(query)
        queries.add(0, query)
        while (queries.size > 20) queries.removeAt(queries.lastIndex)
        refresh()
    }

    fun showHistory() {
        shown = true
        refresh()
    }

    fun hideHistory() {
        shown = false
        refresh()
    }

    private fun refresh() {
        adapter.setItems(if (shown) queries.toList() else emptyList())
    }
}
