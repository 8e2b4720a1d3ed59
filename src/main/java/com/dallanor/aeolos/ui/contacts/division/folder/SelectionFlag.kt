/*
 * Records the search bar's last expand state so that folder search can check it when the query
 * text is emptied.
 */
package com.dallanor.aeolos.ui.contacts.division.folder

import app.ui.SearchBar

class SelectionFlag: SearchBar.ExpandListener {
    private var selected = false
    override fun onExpandChanged(isExpanded: Boolean) {
        selected = isExpanded
    }

    fun isSelected(): Boolean {
        return selected
    }
}
