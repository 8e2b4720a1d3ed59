package app.ui

import com.dallanor.aeolos.model.v2.MpSearchParam

interface SearchListController {
    fun setSearchVisible(visible: Boolean)

    fun setLoading(loading: Boolean)

    fun onSearchOpen()

    fun onSearchClose()

    /**
     * onSearchBack is the only member with a default body, so implementers may leave it out.
     */
    fun onSearchBack() {}
    /**
     * param may be null, and implementers must handle that.
     */
    fun onSearch(param: MpSearchParam?)
}
