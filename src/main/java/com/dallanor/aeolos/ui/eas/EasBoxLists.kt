/*
 * Groups EAS boxes into fixed lists and binds a TabLayout to them. EasTabBinder.onBoxSelected
 * first sets whether the tab strip is visible. Then, in BASIC mode, it rebuilds the tabs from the
 * child list of one of five parent boxes. Each tab gets an inflated custom view bound to the
 * shared view model and keeps its box in the tag. Any other box leaves the current tabs as they
 * are.
 */
package com.dallanor.aeolos.ui.eas

import android.view.LayoutInflater
import com.google.android.material.tabs.TabLayout
import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox
import app.databinding.LayoutCustomTabBinding
import eas.EasViewModel
import app.common.enums.FilterMode
import util.setVisible

class EasBoxLists {
    companion object {
        /**
         * Membership here decides tab-strip visibility in updateTabVisibility. DRAFTS_OPENED is
         * not listed, so selecting it hides the strip even in BASIC mode.
         */
        val allBoxes = listOf(
            MpSystemEasBox.UNREAD_APPROVALS,
            MpSystemEasBox.UNREAD_INSPECTION_PUBLIC,
            MpSystemEasBox.UNREAD_INSPECTION_PERSONAL,
            MpSystemEasBox.APPROVALS_OPENED,
            MpSystemEasBox.APPROVALS_OPENED_STANDBY,
            MpSystemEasBox.APPROVALS_OPENED_ON_PROGRESS,
            MpSystemEasBox.APPROVALS_CLOSED,
            MpSystemEasBox.APPROVALS_CLOSED_CONFIRMED,
            MpSystemEasBox.APPROVALS_CLOSED_REJECTED,
            MpSystemEasBox.DRAFTS_CLOSED,
            MpSystemEasBox.DRAFTS_CLOSED_CONFIRMED,
            MpSystemEasBox.DRAFTS_CLOSED_REJECTED,
            MpSystemEasBox.INSPECTIONS,
            MpSystemEasBox.INSPECTIONS_PERSONAL,
            MpSystemEasBox.INSPECTIONS_PUBLIC,
            MpSystemEasBox.ORGANIZATION,
            MpSystemEasBox.ORGANIZATION_CONFIRMED,
            MpSystemEasBox.ORGANIZATION_REJECT
        )

        /**
         * The five two-entry lists below are the child tabs that onBoxSelected shows for their
         * parent box, in display order. For example, APPROVALS_OPENED gives STANDBY at index 0 and
         * ON_PROGRESS at index 1.
         */
        val approvalsOpenedBoxes = listOf(
            MpSystemEasBox.APPROVALS_OPENED_STANDBY, MpSystemEasBox.APPROVALS_OPENED_ON_PROGRESS
        )
        val approvalsClosedBoxes = listOf(
            MpSystemEasBox.APPROVALS_CLOSED_CONFIRMED, MpSystemEasBox.APPROVALS_CLOSED_REJECTED
        )
        val draftsClosedBoxes = listOf(
            MpSystemEasBox.DRAFTS_CLOSED_CONFIRMED, MpSystemEasBox.DRAFTS_CLOSED_REJECTED
        )

        val inspectionsBoxes = listOf(
            MpSystemEasBox.INSPECTIONS_PERSONAL, MpSystemEasBox.INSPECTIONS_PUBLIC
        )

        val organizationBoxes = listOf(
            MpSystemEasBox.ORGANIZATION_CONFIRMED, MpSystemEasBox.ORGANIZATION_REJECT
        )

        val draftsBoxes = listOf(
            MpSystemEasBox.DRAFTS_OPENED,
            MpSystemEasBox.DRAFTS_CLOSED,
            MpSystemEasBox.DRAFTS_CLOSED_CONFIRMED,
            MpSystemEasBox.DRAFTS_CLOSED_REJECTED
        )

        val approvalsBoxes = listOf(
            MpSystemEasBox.APPROVALS_OPENED,
            MpSystemEasBox.APPROVALS_CLOSED,
            MpSystemEasBox.APPROVALS_OPENED_ON_PROGRESS,
            MpSystemEasBox.APPROVALS_OPENED_STANDBY,
            MpSystemEasBox.APPROVALS_CLOSED_CONFIRMED,
            MpSystemEasBox.APPROVALS_CLOSED_REJECTED
        )
    }

    class EasTabBinder(
        private val activity: EasActivity,
        private val viewModel: EasViewModel,
        private val tabLayout: TabLayout
    ) {
        /**
         * Visibility is always updated, but tabs are rebuilt only for the five parents. A child
         * box such as APPROVALS_CLOSED_REJECTED in BASIC mode keeps the strip visible and reaches
         * the else branch, so the last rendered tabs stay.
         */
        fun onBoxSelected(box: MpSystemEasBox, listMode: FilterMode) {
            updateTabVisibility(box, listMode)

            if (listMode == FilterMode.BASIC) {
                when (box) {
                    MpSystemEasBox.APPROVALS_OPENED -> renderTabs(approvalsOpenedBoxes)
                    MpSystemEasBox.APPROVALS_CLOSED -> renderTabs(approvalsClosedBoxes)
                    MpSystemEasBox.DRAFTS_CLOSED -> renderTabs(draftsClosedBoxes)
                    MpSystemEasBox.INSPECTIONS -> renderTabs(inspectionsBoxes)
                    MpSystemEasBox.ORGANIZATION -> renderTabs(organizationBoxes)
                    else -> {}
                }
            }
        }

        fun updateTabVisibility(box: MpSystemEasBox, listMode: FilterMode) {
            // Both conditions must hold; for example, ORGANIZATION in FILTERED mode hides the
            // strip.
            tabLayout.setVisible(box in allBoxes && listMode == FilterMode.BASIC)
        }

        private fun renderTabs(boxIds: List<MpSystemEasBox>) {
            // Clearing first makes each loop index point at the tab just added, which getTabAt
            // relies on below.
            tabLayout.removeAllTabs()
            boxIds.forEachIndexed { index, type ->
                tabLayout.addTab(tabLayout.newTab())

                val tabBinding = LayoutCustomTabBinding.inflate(
                    LayoutInflater.from(activity),
                    tabLayout,
                    false
                )

                tabBinding.lifecycleOwner = activity
                tabBinding.setPresenter(viewModel)
                tabBinding.setEasBox(type)
                tabBinding.setLabel(activity.getString(type.displayName))
                // Applies the bindings now instead of on the next frame, so the view is already
                // filled when it becomes the tab's custom view.
                tabBinding.executePendingBindings()

                tabLayout.getTabAt(index)?.customView = tabBinding.root
                // The tag lets each tab be mapped back to its MpSystemEasBox.
                tabLayout.getTabAt(index)?.tag = type
            }
        }
    }
}
