/*
 * Wires a contacts tab layout to a ViewPager2 and switches the panels of a contacts search screen.
 * setupTabs installs the pager adapter and a page callback that asks for contacts permission when
 * the external tab is opened. It also attaches a TabLayoutMediator that gives every tab except the
 * ALL tab a custom view. SearchViewState holds one binding and, for each panel mode, picks which
 * views to show and which to hide; it changes views only on a TabbedListBinding.
 */
package app.contacts.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import com.dallanor.aeolos.ui.contacts.division.ref.ContactsRefActivity
import com.dallanor.aeolos.ui.contacts.division.ref.RefPagerAdapter
import com.dallanor.aeolos2.R
import app.databinding.ContactListBinding2
import app.databinding.IconLabelBinding
import app.databinding.TabbedListBinding
import app.common.enums.AppPermission
import app.common.enums.ContactsTab
import contacts.snippet.ContactSnippetViewModel
import app.ui.SnippetStore
import app.util.VisibleViewDto
import util.applyVisibility
import util.hasPermissions
import util.setVisible

class ContactsRefTabs {
    companion object {
        fun setupTabs(
            activity: ContactsRefActivity,
            viewModel: ContactSnippetViewModel,
            tabLayout: TabLayout,
            viewPager: ViewPager2,
            callback: SnippetStore<MpContactSnippet>

        ) {
            // The adapter must be set before the mediator attaches, because TabLayoutMediator
            // reads the pager's adapter when attach is called.
            viewPager.adapter = RefPagerAdapter(activity, callback)
            viewPager.registerOnPageChangeCallback(TabPageChangeListener(activity, viewModel))
            val inflater = LayoutInflater.from(activity)

            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                configureTabs(inflater, activity, tab, position)

            }.attach()
        }

        private fun configureTabs(
            inflater: LayoutInflater,
            activity: ContactsRefActivity,
            tab: TabLayout.Tab,
            position: Int
        ) {
            // The ALL tab keeps the mediator's default tab view, and no custom view is inflated
            // for it.
            if (position == ContactsTab.ALL.tabPosition) return

            val searchTabBinding = DataBindingUtil
                .inflate<IconLabelBinding>(
                    inflater,
                    R.layout.item_tab_contact_ref,
                    null,
                    false
                ).apply {
                    // Position 0 shows only the tab icon and every other position shows only the
                    // text label, though both are filled from ContactsTab for that position.
                    val isHistoryTab = (position != 0)

                    iconView.setVisible(isHistoryTab.not())
                    labelText.setVisible(isHistoryTab)
                    iconView.setImageResource(ContactsTab.fromPosition(position).iconRes)
                    labelText.text =
                        activity.getString(ContactsTab.fromPosition(position).labelRes)
                }

            tab.setCustomView(searchTabBinding.root)
        }

        private class TabPageChangeListener(
            private val activity: ContactsRefActivity,
            private val viewModel: ContactSnippetViewModel
        ) :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only selecting the external tab while contacts permission is missing triggers a
                // request, and the callback given to it reloads the total count through the view
                // model. When the permission is already held, nothing happens here.
                if (position == ContactsTab.EXTERNAL.tabPosition &&
                    activity.hasPermissions(*AppPermission.CONTACTS.permissions).not()
                ) {
                    activity.checkAndRequestPermission(AppPermission.CONTACTS) {
                        viewModel.getTotalCount()
                    }
                }
            }
        }
    }

    class SearchViewState(
        private val context: Context,
        private val v: ViewDataBinding
    ) {

        fun onFocusChanged(hasFocus: Boolean) {

        }

        fun showSearchPanels() {
            // The left list is passed as the visible set and the right list as the invisible set.
            // For TabbedListBinding the tab layout, pager and divider are shown, while the history
            // list, search-contacts frame and header are hidden. ContactListBinding2 yields two
            // empty lists, and any other binding returns with no change.
            val (visibleViews, invisibleViews) = when (v) {
                is TabbedListBinding -> arrayListOf(
                    v.tabLayout, v.viewPager, v.divider
                ) to arrayListOf(
                    v.lvSearchHistory, v.flSearchContacts, v.header.root
                )

                is ContactListBinding2 -> emptyList<View>() to emptyList<View>()
                else -> return
            }

            VisibleViewDto(visibleViews, invisibleViews).applyVisibility()
        }

        fun showHistoryPanels() {
            // Only the header stays visible; the tabs, pager, divider, search-contacts frame and
            // history list are all hidden.
            val (visibleViews, invisibleViews) = when (v) {
                is TabbedListBinding -> arrayListOf(
                    v.header.root
                ) to arrayListOf(
                    v.tabLayout,
                    v.flSearchContacts,
                    v.viewPager,
                    v.divider,
                    v.lvSearchHistory
                )

                is ContactListBinding2 -> emptyList<View>() to emptyList<View>()
                else -> return
            }

            VisibleViewDto(visibleViews, invisibleViews).applyVisibility()
        }

        fun showContactsPanels() {
            // Leaves only the search-contacts frame visible and hides the tabs, history list,
            // pager and divider; the header is not touched.
            val (visibleViews, invisibleViews) = when (v) {
                is TabbedListBinding -> arrayListOf(
                    v.flSearchContacts
                ) to arrayListOf(
                    v.tabLayout, v.lvSearchHistory, v.viewPager, v.divider
                )

                is ContactListBinding2 -> emptyList<View>() to emptyList<View>()
                else -> return
            }

            VisibleViewDto(visibleViews, invisibleViews).applyVisibility()
        }
    }
}
