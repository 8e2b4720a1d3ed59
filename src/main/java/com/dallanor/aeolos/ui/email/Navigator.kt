package com.dallanor.aeolos.ui.email

/**
 * What the mail list (SnippetFragment) asks of the screen that hosts it: the search action is
 * turned off while the list is in selection mode and on again when it leaves it.
 */
interface Navigator {
    fun setSearchEnabled(enabled: Boolean)
}
