/*
 * Supplies ViewPager2 with one SlashTypeFragment per contact tab, and the tabs come from
 * ContactMetaLabel.tabsFor for the account capability. Each page gets a SlashParam that pairs its
 * label with the snippet store callback shared by all pages.
 */
package app.contacts3

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.common.enums.ContactMetaLabel
import app.ui.SnippetStore
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import contacts.slash.SlashTypeFragment

class ContactsPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val capability: MpAccountCapability,
    private val callback: SnippetStore<MpContactSnippet>
) : FragmentStateAdapter(fragmentActivity) {

    override fun createFragment(position: Int): Fragment {
        // The position indexes the same list whose size getItemCount returns, so it stays in range
        // for a fixed capability.
        val p = SlashParam(ContactMetaLabel.tabsFor(capability)[position], callback)
        return SlashTypeFragment.newInstance(p)
    }

    override fun getItemCount(): Int = ContactMetaLabel.tabsFor(capability).size
}
