package app.ui

import com.dallanor.aeolos.model.v2.MpSearchParam

interface SearchListController {
    fun setSearchVisible(visible: Boolean)

    fun setLoading(loading: Boolean)

    /**
     * onSearchOpen, onSearchClose and onSearchBack have default bodies, so implementers may leave
     * them out.
     */
    fun onSearchOpen() {}

    fun onSearchClose() {}

    fun onSearchBack() {}

    /**
     * The search field got the focus: the running search is given up while the user edits.
     */
    fun onSearchCancel()

    fun onSearch(param: MpSearchParam)
}
