/*
 * Keeps the last expand state that SearchBar reports, so the screen can read it later.
 */
package com.dallanor.aeolos.ui.contacts.division.ref

import app.ui.SearchBar

class SearchFlag: SearchBar.ExpandListener {
    private var flag = false
    override fun onExpandChanged(expanded: Boolean) {
        flag = expanded
    }

    fun getFlag(): Boolean {
        return flag
    }
}
