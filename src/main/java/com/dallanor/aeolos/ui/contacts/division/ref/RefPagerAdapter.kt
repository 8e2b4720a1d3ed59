/*
 * Supplies one RefContactsFragment per ViewPager2 page, and each page shares the same SnippetStore
 * callback. The page count is one less than the number of ContactsTab values. For example, five
 * values give pages 0–3.
 */
package com.dallanor.aeolos.ui.contacts.division.ref

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.common.enums.ContactsTab
import app.ui.SnippetStore
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import contacts.snippet.ContactsRefParam

class RefPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val callback: SnippetStore<MpContactSnippet>
) : FragmentStateAdapter(fragmentActivity) {
    companion object {
        private val lastPosition = ContactsTab.values().size - 1
    }

    /**
     * Returns lastPosition as the count, so the positions run from 0 to size − 2.
     */
    override fun getItemCount() = lastPosition

    override fun createFragment(position: Int): Fragment {
        return RefContactsFragment.create(ContactsRefParam(ContactsTab.fromPosition(position), callback))
    }
}
