package history

import com.dallanor.aeolos.model.v2.MpSearchParam

/**
 * Told by HistoryHelper when a saved search is picked from the history list: onParamSelected runs
 * the search, onParamSaved stores the entry again so that it moves to the top of the history.
 */
interface SearchParamListener {
    fun onParamSelected(searchParam: MpSearchParam)

    fun onParamSaved(searchParam: MpSearchParam)
}
