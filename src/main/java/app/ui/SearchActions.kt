/*
 * Lets the search bar report a collapse and set the screen's expanded state.
 */
package app.ui

interface SearchActions {
    fun onSearchCollapsed()

    fun setSearchExpanded(expanded: Boolean)
}
